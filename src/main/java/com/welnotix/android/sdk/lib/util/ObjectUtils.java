/*
 * Casts with a fallback instead of an exception: cast("5", Long.class) gives 0L, cast(7,
 * String.class) gives null, and a matching object is returned as is.
 */
package com.welnotix.android.sdk.lib.util;

public final class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * 类型不符或为null时返回null，Long则返回0
     */
    public static <T> T cast(Object o, Class<T> c) {
        if (c.isInstance(o)) {
            return c.cast(o);
        }
        return c == Long.class ? c.cast(0L) : null;
    }
}
