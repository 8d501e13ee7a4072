// Stand-in for CalendarView (not served): the row of weekday labels above the days; told of the week start and of each selection.
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeekBar extends LinearLayout {
    private static final String[] DEFAULT_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekBar(Context context) {
        // The bar starts without labels here, while CalendarView's WeekBar inflates its seven
        // labels from a layout in the constructor.
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** The plain bar used when the layout names none: seven labels. */
    static WeekBar plain(Context context) {
        WeekBar bar = new WeekBar(context);
        for (int i = 0; i < 7; i++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            bar.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return bar;
    }

    /** Colours every label. */
    public void setTextColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) ((TextView) child).setTextColor(color);
        }
    }

    /** Index of calendar's weekday in a bar starting on weekStart (1 Sunday .. 7 Saturday). */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        return (calendar.getWeek() - weekStart + 7) % 7;
    }

    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) ((TextView) child).setText(DEFAULT_NAMES[(i + weekStart - 1) % 7]);
        }
    }
}
