// Stand-in for Android-PickerView (not served): told when a picker closes (o is the picker).
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
