/*
 * Passes the platform date-set callback on to the app's own OnDateSetListener, so callers depend
 * only on that interface; with a null listener, confirming just closes the dialog.
 */
package com.dorratro.doctor.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * Date picker dialog of the reservation screens: the platform dialog, reporting the picked date
 * (month 0-based) to its own listener when the user confirms.
 */
public class MyDatePickerDialog extends DatePickerDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth);
    }

    public MyDatePickerDialog(Context context, int themeResId, final OnDateSetListener listener,
                              int year, int monthOfYear, int dayOfMonth) {
        // The month stays 0-based as the platform gives it: picking 5 March reports m = 2.
        super(context, themeResId, (view, y, m, d) -> {
            if (listener != null) listener.onDateSet(view, y, m, d);
        }, year, monthOfYear, dayOfMonth);
    }
}
