/*
 * Static helpers with no shared state. One parses server timestamps as UTC against a fixed list of
 * patterns and reformats them in the device's zone. One maps ASCII digits to Arabic-Indic digits.
 * Two load a font from the app's assets onto a TextView or onto a Toolbar's title view.
 */
package com.selnenia.shababtv.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting of the server's ISO times, Arabic-Indic digits and asset fonts on text views.
 */
public class DateTimeUtils {

    /**
     * The server's time formats (UTC), tried in this order.
     */
    private static final String[] ISO_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"
    };

    /**
     * Formats an ISO date of the server (UTC) with the given pattern in the device's time zone;
     * a text that is not such a date comes back unchanged.
     */
    public static String getTimeFromIsoDate(String isoDate, String pattern, Locale locale) {
        if (isoDate == null) {
            return null;
        }
        // The patterns have no zone field, so a trailing "Z" is cut off here and UTC is set on the
        // parser instead.
        String value = isoDate.endsWith("Z") ? isoDate.substring(0, isoDate.length() - 1) : isoDate;
        for (String isoPattern : ISO_PATTERNS) {
            // A new parser is built for each attempt with Locale.US, so the server's ASCII digits
            // parse whatever the device language is.
            SimpleDateFormat parser = new SimpleDateFormat(isoPattern, Locale.US);
            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // parse(String) needs only a prefix to match. "2020-05-01T12:00:00" fails the
                // millisecond pattern at the missing '.', so the second pattern is the one that
                // accepts it.
                Date date = parser.parse(value);
                // The output formatter uses the device's default time zone. With the device at
                // UTC+3 and pattern "HH:mm", the input above becomes "15:00".
                return new SimpleDateFormat(pattern, locale).format(date);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return isoDate;
    }

    /**
     * Writes the digits 0-9 as Arabic-Indic digits; everything else stays as it is.
     */
    public static String toArabicDigits(String value) {
        if (value == null) {
            return null;
        }
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= '0' && chars[i] <= '9') {
                // Arabic-Indic digits run in order from U+0660, so adding the digit's value is
                // enough: '7' becomes U+0667.
                chars[i] = (char) ('\u0660' + (chars[i] - '0'));
            }
        }
        return new String(chars);
    }

    /**
     * Sets the font at the given assets path (e.g. "fonts/HelveticaNeueLTArabic-Roman.ttf").
     */
    public static void applyFont(TextView textView, Context context, String fontPath) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath));
    }

    /**
     * Sets the font at the given assets path on the toolbar's title.
     */
    public static void changeToolbarFont(Toolbar toolbar, Activity activity, String fontPath) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            // Only direct children are checked, and every TextView whose text equals the title
            // gets the font. TextUtils.equals also counts two nulls as equal.
            if (view instanceof TextView && TextUtils.equals(((TextView) view).getText(), toolbar.getTitle())) {
                applyFont((TextView) view, activity, fontPath);
            }
        }
    }
}
