/*
 * Adds no behaviour: it is a plain subclass of the library's sliding tab strip whose three
 * constructors pass straight through, so layouts can refer to it by a separate class name.
 */
package com.dorratro.studio.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip over the patient groups of the home tab (hospital and IHEC patient lists):
 * FlycoTabLayout's sliding tabs under their own name, so their look is set apart in the layouts.
 */
public class SlidingTabLayoutPatientManage extends com.flyco.tablayout.SlidingTabLayout {

    public SlidingTabLayoutPatientManage(Context context) {
        super(context);
    }

    public SlidingTabLayoutPatientManage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayoutPatientManage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
