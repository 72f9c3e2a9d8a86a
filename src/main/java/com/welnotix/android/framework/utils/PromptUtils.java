/*
 * Shows short toasts through the application context; the progress-dialog call does nothing.
 */
package com.welnotix.android.framework.utils;

import android.widget.Toast;

import com.welnotix.android.framework.base.BaseApplication;

/**
 * 提示：进度框与Toast
 */
public final class PromptUtils {

    private PromptUtils() {
    }

    /**
     * 进度框由界面显示，框架中没有进度框
     */
    public static void dismissProgressDialog() {
    }

    /**
     * resId is a string resource id.
     */
    public static void showToast(int resId) {
        Toast.makeText(BaseApplication.getApplication(), resId, Toast.LENGTH_SHORT).show();
    }
}
