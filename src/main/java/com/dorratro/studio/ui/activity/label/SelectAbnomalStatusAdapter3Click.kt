/*
 * Gives the selectAbnomalStatusAdapter3 list the same single-select behaviour. A tap that passes
 * the shared debounce clears every other item's flag, selects the tapped one and refreshes the
 * adapter.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.ext.lastItemClickTime

class SelectAbnomalStatusAdapter3Click(
    private val time: Long,
    private val activity: SaasChoosePatientToLabelActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastItemClickTime > time) {
            lastItemClickTime = currentTimeMillis
            if (activity.selectAbnomalStatusAdapter3!!.data.size > 0) {
                //select
                for (i in activity.selectAbnomalStatusAdapter3!!.data.indices) {
                    // Each index is compared with position rather than toggled, so tapping an
                    // already selected item leaves it selected.
                    activity.selectAbnomalStatusAdapter3!!.getItem(i).select = i == position
                }
                activity.selectAbnomalStatusAdapter3!!.notifyDataSetChanged()
            }
        }
    }
}
