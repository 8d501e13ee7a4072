// Stand-in for CalendarView (not served): the container under which content scrolls; a vertical fling up shrinks its CalendarView to the week view, down opens the month again.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Here only a fling switches the views, and it does so at once without animation; the library's
 * layout follows a drag and animates, and its shrink() and expand() return whether they ran.
 */
public class CalendarLayout extends LinearLayout {
    private final GestureDetector flings;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        flings = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                CalendarView calendarView = calendarView();
                if (calendarView == null || Math.abs(vy) <= Math.abs(vx)) return false;
                if (vy < 0) shrink();
                else expand();
                return true;
            }
        });
    }

    private CalendarView calendarView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) return (CalendarView) child;
        }
        return null;
    }

    public void shrink() {
        CalendarView calendarView = calendarView();
        if (calendarView != null) calendarView.showWeekView();
    }

    public void expand() {
        CalendarView calendarView = calendarView();
        if (calendarView != null) calendarView.showMonthView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return flings.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return flings.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
