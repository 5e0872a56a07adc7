package com.adobe.versioncue.utils;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The RFC822DateTime class provides conversion operations for dates and times.
 * <p>The serialized string-date/time representation is compatible to the RFC822 string [5].
 * e.g.: "Sun, 06 Nov  1994 08:49:37 GMT  ; RFC 822, updated by RFC 1123"
 *
 *<blockquote>
 * <pre>
 *    date-time   =  [ day "," ] date time        ; dd mm yy
 *                                                ;  hh:mm:ss zzz
 *
 *    day         =  "Mon"  / "Tue" /  "Wed"  / "Thu"
 *                /  "Fri"  / "Sat" /  "Sun"
 *
 *    date        =  1*2DIGIT month 2DIGIT        ; day month year
 *                                                ;  e.g. 20 Jun 82
 *
 *    month       =  "Jan"  /  "Feb" /  "Mar"  /  "Apr"
 *                /  "May"  /  "Jun" /  "Jul"  /  "Aug"
 *                /  "Sep"  /  "Oct" /  "Nov"  /  "Dec"
 *
 *    time        =  hour zone                    ; ANSI and Military
 *
 *    hour        =  2DIGIT ":" 2DIGIT [":" 2DIGIT]
 *                                                ; 00:00:00 - 23:59:59
 *
 *    zone        =  "UT"  / "GMT"                ; Universal Time
 *                                                ; North American : UT
 *                /  "EST" / "EDT"                ;  Eastern:  - 5/ - 4
 *                /  "CST" / "CDT"                ;  Central:  - 6/ - 5
 *                /  "MST" / "MDT"                ;  Mountain: - 7/ - 6
 *                /  "PST" / "PDT"                ;  Pacific:  - 8/ - 7
 *                /  1ALPHA                       ; Military: Z = UT;
 *                                                ;  A:-1; (J not used)
 *                                                ;  M:-12; N:+1; Y:+12
 *
 *    (rfc 822,  http://www.faqs.org/rfcs/rfc822.html)
 *
 * </pre>
 *</blockquote>
 * Implementation details (Compatibility):
 * <p>
 * java.util.Date, java.sql.Date, java.sql.Time and java.sql.Timestamp values are converted to
 *    the RFC822 string in GMT.
 **/
public class RFC822DateTime {

    /**
     * Date Time Format
     */
    private static final String DTFORMAT = "EEE, dd MMM yyyy HH:mm:ss";

    /**
     * Date Time Delimiter
     */
    private static final String DATETIMEDELIMITER = "T";

    /**
     * Identifier for GMT time zone
     */
    private static final char TIMEZONE_GMT = 'Z';

    /**
     * 60 seconds times 1000 milliseconds.
     */
    private static final int MS_OF_MINUTE = 60000;

    /**
     * Instance of itself
     */
    private static RFC822DateTime instance = new RFC822DateTime();

    /**
     * The formater the RFC822 data-time representation in a string.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat(DTFORMAT, Locale.US);

    /**
     * Function to access the instance of RFC822DateTime.
     * @return instance The singleton instance of RFC822DateTime.
     */
    public static RFC822DateTime getInstance() {
        return instance;
    }

    /**
     * Private constructor, since RFC822DateTime is singleton
     */
    private RFC822DateTime() {
        // Date Time is stored in GMT format.
        this.formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Tries to convert a date object (java.util.Date, java.sql.Date, Time, Timestamp) to the 
     * serialized string-date/time representation. Other objects yield an empty string.
     * @param inValue e.g java.util.Date d = new Date()
     * @return outValue e.g.: "Sun, 06 Nov  1994 08:49:37 GMT  
     */
    public String toString(final Object inValue) {
        assert (inValue != null) : "inValue != null";

        String dateString = new String();

        // The java.sql types all extend java.util.Date, so the cast below works for each of them.
        // Any other type returns an empty string.
        if (inValue instanceof Date || inValue instanceof java.sql.Date || inValue instanceof Time || inValue instanceof Timestamp) {
            final Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            final Date d = (Date) inValue;
            c.setTime(d);

            // Adjust According TimeZoneOffset
            final int t = c.get(Calendar.ZONE_OFFSET);
            if (t != 0) {
                final int sign = t / MS_OF_MINUTE;
                c.add(Calendar.MINUTE, -sign);
            }

            // SimpleDateFormat keeps mutable state, and this formatter is shared through the
            // singleton, so format calls are serialized on it.
            synchronized (formatter) {
                // Gives for example "Sun, 06 Nov 1994 08:49:37 GMT". Day and month names are
                // English because the locale is US.
                dateString = formatter.format(c.getTime()).concat(" GMT");
            }
        }
        return dateString;
    }

    /**
     * Tries to convert a date/time string represenation to
     * a java Calendar object.
     * @param dateValue e.g.: "2002-10-10T12:00:00-05:00"
     * @return outValue e.g java.util.Calendar
     */
    public Object toNative(String dateValue) {
        // Fields are read at fixed positions: year 0-4, month 5-7, day 8-10, hour 11-13, minute
        // 14-16, second 17-19. Shorter or differently laid out input throws.
        assert (dateValue != null) : "inValue != null";

        /*
         * Date & Time:
         * 0123456789012345678901234567890123456789012....
         * 2002-10-10T12:00:00-05:00
         * 2002-10-10T17:00:00Z
         * 2002-10-10T12:00:00.033Z
         */

        // set default time zone
        int zoneFkt = 1;
        final Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Clearing leaves unset fields, such as milliseconds, at zero instead of the current time.
        c.clear();

        // translate date
        int t = Integer.parseInt(dateValue.substring(0, 4));
        c.set(Calendar.YEAR, t);
        t = Integer.parseInt(dateValue.substring(5, 7));
        // Calendar months start at zero, so "10" becomes 9, which is October.
        c.set(Calendar.MONTH, t - 1); // index by zero
        t = Integer.parseInt(dateValue.substring(8, 10));
        c.set(Calendar.DAY_OF_MONTH, t);

        // translate time
        t = Integer.parseInt(dateValue.substring(11, 13));
        c.set(Calendar.HOUR_OF_DAY, t);
        t = Integer.parseInt(dateValue.substring(14, 16));
        c.set(Calendar.MINUTE, t);
        t = Integer.parseInt(dateValue.substring(17, 19));
        c.set(Calendar.SECOND, t);

        // check if a time zone specified (only the time part is searched)
        dateValue = dateValue.substring(dateValue.indexOf(DATETIMEDELIMITER));
        // Only the text from 'T' on is searched, so the hyphens in the date are not taken as a
        // negative zone. '+' is tried first, then '-', then 'Z'.
        int ixZone = dateValue.indexOf('+');
        if (ixZone < 0) {
            ixZone = dateValue.indexOf('-');
            zoneFkt = -1;
            if (ixZone < 0) {
                ixZone = dateValue.indexOf('Z');
            }
        }

        // check if a millisecond value needed to be
        // retrieved.
        final int ixSecFrac = dateValue.indexOf('.');
        // Positions are relative to the text starting at 'T', so 0 never marks a match and > 0
        // means found.
        if (ixSecFrac > 0) {
            final String frac;
            if (ixZone > 0) {
                // The fraction digits are padded or cut to three digits of milliseconds: ".033Z"
                // gives 33, ".5Z" gives 500.
                frac = dateValue.substring(ixSecFrac + 1, ixZone);
            } else {
                frac = dateValue.substring(ixSecFrac + 1);
            }
            t = Integer.parseInt((frac + "00").substring(0, 3));
            c.set(Calendar.MILLISECOND, t);
        }

        // set arrordingly time zone offset
        if ((ixZone > 0)
            && (dateValue.charAt(ixZone) != TIMEZONE_GMT)) {

            // The zone must look like ±hh:mm. For example, "-05:00" gives (5*60+0)*60000*-1 =
            // -18000000 ms.
            final int th = Integer.parseInt(dateValue.substring(ixZone + 1, ixZone + 3));
            final int tm = Integer.parseInt(dateValue.substring(ixZone + 4, ixZone + 6));
            t = (th * 60 + tm) * MS_OF_MINUTE * zoneFkt;
            c.set(Calendar.ZONE_OFFSET, t);
        }

        // The result is a GMT Calendar with the parsed fields, even though the return type is
        // Object.
        return c;
    }
}
