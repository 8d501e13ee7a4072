/*
 * Both constructors delegate unchanged to the app's CommonShapeLinearLayout, which supplies all
 * drawing and attribute handling.
 */
package com.prinozo.libcommon.view.shape;

import android.content.Context;
import android.util.AttributeSet;

/** The library module's shape LinearLayout: the app's {@link com.dorratro.doctor.view.CommonShapeLinearLayout}. */
public class CommonShapeLinearLayout extends com.dorratro.doctor.view.CommonShapeLinearLayout {
    public CommonShapeLinearLayout(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor and passes the XML attributes on.
     */
    public CommonShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
