/*
 * Reads a hidden system property by reflection; an unset property comes back empty, parseInt fails
 * and the method returns false. Example: "5" gives true, "3" gives false.
 */
package com.lornelia.gamestream.core.tools;

public final class OSTools {

    /** MIUI 6 起 ro.miui.ui.version.code 为 4 及以上 */
    public static boolean isMIUI6Later() {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            String code = (String) props.getMethod("get", String.class).invoke(null, "ro.miui.ui.version.code");
            return Integer.parseInt(code) >= 4;
        } catch (Exception e) {
            return false;
        }
    }
}
