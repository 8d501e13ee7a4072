/*
 * Sends every message under the single tag "doctor".
 */
package com.dorratro.doctor.utils;

import android.util.Log;

/**
 * App log under one tag.
 */
public class LogUtils {

    private static final String TAG = "doctor";

    public static void d(String msg) {
        // String.valueOf logs a null message as "null" instead of handing Log a null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
