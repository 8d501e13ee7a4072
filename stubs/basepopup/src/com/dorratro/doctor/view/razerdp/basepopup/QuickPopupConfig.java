// Stand-in for BasePopup 2.x (not served): the options a QuickPopupBuilder popup is built with.
package com.dorratro.doctor.view.razerdp.basepopup;

import android.view.animation.Animation;

public class QuickPopupConfig {
    boolean blurBackground;
    Animation showAnimation;
    Animation dismissAnimation;

    /** Blurring is not drawn here: a blurred popup gets a darker mask over the screen instead. */
    public QuickPopupConfig blurBackground(boolean blur) {
        blurBackground = blur;
        return this;
    }

    public QuickPopupConfig withShowAnimation(Animation animation) {
        showAnimation = animation;
        return this;
    }

    public QuickPopupConfig withDismissAnimation(Animation animation) {
        dismissAnimation = animation;
        return this;
    }
}
