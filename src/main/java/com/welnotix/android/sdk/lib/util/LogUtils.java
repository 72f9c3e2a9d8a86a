/*
 * Passes debug messages straight to android.util.Log.d.
 */
package com.welnotix.android.sdk.lib.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
