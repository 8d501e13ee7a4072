/*
 * getYMD tells epoch numbers from date text by whether the trimmed input is all digits.
 */
package com.prinozo.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date text for the chat pages. */
public class DateUitls {

    /**
     * The day (yyyy-MM-dd) of a server time: a Unix time in seconds or milliseconds, or a date
     * text that starts with the day ("2024-05-01 08:00:00"); empty for null or empty input.
     */
    public static String getYMD(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String value = time.trim();
        if (value.matches("\\d+")) {
            long stamp = Long.parseLong(value);
            // Up to 10 digits counts as seconds and is multiplied by 1000; 13 digits is already
            // milliseconds.
            if (value.length() <= 10) {
                stamp *= 1000L;
            }
            // Formatted in the device's default time zone, so devices in other zones can show a
            // different day for the same stamp.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(stamp));
        }
        // Text of 10 characters or fewer is returned whole, even when it is not a date.
        return value.length() > 10 ? value.substring(0, 10) : value;
    }
}
