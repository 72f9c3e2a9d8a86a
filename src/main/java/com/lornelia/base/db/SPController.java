package com.lornelia.base.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnotix.android.framework.base.BaseApplication;

/**
 * SDK 的本地标志存储
 */
public class SPController {

    private static final SPController instance = new SPController();

    public static SPController getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return BaseApplication.getApplication().getSharedPreferences("dl_sdk_config", Context.MODE_PRIVATE);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
