/*
 * Two debug switches, off by default; setEnabled always gives both the same value, so they cannot
 * be switched one at a time.
 */
package com.welnotix.android.sdk.lib.util.debug;

/**
 * 调试开关，默认关闭
 */
public final class DebugFlags {

    private static boolean paramCheckEnabled;
    private static boolean repeatRegisterCheckEnabled;

    private DebugFlags() {
    }

    public static boolean isParamCheckEnabled() {
        return paramCheckEnabled;
    }

    public static boolean isRepeatRegisterCheckEnabled() {
        return repeatRegisterCheckEnabled;
    }

    public static void setEnabled(boolean enabled) {
        paramCheckEnabled = enabled;
        repeatRegisterCheckEnabled = enabled;
    }
}
