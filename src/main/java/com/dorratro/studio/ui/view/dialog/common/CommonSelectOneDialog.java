/*
 * Generic one-wheel chooser built on the bigkoo OptionsPickerView. Each constructor copies the
 * caller's items, title and, optionally, a button colour and starting row into fields, then builds
 * the picker at once. On confirm, the chosen item and its index go to the registered listener, and
 * every close, whether confirm or cancel, reports onDismiss. show() only displays the picker that
 * is already built, so all configuration must happen before it is called.
 */
package com.dorratro.studio.ui.view.dialog.common;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dorratro.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class CommonSelectOneDialog<T> {
    private OptionsPickerView pvCustomOptions;
    Context context;
    /**
     * This is the dialog's own copy of the items; the wheel displays it, and the selection
     * callback indexes into it by wheel position.
     */
    private ArrayList<T> typeListDTOS = new ArrayList<>();
    private ClickListenerInterface clickListenerInterface;
    private String title = "";
    private String textColor = "";
    /**
     * Starting row for the wheel; it stays 0 (the first item) unless the five-argument constructor
     * sets it.
     */
    private int selectValue = 0;
    private boolean outSideCancelable = false;

    /**
     * The flag is only read by the builder, so the whole picker is rebuilt here; the listener and
     * items kept in fields carry over to the new picker.
     */
    public void setOutSideCancelable(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
        initCustomOptionPicker();
    }

    //如果直接实例化没有颜色的，表示使用默认颜色
    public CommonSelectOneDialog(List<T> typeListDTOS1, Context context, String title) {
        this.context = context;
        this.title = title;
        if (typeListDTOS.size() > 0) {
            typeListDTOS.clear();
        }
        // A null list makes addAll throw before any picker exists.
        typeListDTOS.addAll(typeListDTOS1);
        initCustomOptionPicker();

    }

    public CommonSelectOneDialog(List<T> typeListDTOS1, Context context, String title, String color) {
        this.context = context;
        this.title = title;
        if (typeListDTOS.size() > 0) {
            typeListDTOS.clear();
        }
        typeListDTOS.addAll(typeListDTOS1);
        this.textColor = color;
        initCustomOptionPicker();

    }
    //如果直接实例化有颜色的，需要用16进制的色值哦，用字符串的示例：#FFFFFF

    public CommonSelectOneDialog(List<T> typeListDTOS1, Context context, String title, String color, int selectValue) {
        this.context = context;
        this.title = title;
        this.selectValue = selectValue;
        if (typeListDTOS.size() > 0) {
            typeListDTOS.clear();
        }
        typeListDTOS.addAll(typeListDTOS1);
        this.textColor = color;
        initCustomOptionPicker();

    }


    /*点击监听*/
    public interface ClickListenerInterface<T> {
        void onSelect(T id, int pos);

        void onDismiss();
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private void initCustomOptionPicker() {
        pvCustomOptions = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            int pos = options1;
            if (clickListenerInterface != null)
                clickListenerInterface.onSelect(typeListDTOS.get(pos), pos);
        }).setLayoutRes(R.layout.pickerview_custom_options_common_pro_filter, v -> {
            final TextView tvSubmit = v.findViewById(R.id.tv_finish);
            final TextView cancel = v.findViewById(R.id.tv_cancel);
            final TextView title_top = v.findViewById(R.id.tv_title);
            title_top.setText(title);
            // An empty colour keeps the layout's own button colours; a string that
            // Color.parseColor cannot read throws IllegalArgumentException here.
            if (!TextUtils.isEmpty(textColor)) {
                cancel.setTextColor(Color.parseColor(textColor));
                tvSubmit.setTextColor(Color.parseColor(textColor));
            }
            tvSubmit.setOnClickListener(view -> {
                // returnData sends the current wheel row into the selection lambda above, so
                // onSelect fires before dismiss triggers onDismiss.
                pvCustomOptions.returnData();
                pvCustomOptions.dismiss();

            });
            cancel.setOnClickListener(view -> {
                pvCustomOptions.dismiss();

            });
        }).setSelectOptions(selectValue)//设置选择条目
                .setOutSideCancelable(outSideCancelable)
                .build();

        // This fires on every close, including right after a confirm, so a listener receives
        // onDismiss even when onSelect has already run.
        pvCustomOptions.setOnDismissListener(dialogInterface -> {
            if (clickListenerInterface != null) {
                clickListenerInterface.onDismiss();
            }
        });
        pvCustomOptions.setPicker(typeListDTOS);
    }


    public void show() {
        pvCustomOptions.show();
    }
}
