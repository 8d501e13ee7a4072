/*
 * Turns a Date, or the current moment from new Date(), into text with one of two fixed patterns in
 * the device's default time zone; the two now-methods only feed the current time into the matching
 * formatter.
 */
package com.dorratro.studio.ui.activity.bp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Measurement times as the BP/glucose screens show and send them: minute precision on screen
 * ("yyyy-MM-dd HH:mm"), seconds in device records ("yyyy-MM-dd HH:mm:ss").
 */
public class DateUtils {

    private static final String MINUTES = "yyyy-MM-dd HH:mm";
    private static final String SECONDS = "yyyy-MM-dd HH:mm:ss";

    /** Now, to the minute. */
    public static String getNowTime2() {
        return getDateToTime(new Date());
    }

    /** Now, to the second. */
    public static String getNowTimemiao() {
        return getDateToTime6(new Date());
    }

    /** A picked date, to the minute. */
    public static String getDateToTime(Date date) {
        // A fresh SimpleDateFormat is made per call, since that class holds mutable state and one
        // shared instance is not thread-safe.
        return new SimpleDateFormat(MINUTES, Locale.getDefault()).format(date);
    }

    /** A device record's date, to the second. */
    public static String getDateToTime6(Date date) {
        return new SimpleDateFormat(SECONDS, Locale.getDefault()).format(date);
    }
}
