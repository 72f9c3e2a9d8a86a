/*
 * Truncates a time to the start of its day in the device's default time zone.
 */
package com.welnotix.android.sdk.lib.util;

import java.util.Calendar;
import java.util.Date;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * 当天0点
     */
    public static Date getDayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // For example, a time of 15:30:12.345 gives that same day's 00:00:00.000.
        return calendar.getTime();
    }
}
