/*
 * isDebug always returns false, so code guarded by it never runs.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.utils;

/**
 * 调试开关，发布版关闭
 */
public final class DebugFlags {

    public static boolean isDebug() {
        return false;
    }
}
