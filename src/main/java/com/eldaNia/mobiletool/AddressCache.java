/*
 * Static holder with a private constructor, so it is never instantiated.
 */
package com.eldaNia.mobiletool;

/** The delivery address last saved in the address editor; null once an exchange has used it. */
public final class AddressCache {
    public static String cachedAddress;

    private AddressCache() {
    }
}
