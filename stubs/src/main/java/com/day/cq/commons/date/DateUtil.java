/*
 * Stand-in for the maker's DAM helpers (com.day.cq, not to be used here), written from part
 * 014's callers.
 */
package com.day.cq.commons.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DateUtil {

    private DateUtil() {
    }

    /** @return the date as ISO 8601 in its own zone, e.g. "2010-03-04T05:06:07.008+01:00" */
    public static String getISO8601Date(Calendar date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
        format.setTimeZone(date.getTimeZone());
        return format.format(date.getTime());
    }
}
