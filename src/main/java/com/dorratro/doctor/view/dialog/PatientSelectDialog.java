/*
 * Lets the user pick one patient-list category from the given names and reports its id and
 * position. The constructor turns the names into CardBean rows with computed ids and builds the
 * picker; setClicklistener and show follow. Finish sends onSelect and then onDismiss, while cancel
 * sends only onDismiss.
 */
package com.dorratro.doctor.view.dialog;

import android.content.Context;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.CardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者清单分类选择弹框
 **/

public class PatientSelectDialog {

    private OptionsPickerView pvCustomOptions;
    private ClickListenerInterface clickListenerInterface;
    private ArrayList<CardBean> cardItem = new ArrayList<>();
    Context context;

    public PatientSelectDialog(Context context, List<String> flagName) {
        this.context = context;
        for (int i = 0; i < flagName.size(); i++) {
            // The first entry gets id -99 instead of 0 and the rest keep their position, so
            // ["X","A","B"] yields ids -99, 1, 2, and picking "A" reports id 1, index 1.
            cardItem.add(new CardBean(i == 0 ? -99 : i, flagName.get(i)));
        }
        initCustomOptionPicker();
    }

    //设置dialog的按钮的点击事件
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private void initCustomOptionPicker() {
        (pvCustomOptions = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            // For the first row this gives -99 while options1 is 0, so id and index differ only
            // there.
            int id = (int) cardItem.get(options1).getId();
            if (clickListenerInterface != null) {
                clickListenerInterface.onSelect(id, options1);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, v -> {
                    final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                    final TextView ivCancel = (TextView) v.findViewById(com.jalravo.imcommon.R.id.tv_cancel);
                    tvSubmit.setOnClickListener(v1 -> {
                        VdsAgent.lambdaOnClick(v1);
                        // returnData delivers the selection before dismiss triggers onDismiss.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    });

                    ivCancel.setOnClickListener(v12 -> {
                        VdsAgent.lambdaOnClick(v12);
                        // Closes without a selection; onDismiss still fires through the listener
                        // attached above.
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
        void onSelect(int medId, int index);

        void onDismiss();//弹框消失时回调
    }

    public void show() {
        pvCustomOptions.show();
    }
}
