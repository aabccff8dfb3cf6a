package com.fentazo.auctions.util;

import java.text.DateFormat;
import java.util.Date;

/**
 * Dates as the screens show them, in the device's language and time zone.
 */
public class DateUtils {

    /**
     * The date in full with its time of day, e.g. "May 14, 2025 2:00 PM".
     */
    public static String convertDateToString(Date date) {
        return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(date);
    }
}
