package com.adobe.versioncue.utils;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Converts Timestamp to ISO8601 conform time. It also converts ISO8601 time to
 * Timestamp.
 *
 */

public class ISO8601DateTime {

    private static final String DATEDELIMITER = "-";

    private static final String DATETIMEDELIMITER = "T";

    private static final String TIMEDELIMITER = ":";

    private static final String MSDELIMITER = ".";

    private static final char TIMEZONE_GMT = 'Z';

    private static final int MS_OF_MINUTE = 60 * 1000;

    private static final int MS_OF_HOUR = 60 * MS_OF_MINUTE;

    /**
     * The instance holds no fields, so sharing it across threads shares no state.
     */
    private static ISO8601DateTime sDc = new ISO8601DateTime();

    /**
     * private constructor
     *
     */
    private ISO8601DateTime() {
        // not needed
    }

    /**
     * Gets the unique instance.
     *
     * @return the instance
     */
    public static ISO8601DateTime getInst() {
        return sDc;
    }

    /**
     * Converts a DateTime to ISO8601 format
     *
     * @param inValue
     *            the coded object to read.
     * @return the given time converted ISO8601 conform
     */
    public String toString(Object inValue) throws ClassCastException {
        // Unsupported input types come back from getCalendar as ClassCastException.
        Calendar calendar = getCalendar(inValue);
        StringBuffer iStrBuff = formatCalendar(calendar);
        return iStrBuff.toString();
    }

    /**
     * Converts a Calendar to ISO8601 format
     *
     * @param calendar
     *            the Calendar to read
     * @return the given time converted ISO8601 conform
     */
    private StringBuffer formatCalendar(Calendar calendar) {
        // Output form is YYYY-MM-DDThh:mm:ss[.ms](Z|+hh:mm|-hh:mm). The year is not zero-padded,
        // so year 999 prints as "999".
        StringBuffer iStrBuff = new StringBuffer();

        int t = calendar.get(Calendar.YEAR);
        iStrBuff.append(String.valueOf(t));

        // Append the delimiter between year and month.
        iStrBuff.append(DATEDELIMITER);

        t = calendar.get(Calendar.MONTH) + 1;
        if (t < 10) {
            iStrBuff.append("0");
        }
        iStrBuff.append(String.valueOf(t));

        // Append the delimiter between month and day.
        iStrBuff.append(DATEDELIMITER);

        t = calendar.get(Calendar.DAY_OF_MONTH);
        if (t < 10) {
            iStrBuff.append("0");
        }
        iStrBuff.append(String.valueOf(t));

        // Append the delimiter between date and time.
        iStrBuff.append(DATETIMEDELIMITER);

        t = calendar.get(Calendar.HOUR_OF_DAY);
        if (t < 10) {
            iStrBuff.append("0");
        }
        iStrBuff.append(String.valueOf(t));

        // Append the delimiter between hours and minutes.
        iStrBuff.append(TIMEDELIMITER);

        t = calendar.get(Calendar.MINUTE);
        if (t < 10) {
            iStrBuff.append("0");
        }
        iStrBuff.append(String.valueOf(t));

        // Append the delimiter between minutes and seconds
        iStrBuff.append(TIMEDELIMITER);

        t = calendar.get(Calendar.SECOND);
        if (t < 10) {
            iStrBuff.append("0");
        }
        iStrBuff.append(String.valueOf(t));

        t = calendar.get(Calendar.MILLISECOND);
        if (t != 0) {
            // Append the delimiter between seconds and milliseconds
            iStrBuff.append(MSDELIMITER);

            // Milliseconds are zero-padded to three digits: 5 ms prints as ".005", and toNative reads
            // those digits back as 5 ms. Zero milliseconds are left out entirely.
            if (t < 100) {
                iStrBuff.append("0");
            }
            if (t < 10) {
                iStrBuff.append("0");
            }
            iStrBuff.append(String.valueOf(t));
        }

        // Calculate the time zone offset
        t = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        if (t == 0) {
            iStrBuff.append(TIMEZONE_GMT);
        } else {
            int tmpH, tmpMin;
            // Example: +05:30 is 19800000 ms, giving tmpH 5 and tmpMin 30; -03:30 is -12600000 ms,
            // giving -3 and -30, which are negated below.
            tmpH = (t / MS_OF_HOUR);
            tmpMin = (t % MS_OF_HOUR) / MS_OF_MINUTE;
            if (tmpH > 0) {
                iStrBuff.append("+");
            } else {
                iStrBuff.append("-");
                // Calculate negative values always as positive
                tmpH *= -1;
                tmpMin *= -1;
            }
            if (tmpH < 10) {
                iStrBuff.append("0");
            }
            iStrBuff.append(String.valueOf(tmpH));
            iStrBuff.append(TIMEDELIMITER);
            if (tmpMin < 10) {
                iStrBuff.append("0");
            }
            iStrBuff.append(String.valueOf(tmpMin));
        }
        return iStrBuff;
    }

    /**
     * Converts a Calendar to ISO8601 format Only set fields will be converted
     *
     * @param calendar
     *            the Calendar to read
     * @param onlySetValued
     * 			      converts only the fields in which set is true
     * @return the given time converted ISO8601 conform
     */
    public static String formatCalendar(Calendar calendar, boolean onlySetValued) {
        StringBuffer iStrBuff = new StringBuffer();

        // The isSet flags are read before any calendar.get call, because get recomputes the fields
        // and marks them all as set. Each flag is true when its field is unset, and output stops
        // just before that field.
        final boolean monthSet = onlySetValued ? !calendar.isSet(Calendar.MONTH) : false;
        final boolean daySet = onlySetValued ? !calendar.isSet(Calendar.DAY_OF_MONTH) : false;
        // Only HOUR_OF_DAY decides whether the time part appears. Once it does, minutes, seconds
        // and zone are always written.
        final boolean timeSet = onlySetValued ? !calendar.isSet(Calendar.HOUR_OF_DAY) : false;

        int t = calendar.get(Calendar.YEAR);
        iStrBuff.append(String.valueOf(t));

        if (monthSet) {
            return iStrBuff.toString();
        }

        // Append the delimiter between year and month.
        iStrBuff.append(DATEDELIMITER);

        t = calendar.get(Calendar.MONTH) + 1;
        if (t < 10) {
            iStrBuff.append("0");
        }
        iStrBuff.append(String.valueOf(t));

        if (daySet) {
            return iStrBuff.toString();
        }

        // Append the delimiter between month and day.
        iStrBuff.append(DATEDELIMITER);

        t = calendar.get(Calendar.DAY_OF_MONTH);
        if (t < 10) {
            iStrBuff.append("0");
        }
        iStrBuff.append(String.valueOf(t));

        if (timeSet) {
            return iStrBuff.toString();
        }

        // Append the delimiter between date and time.
        iStrBuff.append(DATETIMEDELIMITER);

        t = calendar.get(Calendar.HOUR_OF_DAY);
        if (t < 10) {
            iStrBuff.append("0");
        }
        iStrBuff.append(String.valueOf(t));

        // Append the delimiter between hours and minutes.
        iStrBuff.append(TIMEDELIMITER);

        t = calendar.get(Calendar.MINUTE);
        if (t < 10) {
            iStrBuff.append("0");
        }
        iStrBuff.append(String.valueOf(t));

        // Append the delimiter between minutes and seconds
        iStrBuff.append(TIMEDELIMITER);

        t = calendar.get(Calendar.SECOND);
        if (t < 10) {
            iStrBuff.append("0");
        }
        iStrBuff.append(String.valueOf(t));

        t = calendar.get(Calendar.MILLISECOND);
        if (t != 0) {
            // Append the delimiter between seconds and milliseconds
            iStrBuff.append(MSDELIMITER);

            if (t < 100) {
                iStrBuff.append("0");
            }
            if (t < 10) {
                iStrBuff.append("0");
            }
            iStrBuff.append(String.valueOf(t));
        }

        // Calculate the time zone offset
        t = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        if (t == 0) {
            iStrBuff.append(TIMEZONE_GMT);
        } else {
            int tmpH, tmpMin;
            tmpH = (t / MS_OF_HOUR);
            tmpMin = (t % MS_OF_HOUR) / MS_OF_MINUTE;
            if (tmpH > 0) {
                iStrBuff.append("+");
            } else {
                iStrBuff.append("-");
                // Calculate negative values always as positive
                tmpH *= -1;
                tmpMin *= -1;
            }
            if (tmpH < 10) {
                iStrBuff.append("0");
            }
            iStrBuff.append(String.valueOf(tmpH));
            iStrBuff.append(TIMEDELIMITER);
            if (tmpMin < 10) {
                iStrBuff.append("0");
            }
            iStrBuff.append(String.valueOf(tmpMin));
        }
        return iStrBuff.toString();
    }

    /**
     * Gets the Calendar from the given Object
     *
     * @param inValue
     *            the Object to read
     * @return the Calendar
     */
    private Calendar getCalendar(Object inValue) {
        // Without assertions enabled, null falls into the else branch and throws
        // NullPointerException at getClass.
        assert inValue != null : "inValue != null";

        Calendar c = null;

        if (inValue instanceof Calendar) {
            // A Calendar is printed in its own time zone. All Date types below are printed in GMT,
            // so their output ends in "Z".
            c = (Calendar) inValue;
        } else if ((inValue instanceof Date) || (inValue instanceof java.sql.Date) || (inValue instanceof Time)
                || (inValue instanceof Timestamp)) {
            // clear() resets every field before setTime; Timestamp and the java.sql types are Date
            // subclasses, so the cast always holds.
            c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            c.clear();
            c.setTime((Date) inValue);
        } else {
            throw new ClassCastException(new StringBuffer().append("Can't convert ")
                    .append(inValue.getClass().getName()).append(" to Calendar.").toString());
        }
        return c;
    }

    /**
     * Converts a Timestamp to ISO8601 format
     *
     * @param ts
     *            the timestamp to convert.
     * @return the given time converted ISO8601 conform
     */
    public static String toString(Timestamp ts) throws ClassCastException {
        // A null ts throws NullPointerException in setTime.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTime(ts);
        ISO8601DateTime tsc = ISO8601DateTime.getInst();
        return tsc.toString(calendar);
    }
    
    /**
     * Converts an ISO date string to a Calendar instance.
     *
     * @param dateValue
     *            the ISO date string to read.
     * @return the new Calendar object
     */
    public Calendar toNative(String dateValue) {
        // Accepted lengths are 4 (YYYY), 7 (YYYY-MM) and 10 (YYYY-MM-DD); anything longer must
        // continue at index 10 with 'T' or a zone. The '-' separators are skipped without
        // checking. Input shorter than 4 chars or with non-digits throws.
        if (dateValue==null) {
            throw new IllegalArgumentException("dateValue must not be null");
        }
            
        // Create the new object that is returned
        int len = dateValue.length();
        int curIx = 0;

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // After clear(), omitted fields keep their defaults: January, day 1, midnight.
        calendar.clear();

        // Get the year
        int t = Integer.parseInt(dateValue.substring(0, 4));
        calendar.set(Calendar.YEAR, t);
        if (len == 4) {
            // If the whole length is 4 then we only have a year on request
            return calendar;
        }

        // Get the month, if requested. ISO8601 allows to gradually erase less important data
        // to minimize the filesize of the passed string. Here we regenerate the cancelled data.
        t = Integer.parseInt(dateValue.substring(5, 7));
        // Calendar months are zero-based: "03" is stored as 2.
        calendar.set(Calendar.MONTH, t - 1);
        if (len == 7) {
            // If the whole length is 7 then we only have a year and a month on request
            return calendar;
        }

        // Get the day, if requested.
        t = Integer.parseInt(dateValue.substring(8, 10));
        calendar.set(Calendar.DAY_OF_MONTH, t);
        if (len == 10) {
            // If the whole length is 10 then we only have a year, a month and a day on request
            return calendar;
        }

        // The following data only exists in ISO8601 when the requested
        // Calendar has a resolution that is higher than a day.
        // Test now whether the next characters in the passed argument references
        // a delimiter.
        curIx = 10;
        // The remainder is re-based to start at the hour: "hh:mm[:ss[.ms]]zone".
        if (dateValue.charAt(curIx) == DATETIMEDELIMITER.charAt(0)) {
            // If it is a time delimiter then we should have a full time
            dateValue = dateValue.substring(curIx + 1);

            // Get the hour
            t = Integer.parseInt(dateValue.substring(0, 2));
            calendar.set(Calendar.HOUR_OF_DAY, t);

            // Get the minute
            t = Integer.parseInt(dateValue.substring(3, 5));
            calendar.set(Calendar.MINUTE, t);

            // Check whether we have a second delimiter. The presence of a seconds 
            // delimiter indicates that the string fully defines also seconds
            if (dateValue.charAt(5) == TIMEDELIMITER.charAt(0)) {
                // After hh:mm, either ":ss" or a zone must follow; a five-char remainder fails at
                // charAt(5) with StringIndexOutOfBoundsException.
                t = Integer.parseInt(dateValue.substring(6, 8));
                calendar.set(Calendar.SECOND, t);

                // Check if there are milliseconds available
                if ((dateValue.length() > 8) && (dateValue.charAt(8) == MSDELIMITER.charAt(0))) {
                    // Sometimes there could be other things like timezone information behind the milliseconds.
                    // Get the milliseconds anyway.
                    int ixTZ = getTimeZoneOffset(dateValue.substring(9));
                    // ixTZ counts from just after '.': for "123+01:00" it is 3, so the digits are
                    // "123". With no zone it is -1, all remaining text is read as milliseconds,
                    // and ZONE_OFFSET stays unset. The digits are a decimal fraction of a second,
                    // read to three places, so "5" means 500 ms.
                    if (ixTZ > 0) {
                        t = Integer.parseInt((dateValue.substring(9, 9 + ixTZ) + "00").substring(0, 3));
                        setTimeZone(dateValue.substring(9 + ixTZ), calendar);
                    } else {
                        t = Integer.parseInt((dateValue.substring(9) + "00").substring(0, 3));
                    }
                    calendar.set(Calendar.MILLISECOND, t);
                } else {
                    // Text after the seconds must start with Z, '+' or '-'; an empty remainder
                    // throws at charAt(0).
                    setTimeZone(dateValue.substring(8), calendar);
                }
            } else {
                setTimeZone(dateValue.substring(5), calendar);
            }
        } else {
            // Here the date is followed directly by a zone, as in "YYYY-MM-DDZ".
            setTimeZone(dateValue.substring(10), calendar);
        }
        return calendar;
    }
    
    /**
     * Returns the time zone offset for the given date string
     *
     * @param isoString
     *            the ISO date string to read.
     * @return The index position of the time zone offset indicator.
     */
    private int getTimeZoneOffset(String isoString) {
        int ixZone;
        // 'Z' is searched first, then '+', then '-'.
        ixZone = isoString.indexOf(TIMEZONE_GMT);
        if (ixZone < 0) {
            ixZone = isoString.indexOf("+");
            if (ixZone < 0) {
                ixZone = isoString.indexOf("-");
            }
        }
        return ixZone;
    }

    /**
     * Sets the time zone in the passed Calendar.
     *
     * @param tz
     *            the ISO date string in which the ZI information is hidden. The passed portion of
     *            the string should be 'Z' or have the form '+hh:mm' / '-hh:mm'.
     * @param caldendar
     *            the calendar instance in which the time zone adjustment is stored.
     */
    private void setTimeZone(String tz, Calendar caldendar) {
        int tm, th, zoneFkt;

        // Any first char other than 'Z' or '+' is taken as a negative offset.
        if (tz.charAt(0) != TIMEZONE_GMT) {
            if (tz.charAt(0) == '+') {
                zoneFkt = 1;
            } else {
                zoneFkt = -1;
            }
        } else {
            zoneFkt = 0;
        }

        th = 0;
        tm = 0;
        if (zoneFkt != 0) {
            // Get the hours adjustmant
            th = Integer.parseInt(tz.substring(1, 3));
            // Get the minute adjustment
            tm = Integer.parseInt(tz.substring(4, 6));
        }
        // Now calculate the milliseconds.
        caldendar.set(Calendar.ZONE_OFFSET, ((th * 60) + tm) * MS_OF_MINUTE * zoneFkt);
    }
    
    /**
     * Converts an ISO date string to a Timestamp instance.
     *
     * @param timeStr
     *            the ISO date string to read.
     * @return the new Timestamp object
     */
    public static Timestamp toTimestamp(String timeStr) {
        ISO8601DateTime tsc = ISO8601DateTime.getInst();
        // Convert string to a Calendar instance first
        Calendar cal = tsc.toNative(timeStr);
        // Now convert from the Calendar instance to a Timestamp instance.
        Timestamp ts = new Timestamp(cal.getTime().getTime());
        return ts;
    }
}
