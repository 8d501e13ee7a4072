/*
 * Handles taps on the selectAbnomalStatusAdapter0 list. A tap that passes a time-based debounce
 * asks the activity to run searchAbnormalGroup for the tapped item's id, then makes that item the
 * only selected one and redraws. The timestamp lastItemClickTime is shared with the sibling
 * handlers, so an accepted tap here also blocks their taps for the same window.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.ext.lastItemClickTime

class SelectAbnomalStatusAdapter0Click(
    private val time:Long,
    private val activity: SaasChoosePatientToLabelActivity
) : OnItemClickListener{
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        // A tap is accepted only when more than `time` ms have passed since the last accepted tap.
        // With time 500 and a previous tap at 1000, a tap at 1400 is dropped and one at 1600 goes
        // through.
        if (currentTimeMillis - lastItemClickTime > time) {
            lastItemClickTime = currentTimeMillis

            activity.searchAbnormalGroup(
                activity.workroomId,
                activity.selectAbnomalStatusAdapter0!!.getItem(
                    position
                ).id.toInt(),true)
            //select
            for (i in activity.selectAbnomalStatusAdapter0!!.data.indices) {
                activity.selectAbnomalStatusAdapter0!!.getItem(i).select = i == position
            }
            activity.selectAbnomalStatusAdapter0!!.notifyDataSetChanged()
        }
    }
}
