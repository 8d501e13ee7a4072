// Stand-in for BasePopup 2.x (not served): the default animations popups show and leave with.
package com.dorratro.doctor.view.razerdp.util;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class SimpleAnimationUtils {
    /** Grows from nothing to full size about the centre (in), or shrinks back to nothing (out). */
    public static Animation getDefaultScaleAnimation(boolean in) {
        float from = in ? 0f : 1f;
        float to = in ? 1f : 0f;
        Animation a = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(300);
        a.setFillAfter(true);
        return a;
    }
}
