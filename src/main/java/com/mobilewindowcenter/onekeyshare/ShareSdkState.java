/*
 * One static flag shared by the whole process, false at start.
 */
package com.mobilewindowcenter.onekeyshare;

/** ShareSDK 状态: whether ShareSDK was initialised in this process. */
public class ShareSdkState {
    public static boolean initialized;
}
