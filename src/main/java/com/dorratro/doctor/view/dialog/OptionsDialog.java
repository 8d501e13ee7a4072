/*
 * Offers a fixed wheel of four day-range labels and returns the chosen label text. The constructor
 * copies the labels from str into cardItem and builds the picker. After setClicklistener and show,
 * the finish button pushes the current wheel position through returnData to onOptionsSelect, which
 * looks up the label and passes it on. Cancel closes without any callback, and no dismiss
 * notification exists.
 */
package com.dorratro.doctor.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.CardBean;

import java.util.ArrayList;

/**
 * 时间范围选择弹框
 **/

public class OptionsDialog {

    private OptionsPickerView pvCustomOptions;
    private ClickListenerInterface clickListenerInterface;
    private ArrayList<CardBean> cardItem = new ArrayList<>();
    /**
     * This order is the wheel order; options1 indexes straight into cardItem, so position 1 yields
     * "近30日".
     */
    String[] str = {"近7日", "近30日", "近60日", "近90日"};

    Context context;

    public OptionsDialog(Context context) {
        this.context = context;
        for (int i = 0; i < str.length; i++) {
            // Rows are built from the label alone, and the listener receives that label, not an
            // id.
            cardItem.add(new CardBean(str[i]));
        }
        initCustomOptionPicker();
    }

    //设置dialog的按钮的点击事件
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private void initCustomOptionPicker() {
        // Built in one step and assigned before setPicker; the anonymous button handlers read
        // pvCustomOptions only when clicked, after this assignment.
        pvCustomOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = cardItem.get(options1).getPickerViewText();
                if (clickListenerInterface != null) {
                    clickListenerInterface.onSelect(tx, v);
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(com.jalravo.imcommon.R.id.tv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Calling returnData before dismiss produces the onSelect
                                // callback; without it the finish button would only close the
                                // picker.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Cancelling skips returnData, and outside taps are disabled, so
                                // no path other than finish reports a selection.
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                }).setOutSideCancelable(false)
                .build();
        pvCustomOptions.setPicker(cardItem);//添加数据
    }

    public interface ClickListenerInterface {
        /**
         * content is the label text from str, such as "近7日".
         */
        void onSelect(String content, View view);
    }

    public void show() {
        pvCustomOptions.show();
    }
}
