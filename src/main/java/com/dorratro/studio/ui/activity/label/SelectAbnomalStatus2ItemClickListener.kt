/*
 * Makes the selectAbnomalStatusAdapter2 list single-choice. After the shared debounce, only the
 * tapped item is marked selected and the list is redrawn; no query is issued.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import com.dorratro.studio.ext.lastItemClickTime

/**
 * 单选
 */
class SelectAbnomalStatus2ItemClickListener(
    private val time: Long,
    private val activity: MmcRemovePatientInLabelActivity
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        // This uses the same debounce clock as the other status listeners, so a tap elsewhere can
        // block this one.
        if (currentTimeMillis - lastItemClickTime > time) {
            lastItemClickTime = currentTimeMillis
            // An empty list skips the update. A null adapter throws here through !!.
            if (activity.selectAbnomalStatusAdapter2!!.data.size > 0) {
                for (i in 0 until activity.selectAbnomalStatusAdapter2!!.data.size) {
                    activity.selectAbnomalStatusAdapter2!!.data[i].select = i == position
                }
                activity.selectAbnomalStatusAdapter2!!.notifyDataSetChanged()
            }
        }
    }

}
