/*
 * Loads the tag options into the activity. The grouped tag lists in the response are flattened
 * into activity.optionsTag and handed to initSelectLabelTag, and then either the tag filter list
 * or the empty-state layout is shown.
 */
package com.dorratro.studio.ui.activity.label

import androidx.recyclerview.widget.RecyclerView

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchTag

/**
 * 标签
 */
class SaasChoosePatientToLabelActivityPatientSearchTag(private val activity: SaasChoosePatientToLabelActivity) :
    MySubscribe<PatientSearchTag>(activity,false) {
    override fun success(t: PatientSearchTag) {
        t?.data?.let {
            // Old options are cleared first so that a repeated response replaces the list instead
            // of appending to it.
            if (activity.optionsTag.size > 0) activity.optionsTag.clear()
            // Example: groups [[a, b], [c]] give optionsTag [a, b, c] in that order.
            for (j in 0 until it.size) {
                activity.optionsTag.addAll(it[j])
            }
            activity.initSelectLabelTag(activity.optionsTag)
            // This check counts the groups in the response, not the flattened tags. Each
            // visibility change is also reported to VdsAgent.
            if (it.size > 0) {
                val tagFilterView = activity.findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter)
                tagFilterView.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(tagFilterView, View.VISIBLE)
                val noDataLayout = activity.findViewById<RelativeLayout>(R.id.rl_tag_nodata_n_layout)
                noDataLayout.visibility = View.GONE
                VdsAgent.onSetViewVisibility(noDataLayout, View.GONE)
            } else {
                val tagFilterView = activity.findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter)
                tagFilterView.visibility = View.GONE
                VdsAgent.onSetViewVisibility(tagFilterView, View.GONE)
                val noDataLayout = activity.findViewById<RelativeLayout>(R.id.rl_tag_nodata_n_layout)
                noDataLayout.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(noDataLayout, View.VISIBLE)
                // Only the empty case sets this message text.
                activity.findViewById<TextView>(R.id.tv_tag_nodata_str).text = "暂无标签可选"
            }
        }
    }
}
