/*
 * Callbacks telling a view holder that its item was selected or cleared.
 */
package com.dorratro.doctor.utils;

public interface IItemTouchHelperViewHolder {
    void onItemSelected();//开始拖动时的接口回调
    void onItemClear();  //结束拖动时的接口回调
}
