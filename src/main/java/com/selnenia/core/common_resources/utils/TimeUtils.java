/*
 * Formats Unix timestamps given in seconds as English-locale strings in the device's default time
 * zone. getDateTimeFromMillis picks a pattern from the TYPE_ codes, and isDateToday and isSameDay
 * parse or compare its output, so they depend on those patterns.
 */
package com.selnenia.core.common_resources.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    public static final int TYPEFACE_TODAY = 0;
    public static final int TYPEFACE_OTHER_DAY = 1;


    /**
     * Format codes for getDateTimeFromMillis; TYPE_DATE has no case of its own and falls to the
     * default pattern.
     */
    public static final int TYPE_DAY = 0;
    public static final int TYPE_TIME = 1;
    public static final int TYPE_DATE = 2;
    public static final int TYPE_DATE_TIME = 3;

    public static final String JANUARY = "Jan";
    public static final String FEBRUARY = "Feb";
    public static final String MARCH = "Mar";
    public static final String APRIL = "Apr";
    public static final String MAY = "May";
    public static final String JUNE = "Jun";
    public static final String JULY = "Jul";
    public static final String AUGUST = "Aug";
    public static final String SEPTEMBER = "Sep";
    public static final String OCTOBER = "Oct";
    public static final String NOVEMBER = "Nov";
    public static final String DECEMBER = "Dec";

    // the given time is in seconds
    public static String getDateTimeFromMillis(long timeInMillis, int type) {
        try {
            SimpleDateFormat formatter;
            TimeZone tz = TimeZone.getDefault();
            switch (type) {
                case TimeUtils.TYPE_TIME:
                    formatter = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                    break;
                case TimeUtils.TYPE_DAY:
                    formatter = new SimpleDateFormat("dd", Locale.ENGLISH);
                    break;
                case TimeUtils.TYPE_DATE_TIME:
                    formatter = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.ENGLISH);
                    break;
                default:
                    formatter = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                    break;
            }


            formatter.setTimeZone(tz);
            // Multiplying by 1000 turns seconds into milliseconds; the boxed Long is accepted as a
            // Number by format.
            return formatter.format(timeInMillis * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";

    }

    public static boolean isDateToday(long timeInMillis) {

        // Anything more than 24 hours in the past is rejected early; future times give a negative
        // difference and go on to the day check.
        long dif = System.currentTimeMillis() - (timeInMillis * 1000);
        if (dif > 1000 * 60 * 60 * 24)
            return false;
        int day = Integer.parseInt(getDateTimeFromMillis(timeInMillis, TYPE_DAY));
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Only day-of-month is compared, in the same default zone; e.g. 23:00 on the 9th checked
        // at 00:30 on the 10th is under a day old but gives 9 against 10, so false.
        return currentDay - day == 0;
    }

    /**
     * Compares the full calendar date (day, month and year) in the default time zone.
     */
    public static boolean isSameDay(long timeInMillis1, long timeInMillis2) {
        // parseInt throws NumberFormatException to the caller if formatting failed and returned an
        // empty string.
        int day1 = Integer.parseInt(getDateTimeFromMillis(timeInMillis1, TYPE_DAY));
        int day2 = Integer.parseInt(getDateTimeFromMillis(timeInMillis2, TYPE_DAY));
        // The TYPE_DATE strings already contain the day, so their equality alone settles the
        // result.
        return day1 == day2 && getDateTimeFromMillis(timeInMillis1, TYPE_DATE)
                .equals(getDateTimeFromMillis(timeInMillis2, TYPE_DATE));
    }

}
