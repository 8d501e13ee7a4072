/*
 * Adds no behaviour to the library title bar. It gives the app package its own class and an
 * onViewClick interface that extends the library's, so code in this package can use either type.
 */
package com.dorratro.doctor.view;

import android.content.Context;
import android.util.AttributeSet;

/** The app module's title bar: the library's {@link com.prinozo.libcommon.view.TitlebarView}. */
public class TitlebarView extends com.prinozo.libcommon.view.TitlebarView {

    public interface onViewClick extends com.prinozo.libcommon.view.TitlebarView.onViewClick {
    }

    public TitlebarView(Context context) {
        super(context);
    }

    public TitlebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitlebarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
