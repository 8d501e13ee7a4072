// Stand-in for AndroidPicker (not served): year/month/day and hour/minute wheels (as the modes show) kept inside the range; DatePicker and TimePicker hand the values on.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.qqtheme.framework.popup.WheelPopup;

import java.util.Calendar;
import java.util.Locale;

public abstract class DateTimePicker extends WheelPopup {
    public static final int NONE = -1;
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;
    public static final int MONTH_DAY = 2;
    public static final int HOUR_24 = 3;
    protected static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private final boolean[] shown = new boolean[FIELDS.length];
    private final NumberPicker[] fieldWheels = new NumberPicker[FIELDS.length];
    protected final Calendar start = Calendar.getInstance(), end = Calendar.getInstance(), current = Calendar.getInstance();
    private boolean resetWhileWheel = true;

    protected DateTimePicker(Activity activity, int dateMode, int timeMode) {
        super(activity);
        shown[0] = dateMode == YEAR_MONTH_DAY || dateMode == YEAR_MONTH;
        shown[1] = dateMode != NONE;
        shown[2] = dateMode == YEAR_MONTH_DAY || dateMode == MONTH_DAY;
        shown[3] = shown[4] = timeMode != NONE;
        current.set(Calendar.SECOND, 0);
        current.set(Calendar.MILLISECOND, 0);
        if (dateMode == NONE) {
            start.setTimeInMillis(current.getTimeInMillis());
            end.setTimeInMillis(current.getTimeInMillis());
            setTime(start, 0, 0);
            setTime(end, 23, 59);
        } else {
            setRange(1900, 2100);
        }
    }

    private static void setTime(Calendar c, int hour, int minute) {
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private static void setDate(Calendar c, int year, int month, int day, int hour, int minute) {
        c.clear();
        c.set(year, month - 1, 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        setTime(c, hour, minute);
    }

    /** Years startYear..endYear, whole years. */
    public void setRange(int startYear, int endYear) {
        setDate(start, startYear, 1, 1, 0, 0);
        setDate(end, endYear, 12, 31, 23, 59);
    }

    public void setRangeStart(int year, int month, int day) {
        setDate(start, year, month, day, 0, 0);
    }

    public void setRangeEnd(int year, int month, int day) {
        setDate(end, year, month, day, 23, 59);
    }

    /** When true, turning a wheel puts the smaller wheels back to their first value. */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    protected void select(int year, int month, int day, int hour, int minute) {
        setDate(current, year, month, day, hour, minute);
    }

    private void clamp() {
        if (current.before(start)) current.setTimeInMillis(start.getTimeInMillis());
        if (current.after(end)) current.setTimeInMillis(end.getTimeInMillis());
    }

    /** Text of a field's value: the year as is, the month from 1, the rest with two digits. */
    protected String text(int index) {
        int v = current.get(FIELDS[index]);
        if (index == 0) return String.valueOf(v);
        return String.format(Locale.US, "%02d", index == 1 ? v + 1 : v);
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (!shown[i]) continue;
            final int index = i;
            NumberPicker wheel = newWheel(row);
            if (i == 1) wheel.setFormatter(v -> String.format(Locale.US, "%02d", v + 1));
            else if (i > 1) wheel.setFormatter(v -> String.format(Locale.US, "%02d", v));
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheel(index, newVal));
            fieldWheels[i] = wheel;
        }
        refresh(-1);
    }

    private void onWheel(int index, int value) {
        int field = FIELDS[index];
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(field, value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(field, value);
        }
        refresh(resetWhileWheel ? index : -1);
        onWheeled(index, fieldWheels[index].getValue() - fieldWheels[index].getMinValue(), text(index));
    }

    /** Told after a wheel turned (index into FIELDS, position on that wheel, the value's text). */
    protected void onWheeled(int fieldIndex, int position, String text) {
    }

    /** Bounds of each field: the range's own value while all larger fields equal the range's end, else the calendar's. */
    private void refresh(int resetBelow) {
        clamp();
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int f = FIELDS[i];
            int min = atStart ? start.get(f) : current.getActualMinimum(f);
            int max = atEnd ? end.get(f) : current.getActualMaximum(f);
            if (resetBelow >= 0 && i > resetBelow && shown[i]) current.set(f, min);
            if (current.get(f) < min) current.set(f, min);
            if (current.get(f) > max) current.set(f, max);
            NumberPicker wheel = fieldWheels[i];
            if (wheel != null) {
                wheel.setMinValue(Math.min(min, max));
                wheel.setMaxValue(max);
                wheel.setValue(current.get(f));
            }
            atStart &= current.get(f) == start.get(f);
            atEnd &= current.get(f) == end.get(f);
        }
    }

    @Override
    public void show() {
        clamp();
        super.show();
    }
}
