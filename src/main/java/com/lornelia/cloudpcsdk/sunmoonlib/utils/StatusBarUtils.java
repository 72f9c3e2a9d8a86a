/*
 * Colours the status bar; the window must draw system bar backgrounds before setStatusBarColor
 * takes effect, so the flag is added first.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.utils;

import android.app.Activity;
import android.view.WindowManager;

public final class StatusBarUtils {

    public static void setColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
