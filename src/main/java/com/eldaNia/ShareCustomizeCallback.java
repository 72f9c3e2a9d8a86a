/*
 * Copies the ShareFileListener's subject and text into the outgoing share params. A null field
 * leaves the value already in the params untouched, so each field can be overridden on its own.
 */
package com.eldaNia;

import com.mobilewindowcenter.onekeyshare.ShareContentCustomizeCallback;

import cn.sharesdk.framework.Platform;

/** 分享内容定制: the subject and text handed to the share, where given, replace the app's own. */
class ShareCustomizeCallback implements ShareContentCustomizeCallback {
    final ShareFileListener listener;

    ShareCustomizeCallback(ShareFileListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        if (listener.subject != null) {
            paramsToShare.setTitle(listener.subject);
        }
        if (listener.text != null) {
            paramsToShare.setText(listener.text);
        }
    }
}
