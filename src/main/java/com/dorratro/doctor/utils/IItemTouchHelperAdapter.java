/*
 * Callbacks for moving an item between positions and dismissing one.
 */
package com.dorratro.doctor.utils;

public interface IItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);  //上下移动时的接口回调
    void onItemDismiss(int position);   //左右侧滑时的接口回调

}
