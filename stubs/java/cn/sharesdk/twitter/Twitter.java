/*
 * Only a name holder here; ShareSDK's Twitter extends Platform.
 */
package cn.sharesdk.twitter;

/** Stand-in for ShareSDK's Twitter platform: its name. */
public class Twitter {
    public static final String NAME = "Twitter";
}
