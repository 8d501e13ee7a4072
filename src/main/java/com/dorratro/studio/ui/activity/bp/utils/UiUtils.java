/*
 * Reads the system Resources' display metrics on every call instead of caching them.
 */
package com.dorratro.studio.ui.activity.bp.utils;

import android.content.res.Resources;

/**
 * Sizes for dialogs and popups that have no context at hand: dp to pixels (rounded) and the
 * screen's size, from the system display metrics.
 */
public class UiUtils {

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10 dp at density
        // 2.75 gives 27.5 + 0.5, so 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
