/*
 * Formats epoch times, given in seconds, as English-locale strings in the default time zone, and
 * compares such times by calendar day. getDateTimeFromMillis picks a pattern from a type constant
 * and multiplies its input by 1000. isDateToday and isSameDay parse its "dd" output. isSameDay
 * also compares its "dd MMM yyyy" output. All three methods treat their input as seconds, despite
 * the parameter names.
 */
package com.ralvarel.selnenia.b_profile.api_handler.anotherone;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
	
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
	public static final int TYPEFACE_TODAY = 0;
	public static final int TYPEFACE_OTHER_DAY = 1;
	
	
	public static final int TYPE_DAY = 0;
	public static final int TYPE_TIME = 1;	
	public static final int TYPE_DATE = 2;
	public static final int TYPE_DATE_TIME = 3;
	
	public static String getDateTimeFromMillis(long timeInSeconds, int type)
	{
		
		
		SimpleDateFormat formatter;
		try
		{
			TimeZone tz = TimeZone.getDefault();
			// Any type not listed falls to the default branch and uses "dd MMM yyyy", the same
			// pattern as TYPE_DATE.
			switch (type)
			{
				case TYPE_DAY:
					formatter = new SimpleDateFormat("dd",Locale.ENGLISH);
					break;
					
				case TYPE_TIME:	
					formatter = new SimpleDateFormat ("HH:mm",Locale.ENGLISH);
					break;
					
				case TYPE_DATE:
					formatter = new SimpleDateFormat ("dd MMM yyyy",Locale.ENGLISH);
					break;
					
				case TYPE_DATE_TIME:
					formatter = new SimpleDateFormat ("HH:mm dd/MM/yyyy",Locale.ENGLISH);
					break;
					
				default:
					formatter = new SimpleDateFormat ("dd MMM yyyy",Locale.ENGLISH);
					break;
					
			}
			formatter.setTimeZone(tz);
			// With the default zone at UTC, an input of 0 and TYPE_DATE gives "01 Jan 1970". With
			// TYPE_DATE_TIME it gives "00:00 01/01/1970".
			return formatter.format(timeInSeconds * 1000);
			
		} catch (Exception e )
		{
			e.printStackTrace();
		}	
		// The empty string is returned only when formatting throws.
		return "";
	}
	
	public static boolean isDateToday(long timeInMillis)
	{
		long current = System.currentTimeMillis();
		
		// Times more than 86,400,000 ms in the past are rejected at once. Future times pass this
		// check.
		if (current - timeInMillis * 1000 > 1000*60*60*24)
			return false;
		
		boolean dayToday = false;
		// Only the day of the month is compared, and Calendar also uses the default zone. For
		// example, with now at 01:00 on the 15th, an input at 23:00 on the 14th is within the day
		// window but gives 14 against 15, so the result is false.
		int day = Integer.parseInt(getDateTimeFromMillis(timeInMillis,TYPE_DAY));
		Calendar c = Calendar.getInstance();
		int today = c.get(Calendar.DAY_OF_MONTH);
		if (today - day == 0)
			dayToday = true;
		else
			dayToday = false;
	    return dayToday;
	}
	
	/**
	 * Compares the full calendar date (day, month and year) in the default time zone.
	 */
	public static boolean isSameDay (long timeInMillis1, long timeInMillis2)
	{
		boolean sameDay = false;
		int day1 = Integer.parseInt(getDateTimeFromMillis(timeInMillis1,TYPE_DAY));
		int day2 = Integer.parseInt(getDateTimeFromMillis(timeInMillis2,TYPE_DAY));
		// The TYPE_DATE strings carry day, month and year. For example, "01 Jan 2020" and "01 Feb
		// 2020" share day 1 but fail the equality check.
		if (day1 - day2 == 0 && getDateTimeFromMillis(timeInMillis1,TYPE_DATE).equals(getDateTimeFromMillis(timeInMillis2,TYPE_DATE)))
			sameDay = true;

	    return sameDay;
	}
	

	
}
