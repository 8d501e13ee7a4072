/*
 * Wraps a one-column wheel picker that lists doctors or plain strings and reports which entry was
 * chosen. Each constructor turns its input into CardBean rows in cardItem and then builds the
 * picker once, after which callers register a listener with setClicklistener and call show.
 * Confirming calls returnData, which fires the select callback with the wheel index, and the
 * dismiss that follows fires onDismiss. Cancelling fires only onDismiss.
 */
package com.dorratro.doctor.view.dialog;

import android.content.Context;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.CardBean;
import com.dorratro.doctor.entity.DoctorGroupResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生选择弹框
 **/

public class DoctorSelectDialog {

    private OptionsPickerView pvCustomOptions;
    private ClickListenerInterface clickListenerInterface;
    /**
     * Rows shown by the wheel, in input order; the wheel index passed to callbacks is the position
     * in this list.
     */
    private ArrayList<CardBean> cardItem = new ArrayList<>();
    Context context;

    public DoctorSelectDialog(Context context, List<DoctorGroupResponse.DataBean.ListBean> doctorBeans) {
        this.context = context;
        for (DoctorGroupResponse.DataBean.ListBean doctorBean : doctorBeans) {
            // Doctor rows carry doc_id as their id, so onSelect reports that id rather than the
            // row position.
            cardItem.add(new CardBean(doctorBean.doc_id, doctorBean.doc_name));
        }
        initCustomOptionPicker();
    }

    public DoctorSelectDialog(List<String> strList, Context context) {
        this.context = context;
        for (int i = 0; i < strList.size(); i++) {
            // Plain strings get their list position as id, so for ["A","B"] picking "B" reports id
            // 1 and index 1.
            cardItem.add(new CardBean(i, strList.get(i)));
        }
        initCustomOptionPicker();
    }

    //设置dialog的按钮的点击事件
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private void initCustomOptionPicker() {
        (pvCustomOptions = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            // options1 is the selected wheel position; the stored id is narrowed to int before it
            // is handed to the listener.
            int id = (int) cardItem.get(options1).getId();
            if (clickListenerInterface != null) {
                clickListenerInterface.onSelect(id, options1);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, v -> {
                    // The custom layout supplies its own finish and cancel buttons; outside taps
                    // are disabled further down, so these buttons are the only way to close the
                    // picker.
                    final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                    final TextView ivCancel = (TextView) v.findViewById(com.jalravo.imcommon.R.id.tv_cancel);
                    tvSubmit.setOnClickListener(v1 -> {
                        VdsAgent.lambdaOnClick(v1);
                        // returnData runs the select callback with the current wheel position;
                        // calling it before dismiss makes onSelect arrive ahead of onDismiss.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    });

                    ivCancel.setOnClickListener(v12 -> {
                        VdsAgent.lambdaOnClick(v12);
                        pvCustomOptions.dismiss();
                    });
                }).setOutSideCancelable(false)
                .build())
                .setOnDismissListener(o -> {
                    if (clickListenerInterface != null) {
                        clickListenerInterface.onDismiss();
                    }
                });
        pvCustomOptions.setPicker(cardItem);//添加数据
    }

    public interface ClickListenerInterface {
        void onSelect(int jobId, int index);

        void onDismiss();//弹框消失时回调
    }

    public void show() {
        pvCustomOptions.show();
    }
}
