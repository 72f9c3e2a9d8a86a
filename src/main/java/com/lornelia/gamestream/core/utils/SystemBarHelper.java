package com.lornelia.gamestream.core.utils;

import android.view.Window;

public final class SystemBarHelper {

    /** MIUI 6+ 状态栏深色图标，非 MIUI 返回 false */
    public static boolean setStatusBarDarkModeForMIUI6(Window window, boolean darkmode) {
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(null);
            window.getClass().getMethod("setExtraFlags", int.class, int.class).invoke(window, darkmode ? flag : 0, flag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
