// Stand-in for CalendarView (not served): one week as a row of 7 days; the subclass draws each cell through the hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    void setup(List<Calendar> week, int year, int month) {
        mItems.clear();
        for (Calendar day : week) {
            Calendar copy = new Calendar(day.getYear(), day.getMonth(), day.getDay());
            copy.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            mItems.add(copy);
        }
        invalidate();
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mItems.isEmpty()) return;
        measureCells();
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = i * mItemWidth;
            boolean selected = isSelected(calendar);
            // Here hasScheme is always false and onDrawScheme never runs, unlike CalendarView,
            // which draws a day's scheme when it has one.
            if (selected) onDrawSelected(canvas, calendar, x, false);
            onDrawText(canvas, calendar, x, false, selected);
        }
    }
}
