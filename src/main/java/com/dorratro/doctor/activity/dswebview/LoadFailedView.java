/*
 * Error placeholder that inflates view_load_failed into itself and passes taps on its reload text
 * to a single ClickListener; DsWebViewActivity shows it when a load fails and reloads the page in
 * that callback.
 */
package com.dorratro.doctor.activity.dswebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dorratro.doctor.R;

public class LoadFailedView extends FrameLayout {

    public interface ClickListener {

        void onClick();
    }

    private ClickListener mListener;

    public LoadFailedView(Context context) {
        super(context);
        init();
    }

    public LoadFailedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadFailedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LoadFailedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor calls this, so the view works both from XML and from code; the tap handler
     * ignores taps while no listener is set.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_load_failed, this, true);

        findViewById(R.id.textview_reload).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick();
            }
        });
    }

    /**
     * Replaces any earlier listener; null turns the reload tap off.
     */
    public void setClickListener(ClickListener listener) {
        this.mListener = listener;
    }

}
