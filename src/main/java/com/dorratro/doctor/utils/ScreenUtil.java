/*
 * The density fields of the resources' display metrics are set so that the screen width always
 * equals 360 dp. A 1080 px wide screen gives density 1080 / 360 = 3.0 and densityDpi 160 × 3 =
 * 480. Setting scaledDensity to the same value makes sp equal to dp.
 */
package com.dorratro.doctor.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: scales the density so the screen is always DESIGN_WIDTH_DP wide, whatever the
 * device, and ignores the system font scale.
 */
public class ScreenUtil {

    public static final float DESIGN_WIDTH_DP = 360f;

    public static void resetDensity(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.widthPixels / DESIGN_WIDTH_DP;
        metrics.density = density;
        metrics.scaledDensity = density;
        metrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
    }
}
