/*
 * Handles taps on the fragment's abnormal-group list. After a time throttle, it asks the fragment
 * to search the tapped group and then marks that row as the only selected one in
 * selectAbnomalStatusAdapter0.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.ext.lastItemClickTime

class AbnormalGroupItemClickListener(
    private val time: Long,
    private val fragment: SaasNotifySelectPatientFragment
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTime = System.currentTimeMillis()
        // The comparison is strict: with time 500 and a last click at 1000, a tap at 1500 is
        // ignored and one at 1501 passes.
        if(currentTime - lastItemClickTime > time) {
            lastItemClickTime = currentTime
            //选择异常分组
            val workroomId = fragment.workroom_id
            val id = fragment.selectAbnomalStatusAdapter0!!.data[position].id
            fragment.searchAbnormalGroup(workroomId, id.toInt(), true)
            for (i in 0 until (fragment.selectAbnomalStatusAdapter0!!.data.size)) {
                fragment.selectAbnomalStatusAdapter0!!.data[i].select = (i == position)
            }
            fragment.selectAbnomalStatusAdapter0!!.notifyDataSetChanged()
        }
    }
}
