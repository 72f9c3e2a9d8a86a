/*
 * Sets or clears MIUI's dark status-bar flag by reflection: the flag is always passed as the mask,
 * and as the value only when darkmode is true. Off MIUI the class lookup throws, and the empty
 * catch leaves the window unchanged.
 */
package com.lornelia.gamestream.core.utils;

import android.view.Window;

public final class SystemBarHelper {

    /** MIUI 6+ 状态栏深色图标，非 MIUI 不做事 */
    public static void setStatusBarDarkModeForMIUI6(Window window, boolean darkmode) {
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(null);
            window.getClass().getMethod("setExtraFlags", int.class, int.class).invoke(window, darkmode ? flag : 0, flag);
        } catch (Exception e) {
        }
    }
}
