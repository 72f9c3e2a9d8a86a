/*
 * Reports a share's outcome as a toast built from a string resource, with the platform's name for
 * done and failed. Only onComplete finishes the picker, so after an error or a cancel the picker
 * stays open for another try.
 */
package com.eldaNia;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/** 分享结果: tells how the share went; a share done closes the picker, when there is one. */
public class ShareResultListener implements PlatformActionListener {
    final Context context;
    final Activity picker;

    ShareResultListener(ShareFileListener listener) {
        // The listener's activity is both the toast context and the picker, so a completed share
        // finishes the screen that started it.
        this(listener.activity, listener.activity);
    }

    /**
     * Pass a null picker to show the toasts without finishing any activity.
     */
    public ShareResultListener(Context context, Activity picker) {
        this.context = context;
        this.picker = picker;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        Setting.showToast(context, context.getString(R.string.share_done, platform.getName()));
        if (picker != null) {
            picker.finish();
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        Setting.showToast(context, context.getString(R.string.share_failed, platform.getName()));
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // The cancel message names no platform.
        Setting.showToast(context, context.getString(R.string.share_canceled));
    }
}
