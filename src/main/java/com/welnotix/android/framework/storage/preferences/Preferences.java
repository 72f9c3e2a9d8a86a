/*
 * Gives access to the private "preferences" SharedPreferences file, which is separate from the
 * "cache" file, so UserUtils.clearUserData leaves it alone. Callers apply their own edits. It
 * works only after BaseApplication.onCreate has run.
 */
package com.welnotix.android.framework.storage.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnotix.android.framework.base.BaseApplication;

/**
 * 应用设置（SharedPreferences）
 */
public final class Preferences {

    private Preferences() {
    }

    private static SharedPreferences get() {
        return BaseApplication.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return get().getString(key, defValue);
    }

    public static SharedPreferences.Editor edit() {
        return get().edit();
    }
}
