/*
 * Callback that receives one value of type T through onValue.
 */
package com.dorratro.doctor.activity.dswebview;

public interface OnReturnValue<T> {
    void onValue(T t);
}
