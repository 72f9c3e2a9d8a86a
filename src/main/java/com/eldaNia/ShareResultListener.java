package com.eldaNia;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/** 分享结果: tells how the share went; a share done closes the picker. */
class ShareResultListener implements PlatformActionListener {
    final ShareFileListener listener;

    ShareResultListener(ShareFileListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        Setting.showToast(listener.activity, listener.activity.getString(R.string.share_done, platform.getName()));
        listener.activity.finish();
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        Setting.showToast(listener.activity, listener.activity.getString(R.string.share_failed, platform.getName()));
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Setting.showToast(listener.activity, listener.activity.getString(R.string.share_canceled));
    }
}
