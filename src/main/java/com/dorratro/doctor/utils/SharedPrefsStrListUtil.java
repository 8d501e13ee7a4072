/*
 * putStrListValue writes the size and every entry in one editor. getStrListValue reads the size
 * and then that many entries, so the list comes back in the order it was stored.
 */
package com.dorratro.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of strings kept in preferences under one key (its size under key + "_size", each
 * entry under key + "_" + index), e.g. the user's order of the health-data cards.
 */
public class SharedPrefsStrListUtil {
    private static final String PREFS_NAME = "str_list_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putStrListValue(Context context, String key, List<String> list) {
        SharedPreferences.Editor editor = prefs(context).edit();
        int oldSize = prefs(context).getInt(key + "_size", 0);
        // Entries past the new length are removed. Saving three items over an old list of five
        // deletes key_3 and key_4, so no stale tail remains.
        for (int i = list.size(); i < oldSize; i++) {
            editor.remove(key + "_" + i);
        }
        editor.putInt(key + "_size", list.size());
        for (int i = 0; i < list.size(); i++) {
            editor.putString(key + "_" + i, list.get(i));
        }
        editor.apply();
    }

    /** The saved list, empty when nothing was saved. */
    public static List<String> getStrListValue(Context context, String key) {
        SharedPreferences sp = prefs(context);
        int size = sp.getInt(key + "_size", 0);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // An index missing from the file reads as an empty string, so the result always has
            // exactly the stored size.
            list.add(sp.getString(key + "_" + i, ""));
        }
        return list;
    }
}
