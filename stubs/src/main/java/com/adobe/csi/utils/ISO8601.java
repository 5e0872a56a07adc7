// Stand-in for the maker's infrastructure library (not served): ISO 8601 date strings; hands on to
// the project's own ISO8601DateTime (part 076).
package com.adobe.csi.utils;

import java.util.Calendar;
import java.util.Date;

import com.adobe.versioncue.utils.ISO8601DateTime;

public final class ISO8601
{
    private ISO8601()
    {
    }

    public static String createString(Date date)
    {
        return ISO8601DateTime.getInst().toString(date);
    }

    /** @param millis milliseconds since the epoch */
    public static String createString(long millis)
    {
        return createString(new Date(millis));
    }

    public static Calendar createCalender(String iso8601)
    {
        return ISO8601DateTime.getInst().toNative(iso8601);
    }
}
