// Stand-in for CalendarView (not served): holds the month view; a horizontal fling turns to the next or previous month.
package com.haibin.calendarview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MonthViewPager extends FrameLayout {
    private final GestureDetector flings;
    CalendarView calendarView;

    public MonthViewPager(Context context) {
        super(context);
        flings = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Only a fling turns the month; CalendarView's MonthViewPager is a ViewPager that
                // pages as it is dragged.
                if (Math.abs(vx) <= Math.abs(vy) || calendarView == null) return false;
                calendarView.scrollMonth(vx < 0 ? 1 : -1);
                return true;
            }
        });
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
