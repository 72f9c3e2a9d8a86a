/*
 * The default's runtime type picks the getter: an Integer reads an int, and anything else is cast
 * to String, so a Boolean default throws ClassCastException.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的 SharedPreferences，按默认值的类型读取
 */
public class PrefUtils {
    public static final String NAME = "cloudpc_sdk";

    public static Object get(Context context, String key, Object def) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        }
        return sp.getString(key, (String) def);
    }
}
