package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for ShareSDK's sign-in service: one Platform per name, holding the account signed in on it. */
public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    /**
     * Does nothing here, unlike ShareSDK, which sets itself up.
     */
    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        return platforms.computeIfAbsent(name, Platform::new);
    }
}
