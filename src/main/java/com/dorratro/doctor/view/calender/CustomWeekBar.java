/*
 * Replaces the calendar library's week header with a white bar inflated from custom_week_bar,
 * whose children are TextViews. When the week start changes, each child's label is re-picked from
 * a string array. On date selection the selected mark moves from the last highlighted child to the
 * child for the new date.
 */
package com.dorratro.doctor.view.calender;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;
import com.dorratro.doctor.R;

public class CustomWeekBar extends WeekBar {
    /**
     * Child index marked selected last time; it starts at 0, so the first selection clears child
     * 0.
     */
    private int mPreSelectedIndex;

    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
        setBackgroundColor(Color.WHITE);
        setTextColor(context.getResources().getColor(R.color.color_666666));
    }

    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        // The old child is cleared before the new one is set, so selecting the same index again
        // leaves it selected.
        this.getChildAt(mPreSelectedIndex).setSelected(false);
        int index = getViewIndexByCalendar(calendar, weekStart);
        this.getChildAt(index).setSelected(true);
        mPreSelectedIndex = index;
    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(getWeekString(i, weekStart));
        }
    }

    /**
     * The array needs at least seven entries. With weekStart 1 the index is used as is. With 2 it
     * shifts forward, so index 0 gives res[1] and index 6 wraps to res[0]. Any other value shifts
     * back, so index 0 gives res[6] and index 3 gives res[2].
     */
    private String getWeekString(int index, int weekStart) {
        String[] res = getContext().getResources().getStringArray(R.array.chinese_week_string_array);
        if (weekStart == 1) {
            return res[index];
        }
        if (weekStart == 2) {
            return res[index == 6 ? 0 : index + 1];
        }
        return res[index == 0 ? 6 : index - 1];
    }

}
