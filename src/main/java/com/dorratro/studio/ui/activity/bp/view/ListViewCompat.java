/*
 * On each touch-down the list finds the row under the finger and keeps that item's slideView.
 * Every event of the gesture is then forwarded to it before the ListView's own handling, so a
 * horizontal drag slides the row while vertical moves still scroll the list.
 */
package com.dorratro.studio.ui.activity.bp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.dorratro.studio.ui.activity.bp.bean.BloodPressureBean;

/**
 * A ListView whose rows are SlideViews: the touched row (its BloodPressureBean item) gets the
 * touch events so it can slide open, and the list still scrolls.
 */
public class ListViewCompat extends ListView {

    private SlideView focusedItemView;

    public ListViewCompat(Context context) {
        super(context);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Cleared on every down, so a gesture starting on a row that is not a
            // BloodPressureBean, or on empty space, reaches no row.
            focusedItemView = null;
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            if (position != INVALID_POSITION && getItemAtPosition(position) instanceof BloodPressureBean) {
                focusedItemView = ((BloodPressureBean) getItemAtPosition(position)).slideView;
            }
        }
        if (focusedItemView != null) {
            // The event keeps list coordinates; SlideView only uses differences between events, so
            // the offset does not matter.
            focusedItemView.onRequireTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
