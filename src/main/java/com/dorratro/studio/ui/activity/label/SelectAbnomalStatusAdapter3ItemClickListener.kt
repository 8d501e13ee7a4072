/*
 * For the fourth list, keeps exactly one item selected, the one clicked, as long as the shared
 * lastItemClickTime throttle accepts the click.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import com.dorratro.studio.ext.lastItemClickTime

/**
 * 单选：只选中点击项
 */
class SelectAbnomalStatusAdapter3ItemClickListener constructor(val time: Long, val owner: MmcChoosePatientToLabelActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        var currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastItemClickTime > time) {
            lastItemClickTime = currentTimeMillis
            if (owner.selectAbnomalStatusAdapter3!!.data.size > 0) {
                for (i in 0 until owner.selectAbnomalStatusAdapter3!!.data.size) {
                    // Flags are reassigned rather than toggled, so clicking an item that is
                    // already selected leaves it selected.
                    owner.selectAbnomalStatusAdapter3!!.data[i]!!.select = i == position;
                }
                owner.selectAbnomalStatusAdapter3!!.notifyDataSetChanged()
            }
        }

    }
}
