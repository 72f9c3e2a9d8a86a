/*
 * Lenient conversions: toInt trims, so " 42 " gives 42, while null, 4.5 or a value past the int
 * range give 0; toText turns null into an empty string.
 */
package com.mobilewindowlib.mobiletool;

public class ParseUtils {

    /** The number in text, or 0 when it is missing or not a number. */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String toText(String text) {
        return text == null ? "" : text;
    }
}
