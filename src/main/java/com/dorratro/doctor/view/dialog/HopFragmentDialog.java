/*
 * Shows a titled one-column wheel picker over workroom entries or plain strings and reports the
 * selected row. Each constructor fills cardItem and builds the picker at once, and the title is
 * read while the custom layout is bound, so it is fixed at construction. Callbacks go to a
 * DoctorSelectDialog.ClickListenerInterface. Confirming delivers onSelect with the row id and
 * wheel index, then onDismiss as the picker closes, while cancelling delivers onDismiss alone.
 */
package com.dorratro.doctor.view.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.CardBean;
import com.dorratro.studio.model.PatientTabConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题的选择弹出框
 **/

public class HopFragmentDialog {

    private OptionsPickerView pvCustomOptions;
    private DoctorSelectDialog.ClickListenerInterface clickListenerInterface;
    private ArrayList<CardBean> cardItem = new ArrayList<>();
    Context context;

    /**
     * Text placed after "选择" in the header; only the first constructor sets it.
     */
    private String tvHopFragmentTitle;

    public HopFragmentDialog(Context context, String tvHopFragmentTitle, List<PatientTabConfig.DataBean> doctorBeans) {
        this.context = context;
        this.tvHopFragmentTitle = tvHopFragmentTitle;
        for (PatientTabConfig.DataBean doctorBean : doctorBeans) {
            // Each row's id is the entry's workroom_id, so the id passed to onSelect is that
            // workroom id and not the position.
            cardItem.add(new CardBean(doctorBean.workroom_id, doctorBean.getName()));
        }
        initCustomOptionPicker();
    }

    public HopFragmentDialog(List<String> strList, Context context) {
        this.context = context;
        for (int i = 0; i < strList.size(); i++) {
            // Here the id is the position, so the third string yields id 2.
            cardItem.add(new CardBean(i, strList.get(i)));
        }
        initCustomOptionPicker();
    }

    //设置dialog的按钮的点击事件
    public void setClicklistener(DoctorSelectDialog.ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private void initCustomOptionPicker() {
        (pvCustomOptions = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            int id = (int) cardItem.get(options1).getId();
            if (clickListenerInterface != null) {
                clickListenerInterface.onSelect(id, options1);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options_hop_fragment, v -> {
                    final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                    final TextView ivCancel = (TextView) v.findViewById(com.jalravo.imcommon.R.id.tv_cancel);
                    final AppCompatTextView appCompatTextView = (AppCompatTextView) v.findViewById(R.id.tv_hop_fragment_title);
                    // For a title of "工作室" the header reads "选择工作室".
                    appCompatTextView.setText("选择" + tvHopFragmentTitle);
                    tvSubmit.setOnClickListener(v1 -> {
                        VdsAgent.lambdaOnClick(v1);
                        // Fires the select callback with the current wheel position before
                        // closing, so onSelect comes before onDismiss.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    });

                    ivCancel.setOnClickListener(v12 -> {
                        VdsAgent.lambdaOnClick(v12);
                        // Cancel closes without returnData, so no selection is reported; with
                        // outside taps disabled, these two buttons are the only way out.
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
