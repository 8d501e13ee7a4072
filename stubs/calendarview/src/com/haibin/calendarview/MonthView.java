// Stand-in for CalendarView (not served): one month as rows of 7 days (with the neighbouring months' days that fill the first and last week); the subclass draws each cell through the hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {
    protected int mYear, mMonth;

    public MonthView(Context context) {
        super(context);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mYear = now.get(java.util.Calendar.YEAR);
        mMonth = now.get(java.util.Calendar.MONTH) + 1;
    }

    void setup(int year, int month, int weekStart) {
        mYear = year;
        mMonth = month;
        mItems.clear();
        java.util.Calendar c = new Calendar(year, month, 1).toJava();
        int lead = (c.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        c.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        int days = new Calendar(year, month, 1).toJava().getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        // Rows fit only the month, four to six; CalendarView's default mode always shows six.
        int cells = (int) Math.ceil((lead + days) / 7.0) * 7;
        for (int i = 0; i < cells; i++) {
            Calendar day = Calendar.of(c);
            day.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            mItems.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        requestLayout();
        invalidate();
    }

    protected void onLoopStart(int x, int y) {
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mItems.isEmpty()) return;
        measureCells();
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = (i % 7) * mItemWidth, y = (i / 7) * mItemHeight;
            onLoopStart(x, y);
            boolean selected = isSelected(calendar);
            // Here hasScheme is always false and onDrawScheme never runs, unlike CalendarView,
            // which draws a day's scheme when it has one.
            if (selected) onDrawSelected(canvas, calendar, x, y, false);
            onDrawText(canvas, calendar, x, y, false, selected);
        }
    }
}
