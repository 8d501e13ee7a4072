/*
 * Adds no behaviour: both constructors pass straight to the app's CommonShapeButton, so drawing
 * and attributes come from there.
 */
package com.prinozo.libcommon.view.shape;

import android.content.Context;
import android.util.AttributeSet;

/** The library module's shape Button: the app's {@link com.dorratro.doctor.view.CommonShapeButton}. */
public class CommonShapeButton extends com.dorratro.doctor.view.CommonShapeButton {
    public CommonShapeButton(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this two-argument constructor.
     */
    public CommonShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
