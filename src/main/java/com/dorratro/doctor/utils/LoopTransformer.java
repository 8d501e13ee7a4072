/*
 * ViewPager calls transformPage for each visible page with its offset from the centre, in page
 * widths.
 */
package com.dorratro.doctor.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Carousel look for the visit pager: the centred page at full size, its neighbours shrunk and
 * faded the further they are from the centre.
 */
public class LoopTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // The distance is clamped to 1. At 0.5 the page scales to 0.925 with alpha 0.8; at 1 or
        // beyond, it scales to 0.85 with alpha 0.6.
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
