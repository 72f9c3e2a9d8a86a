/*
 * Only a name holder here; ShareSDK's Facebook class extends Platform.
 */
package cn.sharesdk.facebook;

/** Stand-in for ShareSDK's Facebook platform: its name. */
public class Facebook {
    public static final String NAME = "Facebook";
}
