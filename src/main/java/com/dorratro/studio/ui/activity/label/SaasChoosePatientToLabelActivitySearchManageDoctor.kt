/*
 * Loads the manage-doctor options into the activity. Response items whose id matches a doctor in
 * activity.selectoptionsManageDoctor are marked selected, and the items replace
 * activity.optionsManageDoctor. initManageDoctor then renders them, and either the doctor flow
 * layout or its empty-state layout is shown.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchManageDoctorResponse
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

class SaasChoosePatientToLabelActivitySearchManageDoctor(private val activity: SaasChoosePatientToLabelActivity) :
    MySubscribe<SearchManageDoctorResponse>(activity,false) {
    override fun success(t: SearchManageDoctorResponse) {
        t?.data?.let {
            // Clearing first means each response replaces the options instead of appending to
            // them.
            if (activity.optionsManageDoctor.size > 0) activity.optionsManageDoctor.clear()
            // Marking happens before addAll so that the selection travels with the items into
            // initManageDoctor. Example: selected ids {3} and response ids [1, 3] leave only the
            // second item with isSelect true. Selection is only added here, never cleared.
            if (activity.selectoptionsManageDoctor.size > 0) {
                for (i in 0 until activity.selectoptionsManageDoctor.size) {
                    for (j in 0 until it.size) {
                        if (activity.selectoptionsManageDoctor[i]?.id == it[j].id) {
                            it[j].isSelect = true
                        }
                    }
                }
            }
            activity.optionsManageDoctor.addAll(it)
            activity.initManageDoctor(activity.optionsManageDoctor)
            // An empty response hides the flow layout and shows the empty-state layout with its
            // message. Each visibility change is also reported to VdsAgent.
            if (it.size > 0) {
                val flowLayout = activity.findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
                flowLayout.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(flowLayout, View.VISIBLE)
                val noDataLayout = activity.findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout)
                noDataLayout.visibility = View.GONE
                VdsAgent.onSetViewVisibility(noDataLayout, View.GONE)
            } else {
                val flowLayout = activity.findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
                flowLayout.visibility = View.GONE
                VdsAgent.onSetViewVisibility(flowLayout, View.GONE)
                val noDataLayout = activity.findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout)
                noDataLayout.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(noDataLayout, View.VISIBLE)
                activity.findViewById<TextView>(R.id.tv_manage_doctor_nodata_str).text = "暂无管理医生可选"
            }
        }
    }
}
