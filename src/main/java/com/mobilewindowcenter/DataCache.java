/*
 * Stores a string under a key in a private preferences file named data_cache; apply writes it
 * asynchronously.
 */
package com.mobilewindowcenter;

import android.content.Context;

/** Answers kept for the next start, by key. */
public class DataCache {

    public static void save(Context context, String key, String value) {
        context.getSharedPreferences("data_cache", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
