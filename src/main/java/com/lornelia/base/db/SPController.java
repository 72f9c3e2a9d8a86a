/*
 * Singleton front for the app-wide "sp_controller" preferences file; each call looks the file up
 * again through BaseApplication, so no SharedPreferences is held.
 */
package com.lornelia.base.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnotix.android.framework.base.BaseApplication;

/**
 * 应用级 SharedPreferences
 */
public class SPController {
    private static final SPController instance = new SPController();

    public static SPController getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return BaseApplication.getApplication().getSharedPreferences("sp_controller", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public boolean getBooleanValue(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void setBooleanValue(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a getBooleanValue
        // right after it sees the new value.
        sp().edit().putBoolean(key, value).apply();
    }
}
