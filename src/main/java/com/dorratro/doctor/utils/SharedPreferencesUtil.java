/*
 * A single eagerly created instance holds the preferences handle. init must run before the handle
 * is used. It opens the file with the application context, so the handle never keeps an activity
 * alive.
 */
package com.dorratro.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the app's general preferences file, opened once with the application context.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "doctor_sp";
    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();

    private SharedPreferences preferences;

    public static SharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
