/*
 * Makes the third abnormal-option list single-select: a throttled tap marks the tapped row
 * selected, clears every other row in selectAbnomalStatusAdapter3 and redraws the list. It changes
 * only adapter state and sends no request.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.ext.lastItemClickTime

class AbnormalOptionThreeItemClickListener(
    private val time: Long,
    private val fragment: SaasNotifySelectPatientFragment
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTime = System.currentTimeMillis()
        if(currentTime - lastItemClickTime > time) {
            // lastItemClickTime is the same imported top-level value the other listeners read, so
            // this tap also throttles them.
            lastItemClickTime = currentTime
            if (fragment.selectAbnomalStatusAdapter3!!.data.isNotEmpty()) {
                for (i in 0 until (fragment.selectAbnomalStatusAdapter3!!.data.size)) {
                    fragment.selectAbnomalStatusAdapter3!!.data[i].select = (i == position)
                }
                fragment.selectAbnomalStatusAdapter3!!.notifyDataSetChanged()
            }
        }
    }
}
