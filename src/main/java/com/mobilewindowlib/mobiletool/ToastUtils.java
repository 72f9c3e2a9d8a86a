/*
 * Setting.init must run first; until then Setting.context is null and both overloads throw.
 */
package com.mobilewindowlib.mobiletool;

/** Toasts without a Context, through the application context that Setting.init keeps. */
public class ToastUtils {

    public static void show(int resId) {
        show(Setting.context.getString(resId));
    }

    public static void show(String message) {
        Setting.showToast(Setting.context, message);
    }
}
