/*
 * Wraps a one-column options picker from the pickerview library, shown with a custom layout
 * listing order statuses. The constructor turns each status into a CardBean carrying its code and
 * message, builds the picker with finish and cancel buttons, and loads the list; show() then
 * displays it. Finish reports the chosen status code and index to the listener before closing.
 * Cancel only closes. Any dismissal reports onDismiss.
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
import com.dorratro.doctor.entity.OrderConfigResponse;

import java.util.ArrayList;
import java.util.List;

public class ChooseStatusDialog {

    /**
     * May be null, in which case selections and dismissals are simply not reported.
     */
    private ClickListenerInterface clickListenerInterface;
    private OptionsPickerView pvCustomOptions;
    /**
     * Same order as statusList, so a picker index maps straight back to its status.
     */
    private ArrayList<CardBean> cardItem = new ArrayList<>();
    Context context;

    public ChooseStatusDialog(Context cxt, List<OrderConfigResponse.DataBean.StatusListBean> statusList) {
        context = cxt;

        for (int i = 0; i < statusList.size(); i++) {
            OrderConfigResponse.DataBean.StatusListBean bean = statusList.get(i);
            // The status code becomes the CardBean id, which onSelect later reports as the status.
            cardItem.add(new CardBean(bean.status_code, bean.status_msg));
        }
        initCustomOptionPicker();
    }


    public void setClicklistener(ClickListenerInterface clicklistener) {
        this.clickListenerInterface = clicklistener;
    }


    private void initCustomOptionPicker() {// 条件选择器初始化，自定义布局

        /*
         * 注意事项：
         * 自定义布局中，id为 optionspicker 或者 timepicker 的布局以及其子控件必须要有，否则会报空指针。
         */

        pvCustomOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                int id = cardItem.get(options1).getId();
                // Only the first-level index matters because setPicker receives a single list;
                // option2 and options3 are ignored.
                if (clickListenerInterface != null) {
                    clickListenerInterface.onSelect(id,options1);
                }

            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.lambdaOnClick(v);
                        // returnData runs the selection listener above, and dismiss follows, so
                        // the listener gets onSelect before onDismiss.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.lambdaOnClick(v);
                        // Cancel skips returnData, so the listener gets onDismiss alone.
                        pvCustomOptions.dismiss();
                    }
                });

            }
        })
                .setOutSideCancelable(false)
                .build();
        // Runs after both finish and cancel, since both end in dismiss.
        pvCustomOptions.setOnDismissListener(v -> {
            if (clickListenerInterface != null) {
                clickListenerInterface.onDismiss();
            }
        });
        // Loaded after build, because setPicker is called on the built picker.
        pvCustomOptions.setPicker(cardItem);//添加数据
    }

    public void show() {
        pvCustomOptions.show();
    }

    public interface ClickListenerInterface {


        /**
         * status is the chosen entry's status_code; position is its index in the original
         * statusList.
         */
        void onSelect(int status, int position);
        void onDismiss();
    }

}
