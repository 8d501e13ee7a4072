/*
 * Uses the same rounding as DensityUtil.dip2px: 1.5dp at density 3 is 4.5 + 0.5, giving 5 px.
 */
package com.dorratro.doctor.utils;

import android.content.Context;

/**
 * dp/px conversion with the screen's density.
 */
public class DimensUtils {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
