// Stand-in for Android-PickerView (not served): year/month/day/hour/minute/second wheels (those the type array shows) kept inside the range; returnData hands the picked date to the select listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final Calendar start, end, current;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    public TimePickerView(Context context, OnTimeSelectListener listener, int layoutRes, CustomListener customListener,
                          ViewGroup decorView, boolean isDialog, boolean outSideCancelable,
                          boolean[] type, Calendar start, Calendar end, Calendar date) {
        super(context, layoutRes, customListener, decorView, isDialog, outSideCancelable, "timepicker");
        this.listener = listener;
        this.start = start != null ? (Calendar) start.clone() : calendar(1900);
        // With no end given, the range stops at the first instant of 1 January 2100, where the
        // library's default end is 31 December 2100, so the rest of 2100 cannot be picked in this
        // stub.
        this.end = end != null ? (Calendar) end.clone() : calendar(2100);
        this.current = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        clamp();
        for (int i = 0; i < FIELDS.length; i++) {
            final int field = FIELDS[i];
            NumberPicker wheel = new NumberPicker(context);
            wheel.setWrapSelectorWheel(false);
            if (field == Calendar.MONTH) wheel.setFormatter(v -> String.valueOf(v + 1));
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> setField(field, newVal));
            wheels[i] = wheel;
            if (type == null || (i < type.length && type[i])) wheelContainer.addView(wheel);
        }
        refresh();
    }

    private static Calendar calendar(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        return c;
    }

    /** Sets one field as a wheel scroll would; a month/year change keeps the day inside the new month. */
    private void setField(int field, int value) {
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(field, value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(field, value);
        }
        clamp();
        refresh();
    }

    private void clamp() {
        if (current.before(start)) current.setTimeInMillis(start.getTimeInMillis());
        if (current.after(end)) current.setTimeInMillis(end.getTimeInMillis());
    }

    /** Each wheel's bounds: the range's own value while all larger fields equal the range's end, else the calendar's. */
    private void refresh() {
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int f = FIELDS[i];
            int min = atStart ? start.get(f) : current.getActualMinimum(f);
            int max = atEnd ? end.get(f) : current.getActualMaximum(f);
            NumberPicker wheel = wheels[i];
            wheel.setMinValue(Math.min(min, max));
            wheel.setMaxValue(max);
            wheel.setValue(current.get(f));
            atStart &= current.get(f) == start.get(f);
            atEnd &= current.get(f) == end.get(f);
        }
    }

    /** Sets the shown date (as the user's scroll would). */
    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        clamp();
        refresh();
    }

    /**
     * current goes out as is, milliseconds included, from the clock or the given date; the library
     * instead parses its wheels' "yyyy-MM-dd HH:mm:ss" text, so its date is in whole seconds.
     */
    public void returnData() {
        if (listener != null) listener.onTimeSelect(current.getTime(), clickView());
    }
}
