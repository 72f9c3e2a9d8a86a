/*
 * Only a name holder here; ShareSDK's SinaWeibo extends Platform.
 */
package cn.sharesdk.sina.weibo;

/** Stand-in for ShareSDK's SinaWeibo platform: its name. */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
