/*
 * Shows a one-column picker of report types with a custom layout. The constructor puts a synthetic
 * "all" entry (key "all", name "全部项目") first, appends the caller's types after it, builds the
 * picker and loads the list. Finish returns the chosen type key, name and picker index to the
 * listener, then closes. Cancel only closes. Every dismissal reports onDismiss.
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
import com.dorratro.studio.model.patient.PatientsReportTypesResponse;

import java.util.ArrayList;
import java.util.List;

public class CommonOptionsDialog {

    private ClickListenerInterface clickListenerInterface;
    private OptionsPickerView pvCustomOptions;
    /**
     * Index 0 holds the synthetic "all" entry, and the caller's entries follow one position later.
     */
    private ArrayList<PatientsReportTypesResponse.DataDTO.TypeListDTO> typeListDTOS = new ArrayList<>();
    Context context;

    public CommonOptionsDialog(List<PatientsReportTypesResponse.DataDTO.TypeListDTO>openTypeList,Context cxt) {
        context = cxt;
        if (typeListDTOS.size()>0){
            typeListDTOS.clear();
        }
        PatientsReportTypesResponse.DataDTO.TypeListDTO typeListDTO = new PatientsReportTypesResponse.DataDTO.TypeListDTO("all","全部项目");
        // With two caller types the picker has three rows; choosing row 2 reports the caller's
        // second type with position 2.
        typeListDTOS.add(0,typeListDTO);

        // openTypeList is read here and must not be null.
        typeListDTOS.addAll(openTypeList);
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

                String typekey = typeListDTOS.get(options1).getType_key();
                // Both key and name come from the same row. For row 0 they are "all" and "全部项目".
                String itemName = typeListDTOS.get(options1).getType_name();
                // position is the picker index, which is one higher than the index in the caller's
                // list.
                if (clickListenerInterface != null) {
                    clickListenerInterface.onSelect(typekey,itemName,options1);
                }

            }
        }).setLayoutRes(R.layout.pickerview_custom_options_common_new, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.lambdaOnClick(v);
                        // returnData runs the selection listener before the dismiss, so onSelect
                        // arrives before onDismiss.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.lambdaOnClick(v);
                        // Cancel closes without a selection.
                        pvCustomOptions.dismiss();
                    }
                });

            }
        })
                .setOutSideCancelable(false)
                .build();
        // Runs after either button, since both end in dismiss.
        pvCustomOptions.setOnDismissListener(v -> {
            if (clickListenerInterface != null) {
                clickListenerInterface.onDismiss();
            }
        });
        pvCustomOptions.setPicker(typeListDTOS);//添加数据
    }

    public void show() {
        pvCustomOptions.show();
    }

    public interface ClickListenerInterface {


        /**
         * A type_key of "all" means the synthetic first entry rather than one of the caller's
         * types.
         */
        void onSelect(String type_key,String itemName, int position);
        void onDismiss();
    }

}
