/*
 * When an item in the first list is clicked, requests the abnormal groups for that item's id,
 * passing true as the third argument. It then makes the clicked item the only selected one.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import com.dorratro.studio.ext.lastItemClickTime

/**
 * 单选：加载点击项对应的异常分组，并只选中点击项
 */
class SelectAbnomalStatusAdapter0ItemClickListener constructor(val time: Long, val owner: MmcChoosePatientToLabelActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        var currentTimeMillis = System.currentTimeMillis()
        // lastItemClickTime is shared through the ext import, so a click that comes within time ms
        // of the last accepted click from any listener using it is dropped. For example, with time
        // 500 and the last click at 1000, a click at 1400 is ignored.
        if (currentTimeMillis - lastItemClickTime > time) {
            lastItemClickTime = currentTimeMillis
            owner.searchAbnormalGroup(owner.workroomId, owner.selectAbnomalStatusAdapter0!!.data[position]!!.id!!.toInt(), true);
            for (i in 0 until owner.selectAbnomalStatusAdapter0!!.data.size)
                owner.selectAbnomalStatusAdapter0!!.data[i]!!.select = i == position
            owner.selectAbnomalStatusAdapter0!!.notifyDataSetChanged()
        }
    }
}
