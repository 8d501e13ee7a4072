/*
 * Each show builds a new picker. The listener field is read only when a time is picked, so it can
 * be set or changed after show.
 */
package com.dorratro.studio.ui.activity.bp.dialog;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Picks a measurement time (date, hour and minute), up to now; the listener gets the chosen date.
 */
public class DateDialog {

    private final Context context;
    private OnTimeSelectListener clicklistener;

    public DateDialog(Context context) {
        this.context = context;
    }

    public void setClicklistener(OnTimeSelectListener clicklistener) {
        this.clicklistener = clicklistener;
    }

    public void show() {
        Calendar start = Calendar.getInstance();
        // The range starts one year back from the moment the picker opens and ends at that moment,
        // so neither older nor future times can be chosen.
        start.add(Calendar.YEAR, -1);
        // The type flags below show year, month, day, hour and minute and hide seconds. A pick
        // made while no listener is set is dropped.
        new TimePickerBuilder(context, (date, v) -> {
            if (clicklistener != null) {
                clicklistener.onTimeSelect(date, v);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setRangDate(start, Calendar.getInstance())
                .setDate(Calendar.getInstance())
                .build()
                .show();
    }
}
