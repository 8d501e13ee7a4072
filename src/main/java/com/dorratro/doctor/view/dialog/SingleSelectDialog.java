/*
 * Presents a single-choice wheel picker built with the pickerview OptionsPickerBuilder. The
 * constructor copies each ColumnsBean into cardItem and builds the picker straight away, so show
 * only displays it. The custom layout's finish button calls returnData, which fires the selection
 * lambda with the chosen item's id, and then dismisses. Cancel only dismisses, and taps outside
 * don't close the picker.
 */
package com.dorratro.doctor.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.CardBean;
import com.dorratro.studio.model.SelectPointInfo;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectDialog {
    private ArrayList<CardBean> cardItem = new ArrayList<>();
    Context context;
    private OptionsPickerView pvCustomOptions;
    private ClickListenerInterface clickListenerInterface;
    /**
     * An index into the list, passed to setSelectOptions as the initially highlighted option, not
     * an id.
     */
    private int selectValue;

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public SingleSelectDialog(Context context, List<SelectPointInfo.ColumnsBean> list, int selectValue) {
        this.context = context;
        this.selectValue = selectValue;

        // Keeps the list's order, so picker position i matches list element i.
        for (SelectPointInfo.ColumnsBean info : list) {
            cardItem.add(new CardBean(info.value, info.name));
        }
        initCustomOptionPicker();
    }

    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            // options1 is the wheel position and is mapped back to that CardBean's id; for
            // example, position 2 reports cardItem.get(2).getId().
            int selectId = cardItem.get(options1).getId();
            if (clickListenerInterface != null) {
                clickListenerInterface.onSelect(selectId, v);
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, v -> {
            final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
            TextView tvCancel = (TextView) v.findViewById(com.jalravo.imcommon.R.id.tv_cancel);
            tvSubmit.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                // returnData must run before dismiss so the selection callback fires; cancel skips
                // it, so no callback is made.
                pvCustomOptions.returnData();
                pvCustomOptions.dismiss();
            });

            tvCancel.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                pvCustomOptions.dismiss();
            });
        }).setSelectOptions(selectValue).setOutSideCancelable(false)
                .build();
        // Sets the wheel's items after build; the constructor has already filled cardItem.
        pvCustomOptions.setPicker(cardItem);
    }

    public void show(){
        pvCustomOptions.show();
    }

    public interface ClickListenerInterface {

        void onSelect(int id, View v);
    }
}
