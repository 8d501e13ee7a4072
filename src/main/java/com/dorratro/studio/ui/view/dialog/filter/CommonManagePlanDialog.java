/*
 * One-wheel chooser over management plan entries, wrapping a bigkoo OptionsPickerView that uses
 * the shared filter layout. The constructor stores the title, copies the entries and builds the
 * picker at once; show() then only displays it. On confirm, the listener receives the chosen
 * entry's string id, name and row index, and every close, whether confirm or cancel, reports
 * onDismiss.
 */
package com.dorratro.studio.ui.view.dialog.filter;

import android.content.Context;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dorratro.doctor.R;
import com.dorratro.studio.model.patient.SearchManagePlanResponse;

import java.util.ArrayList;
import java.util.List;

public class CommonManagePlanDialog {
    private OptionsPickerView pvCustomOptions;
    Context context;
    private ArrayList<SearchManagePlanResponse.DataDTO> typeListDTOS = new ArrayList<>();
    private ClickListenerInterface clickListenerInterface;
    /**
     * Unlike its sibling dialogs this has no empty-string default, but the constructor always
     * assigns it before the picker reads it.
     */
    private String title;

    public CommonManagePlanDialog(List<SearchManagePlanResponse.DataDTO> typeListDTOS1, Context context, String title) {
        this.context = context;
        this.title = title;
        if (typeListDTOS.size() > 0) {
            typeListDTOS.clear();
        }
        typeListDTOS.addAll(typeListDTOS1);
        initCustomOptionPicker();

    }


    /*点击监听*/
    public interface ClickListenerInterface {
        void onSelect(String id, String title, int pos);

        void onDismiss();
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private void initCustomOptionPicker() {
        pvCustomOptions = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String id = this.typeListDTOS.get(options1).getId();
            // This local shadows the title field, which the layout callback uses for the header.
            String title = this.typeListDTOS.get(options1).getName();
            int pos = options1;
            if (clickListenerInterface != null)
                clickListenerInterface.onSelect(id, title, pos);
        }).setLayoutRes(R.layout.pickerview_custom_options_common_pro_filter, v -> {
            final TextView tvSubmit = v.findViewById(R.id.tv_finish);
            final TextView cancel = v.findViewById(R.id.tv_cancel);
            final TextView title_top = v.findViewById(R.id.tv_title);
            title_top.setText(title);
            tvSubmit.setOnClickListener(view -> {
                // returnData hands the current row to the selection lambda before dismiss, so a
                // confirm yields onSelect and then onDismiss.
                pvCustomOptions.returnData();
                pvCustomOptions.dismiss();

            });
            cancel.setOnClickListener(view -> {
                pvCustomOptions.dismiss();
            });
        }).setOutSideCancelable(false)//禁用点按外部消失键
                .build();

        pvCustomOptions.setOnDismissListener(dialogInterface -> {
            if (clickListenerInterface != null) {
                clickListenerInterface.onDismiss();
            }
        });
        // The wheel is filled from the copy, not from the caller's list.
        pvCustomOptions.setPicker(typeListDTOS);
    }


    public void show() {
        pvCustomOptions.show();
    }
}
