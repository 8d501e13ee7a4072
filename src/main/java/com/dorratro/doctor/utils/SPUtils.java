/*
 * put chooses the SharedPreferences setter from the runtime type of the value and writes with
 * apply. get chooses the getter from the type of the default. A key must therefore be read with a
 * default of the type it was written with, or SharedPreferences throws ClassCastException.
 */
package com.dorratro.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small app-wide flags (privacy consent, last version code, one-off tips) in one preferences file.
 * A value is stored by the type of the object passed, and read back by the type of the default.
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, and null, is stored as its String.valueOf text, so null is saved as
            // "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk in the background, but a get right after already sees the new
        // value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A default of any other type, such as a Double, or a null default skips the file and is
        // returned unchanged.
        return defaultObject;
    }
}
