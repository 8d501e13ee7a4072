// Stand-in for AndroidPicker (not served): an hour/minute picker (24-hour); submit hands the picked time as two-digit text.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.Calendar;

public class TimePicker extends DateTimePicker {
    private OnTimePickListener onTimePickListener;

    public TimePicker(Activity activity) {
        this(activity, HOUR_24);
    }

    public TimePicker(Activity activity, int mode) {
        super(activity, NONE, mode);
    }

    public void setSelectedItem(int hour, int minute) {
        select(current.get(Calendar.YEAR), current.get(Calendar.MONTH) + 1, current.get(Calendar.DAY_OF_MONTH), hour, minute);
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.onTimePickListener = listener;
    }

    @Override
    protected void onSubmit() {
        if (onTimePickListener != null) onTimePickListener.onTimePicked(text(3), text(4));
    }

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }
}
