/*
 * Delegates construction to the app's CommonShapeRelativeLayout and adds three setters that
 * forward to the inherited shape setters.
 */
package com.prinozo.libcommon.view.shape;

import android.content.Context;
import android.util.AttributeSet;

/** The library module's shape RelativeLayout: the app's {@link com.dorratro.doctor.view.CommonShapeRelativeLayout}. */
public class CommonShapeRelativeLayout extends com.dorratro.doctor.view.CommonShapeRelativeLayout {
    public CommonShapeRelativeLayout(Context context) {
        super(context);
    }

    public CommonShapeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each setM method passes its argument unchanged to the inherited setter of the same name
     * without the M, and leaves redrawing to that setter.
     */
    public void setMFillColor(int fillColor) {
        setFillColor(fillColor);
    }

    public void setMStrokeColor(int strokeColor) {
        setStrokeColor(strokeColor);
    }

    public void setMStrokeWidth(int strokeWidth) {
        setStrokeWidth(strokeWidth);
    }
}
