/*
 * Makes the abnormal-group list multi-select, with any item of id 0 acting as an exclusive option.
 * Tapping an id 0 item toggles it and clears all others. Tapping any other item toggles it, then
 * clears the id 0 items if anything is selected, or selects index 0 if nothing is. The debounce
 * shares lastItemClickTime with the other status listeners.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import com.dorratro.studio.ext.lastItemClickTime

/**
 * 异常分组多选
 */
class SelectAbnomalStatus1ItemClickListener(
    private val time: Long,
    private val activity: MmcRemovePatientInLabelActivity
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastItemClickTime > time) {
            lastItemClickTime = currentTimeMillis
            // If the adapter is null, the tap is accepted for the debounce but changes nothing.
            if (activity.selectAbnomalStatusAdapter1 != null) {
                val dataAll = activity.selectAbnomalStatusAdapter1!!.data
                if (dataAll != null) {
                    // On the id 0 path, the tapped item toggles and every other item is
                    // deselected, so id 0 never stays selected beside another item.
                    if (dataAll[position].id.toInt() == 0) {
                        for (j in dataAll.indices) {
                            if (dataAll[position].id.toInt() == 0 && position == j) {
                                dataAll[j].select = dataAll[j].select != true
                            } else {
                                dataAll[j].select = false
                            }
                        }
                        activity.selectAbnomalStatusAdapter1?.notifyDataSetChanged()
                    } else {
                        // Only the tapped item flips here. For example, with [id 0 selected, 5,
                        // 7], tapping 5 selects 5, and the check below then clears id 0.
                        for (j in dataAll.indices) {
                            if (j == position) {
                                dataAll[j].select = !dataAll[j].select
                            }
                        }
                        // If the toggle left nothing selected, index 0 is selected whatever its
                        // id, so the list is never left empty.
                        val anyIt1 = dataAll.any { it.select == true }
                        if (anyIt1) {
                            //下面的条件中是否有"不限"？如果有，再选之后“不限”就取消
                            for (j in dataAll.indices) {
                                if (dataAll[j].id.toInt() == 0) {
                                    dataAll[j].select = false
                                }
                            }
                        } else {
                            //没有任何一个被选中
                            //去找到"不限",并设置为选中
                            dataAll[0].select = true
                        }
                        // Both paths end with a full redraw, because several items' flags may
                        // change.
                        activity.selectAbnomalStatusAdapter1?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

}
