// Stand-in for AndroidPicker (not served): a date picker (year-month-day or year-month); submit hands the picked values as text (month and day with two digits).
package cn.qqtheme.framework.picker;

import android.app.Activity;

public class DatePicker extends DateTimePicker {
    private final int mode;
    private OnDatePickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    public DatePicker(Activity activity, int mode) {
        super(activity, mode, NONE);
        this.mode = mode;
    }

    public void setSelectedItem(int year, int month, int day) {
        select(year, month, day, 0, 0);
    }

    /** Year and month (year-month mode). */
    public void setSelectedItem(int year, int month) {
        select(year, month, 1, 0, 0);
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.onWheelListener = listener;
    }

    @Override
    protected void onWheeled(int fieldIndex, int position, String text) {
        if (onWheelListener == null) return;
        if (fieldIndex == 0) onWheelListener.onYearWheeled(position, text);
        else if (fieldIndex == 1) onWheelListener.onMonthWheeled(position, text);
        else if (fieldIndex == 2) onWheelListener.onDayWheeled(position, text);
    }

    /**
     * The library's month-day mode reports to its own OnMonthDayPickListener with month and day
     * only. This stub has no such listener, so in that mode a year-month-day listener gets all
     * three texts.
     */
    @Override
    protected void onSubmit() {
        if (mode == YEAR_MONTH && onDatePickListener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) onDatePickListener).onDatePicked(text(0), text(1));
        } else if (onDatePickListener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(text(0), text(1), text(2));
        }
    }

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
