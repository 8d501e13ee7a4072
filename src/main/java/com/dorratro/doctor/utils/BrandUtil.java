/*
 * Compares fixed lowercase brand names with the Build fields, ignoring case.
 */
package com.dorratro.doctor.utils;

import android.os.Build;

/**
 * Tells the phone's brand from {@link Build#BRAND} / {@link Build#MANUFACTURER}, for the
 * brand-specific launcher badge calls.
 */
public class BrandUtil {

    public static boolean isBrandHuawei() {
        return is("huawei") || is("honor");
    }

    public static boolean isBrandVivo() {
        return is("vivo");
    }

    public static boolean isBrandXiaoMi() {
        return is("xiaomi") || is("redmi");
    }

    public static boolean isBrandOppo() {
        return is("oppo");
    }

    /**
     * Matches the whole value of either field: a BRAND of "HONOR" passes isBrandHuawei, but
     * "HuaweiX" would not. A null field simply fails.
     */
    private static boolean is(String brand) {
        return brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
