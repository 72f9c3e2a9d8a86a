/*
 * Makes the library StringUtils helpers, such as isEmpty, available in this package without adding
 * any of its own.
 */
package com.welnotix.android.sdk.lib.util;

public final class StringUtils extends com.mobilewindowlib.mobiletool.StringUtils {
}
