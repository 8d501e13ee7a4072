/*
 * Treats taps in the first abnormal-status list as a single choice. A tap passes a debounce
 * against the shared last-click time, then queries the abnormal groups for the tapped status. Only
 * after that does it mark the tapped item as the sole selection and redraw the list.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import com.dorratro.studio.ext.lastItemClickTime

/**
 * 异常状态单选，选中后重新查询对应分组
 */
class SelectAbnomalStatus0ItemClickListener(
    private val time: Long,
    private val activity: MmcRemovePatientInLabelActivity
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        // A tap within time milliseconds of the previous accepted tap is ignored, even if that tap
        // came from another listener sharing lastItemClickTime. For example, with time 500, a tap
        // 300 ms later is dropped.
        if (currentTimeMillis - lastItemClickTime > time) {
            lastItemClickTime = currentTimeMillis

            // The query runs before the selection flags change, and it takes the workroom id and
            // status id as Ints.
            activity.searchAbnormalGroup(
                activity.workroomId.toInt(),
                activity.selectAbnomalStatusAdapter0!!.data[position].id.toInt(),
                true
            )
            // This sets select to true only at position and clears every other item.
            for (i in 0 until activity.selectAbnomalStatusAdapter0!!.data.size) {
                activity.selectAbnomalStatusAdapter0!!.data[i].select = i == position
            }
            activity.selectAbnomalStatusAdapter0!!.notifyDataSetChanged()
        }
    }

}
