/*
 * Opens PatientFileActivity for a tapped patient row and ignores taps that come within time
 * milliseconds of the last accepted one. The lastItemClickTime timestamp is shared with
 * SelectItemClickListener, so a tap accepted by either listener blocks both for that window.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.model.StudioPatientListReturn.DataBean.ItemsBean
import com.dorratro.studio.ui.activity.PatientFileActivity
import org.jetbrains.anko.internals.AnkoInternals
import com.dorratro.studio.ext.lastItemClickTime

class OpenPatientFileClickListener(private val time: Long, private val owner: MmcPatientListFragment) :
    OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        // 距上次点击超过 time 毫秒才响应，防止重复点击
        if (currentTimeMillis - lastItemClickTime > time) {
            lastItemClickTime = currentTimeMillis
            // Position i indexes owner.commonAdapter data, and the cast fails if that row is not
            // an ItemsBean.
            val userInfo = owner.commonAdapter.getData()[i] as ItemsBean
            val activity: Activity = owner.requireActivity()
            val context: Context = activity
            // The extras fix tab at 2 and pass owner.workroom_id under both workroom keys.
            AnkoInternals.internalStartActivity(context, PatientFileActivity::class.java, arrayOf(
                "id" to userInfo.user_id,
                "itemsBean" to userInfo,
                "tab" to 2,
                "workroom_id" to owner.workroom_id,
                "cl_info_workroom_id" to owner.workroom_id))
        }
    }
}
