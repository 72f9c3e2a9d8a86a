/*
 * Hook that ShareHelper calls with the chosen platform and its share parameters before sharing.
 */
package com.mobilewindowcenter.onekeyshare;

import cn.sharesdk.framework.Platform;

/** 分享内容定制: changes what is shared on the platform picked, just before it is shared. */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
