// Stand-in for Android-PickerView (not served): one wheel of items (IPickerViewData text, else toString); returnData hands the picked position to the select listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * This stub shows one wheel, where the library's setPicker overloads can link up to three;
 * returnData here always reports 0 for the second and third options.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;
    private final int selectOption;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes, CustomListener customListener,
                             ViewGroup decorView, boolean isDialog, boolean outSideCancelable, int selectOption) {
        super(context, layoutRes, customListener, decorView, isDialog, outSideCancelable, "optionspicker");
        this.listener = listener;
        this.selectOption = selectOption;
        wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        wheelContainer.addView(wheel);
    }

    public void setPicker(List<T> optionsItems) {
        int n = optionsItems == null ? 0 : optionsItems.size();
        String[] texts = new String[Math.max(n, 1)];
        texts[0] = "";
        for (int i = 0; i < n; i++) {
            T item = optionsItems.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(0, Math.min(selectOption, texts.length - 1)));
    }

    /** Sets the current position (as a user's scroll would). */
    public void setSelectOptions(int option1) {
        wheel.setValue(option1);
    }

    public void returnData() {
        if (listener != null) listener.onOptionsSelect(wheel.getValue(), 0, 0, clickView());
    }
}
