/*
 * Opens PatientFileActivity for a tapped row of the patient list in
 * SaasNotifySelectPatientFragment. A tap is accepted only when more than time ms have passed since
 * the last accepted tap, using lastItemClickTime. The row's patient id and hosp_data_url, together
 * with the fragment's workroom type and workroom_id, are passed as extras.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.ui.activity.PatientFileActivity
import org.jetbrains.anko.internals.AnkoInternals
import com.dorratro.studio.ext.lastItemClickTime

/**
 * Opens the patient file for the tapped row, using the same shared click throttle as the selection
 * listener.
 */
class SaasNotifyPatientFileItemClickListener(
    private val time: Long,
    private val fragment: SaasNotifySelectPatientFragment,
) : OnItemClickListener {

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int,
    ) {
        val currentTimeMillis = System.currentTimeMillis()
        // lastItemClickTime is one shared top-level value, not a per-view stamp, so a recent tap
        // handled by any listener that uses it delays this one too.
        if (currentTimeMillis - lastItemClickTime > time) {
            lastItemClickTime= currentTimeMillis
            val item =
                fragment.commonChoosePatientListAdapter.data[i]
            AnkoInternals.internalStartActivity(
                fragment.mActivity,
                PatientFileActivity::class.java,
                arrayOf(
                    Pair("id", item.user_id),
                    Pair("workroomType", fragment.config.workroom_type),
                    Pair("docMessage", item.hosp_data_url),
                    Pair("workroom_id", fragment.workroom_id),
                    Pair("cl_info_workroom_id", fragment.workroom_id ),
                    Pair("person_workroom_id", "" + fragment.workroom_id),
                )
            )
        }

    }

}
