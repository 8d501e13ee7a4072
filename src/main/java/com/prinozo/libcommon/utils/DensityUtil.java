/*
 * Both methods read the DisplayMetrics of the given Context's resources. sp2px uses scaledDensity,
 * which includes the user's font-size setting.
 */
package com.prinozo.libcommon.utils;

import android.content.Context;

/**
 * The library's unit helpers: sp to pixels (rounded) and the screen height in pixels.
 */
public class DensityUtil {

    public static int sp2px(Context context, float spValue) {
        // Adding 0.5 before the int cast rounds to nearest: 14 sp at scaledDensity 2.75 gives 38.5
        // + 0.5, cast to 39 px.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
