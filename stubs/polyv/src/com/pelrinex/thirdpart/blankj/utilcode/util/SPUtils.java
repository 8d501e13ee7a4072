// Stand-in for the Polyv live SDK's bundled utility code (not served): the SDK's shared preferences.
package com.pelrinex.thirdpart.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            Context app = Utils.getApp();
            instance = new SPUtils(app.getSharedPreferences("spUtils", Context.MODE_PRIVATE));
        }
        return instance;
    }

    /** "" when the key is absent. */
    public String getString(String key) {
        return sp.getString(key, "");
    }
}
