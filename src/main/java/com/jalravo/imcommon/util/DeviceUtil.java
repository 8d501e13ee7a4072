/*
 * Converts dp sizes to pixels.
 */
package com.jalravo.imcommon.util;

import android.content.Context;

/** Screen measures. */
public class DeviceUtil {

    /** dp to pixels at the screen's density, rounded. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 rounds: 10 dp at density 2.75 gives 27.5 + 0.5, which the cast makes 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
