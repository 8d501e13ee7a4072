/*
 * Shows one date and time slot with a list of schedule rows. The constructor only stores the
 * values; onCreate, which runs when the dialog is first shown, sets the layout, fills the two
 * labels and hands the list to PaiBanDialogAdapter. The confirm text only dismisses the dialog.
 */
package com.dorratro.doctor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.PaiBanDialogAdapter;
import com.dorratro.doctor.entity.zhinengyujing.ReserveTableReturn;

import java.util.List;

/**
 * Schedule detail of one table cell of the appointment overview: the day and time slot on top,
 * then one row per doctor on duty with booked/total counts (PaiBanDialogAdapter).
 */
public class PaiBanDialog extends Dialog {

    private final String time;
    private final String date;
    /**
     * Handed to the adapter as given, with no copy made here, so the rows show whatever the list
     * holds when the dialog is created.
     */
    private final List<ReserveTableReturn.DataBean.DayBean> dayBeanList;

    public PaiBanDialog(Context context, String time, String date, List<ReserveTableReturn.DataBean.DayBean> dayBeanList) {
        super(context, R.style.MyDialog);
        this.time = time;
        this.date = date;
        this.dayBeanList = dayBeanList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_paiban);
        ((TextView) findViewById(R.id.tv_date)).setText(date);
        ((TextView) findViewById(R.id.tv_time)).setText(time);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new PaiBanDialogAdapter(getContext(), dayBeanList));
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
