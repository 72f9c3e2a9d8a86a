/*
 * Only a name holder here; ShareSDK's GooglePlus extends Platform.
 */
package cn.sharesdk.google;

/** Stand-in for ShareSDK's GooglePlus platform: its name. */
public class GooglePlus {
    public static final String NAME = "GooglePlus";
}
