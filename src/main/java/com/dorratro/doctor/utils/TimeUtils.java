/*
 * Both the clock and the day boundaries come from the device's current time and default time zone.
 * Each call creates its own SimpleDateFormat.
 */
package com.dorratro.doctor.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times shown relative to now.
 */
public class TimeUtils {

    /**
     * "刚刚" under a minute ago, "N分钟前" under an hour, "今天 HH:mm" earlier today, "昨天 HH:mm"
     * yesterday, else the date "yyyy-MM-dd". Times in the future show as their date.
     */
    public static String getFriendlyTimeSpanByNow(long millis) {
        long now = System.currentTimeMillis();
        long span = now - millis;
        if (span >= 0) {
            if (span < 60 * 1000L) {
                return "刚刚";
            }
            if (span < 60 * 60 * 1000L) {
                // Minutes are floored, so 59 min 59 s ago gives "59分钟前".
                return span / (60 * 1000L) + "分钟前";
            }
            // This point is reached only for spans of an hour or more, which may still fall
            // earlier today.
            Calendar startOfToday = Calendar.getInstance();
            startOfToday.setTimeInMillis(now);
            startOfToday.set(Calendar.HOUR_OF_DAY, 0);
            startOfToday.set(Calendar.MINUTE, 0);
            startOfToday.set(Calendar.SECOND, 0);
            startOfToday.set(Calendar.MILLISECOND, 0);
            long dayStart = startOfToday.getTimeInMillis();
            String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
            if (millis >= dayStart) {
                return "今天 " + time;
            }
            // Yesterday means the 24 hours before today's midnight, so the previous evening at
            // 23:10 shows "昨天 23:10".
            if (millis >= dayStart - 24 * 60 * 60 * 1000L) {
                return "昨天 " + time;
            }
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
