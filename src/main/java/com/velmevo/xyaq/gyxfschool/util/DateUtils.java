/*
 * Date text helpers built on SimpleDateFormat with the China locale. getNextDate parses with
 * dateToStamp, shifts by whole days and formats back in the same pattern.
 */
package com.velmevo.xyaq.gyxfschool.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getToDate(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    /**
     * The date offsetDays days after date (before, when negative), in the same pattern.
     */
    public static String getNextDate(String date, String pattern, int offsetDays) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dateToStamp(date, pattern));
            // Calendar carries over month and year ends, so adding days past a month's last day
            // lands in the next month.
            calendar.add(Calendar.DAY_OF_MONTH, offsetDays);
            return format(calendar.getTimeInMillis(), pattern);
        } catch (ParseException e) {
            // Text that does not parse comes back unchanged.
            return date;
        }
    }

    /**
     * The date's time in milliseconds.
     */
    public static long dateToStamp(String date, String pattern) throws ParseException {
        // Throws ParseException on text that does not fit the pattern.
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
    }
}
