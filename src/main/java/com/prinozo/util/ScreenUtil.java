/*
 * Each method reads the DisplayMetrics of the given Context's resources, so width and height
 * follow the current orientation.
 */
package com.prinozo.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, for sizing dialogs and views to the screen.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to nearest: 16 dp at density 2.625 gives 42.0 +
        // 0.5, cast to 42 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
