/*
 * A sticky-header list that measures itself at its full content height instead of the height its
 * parent offers.
 */
package com.dorratro.doctor.view.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StickyListHeadersListviewInScroll extends StickyListHeadersListView {
    public StickyListHeadersListviewInScroll(Context context) {
        super(context);
    }

    public StickyListHeadersListviewInScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StickyListHeadersListviewInScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so the list is fully expanded inside a scroll view
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // Only the height spec is replaced and width passes through unchanged. The AT_MOST size
        // Integer.MAX_VALUE >> 2 (536870911) fits the 30 bits a MeasureSpec keeps for size,
        // because the top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
