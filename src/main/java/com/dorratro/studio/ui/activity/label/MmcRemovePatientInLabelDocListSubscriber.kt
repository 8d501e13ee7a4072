/*
 * Handles the managing-doctor list response for MmcRemovePatientInLabelActivity. It stores the
 * returned list on the activity, then shows either the doctor tag layout or an empty-state layout,
 * depending on whether the list has entries.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.DoctorGroupResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

class MmcRemovePatientInLabelDocListSubscriber(private val activity: MmcRemovePatientInLabelActivity): MySubscribe<DoctorGroupResponse>(activity, false) {

    override fun success(t: DoctorGroupResponse) {
        //多个标签管理医生
        if (t.data!=null){
            // optionsManageDoctor is appended to, not replaced, while docList is overwritten with
            // the same list.
            activity.optionsManageDoctor.addAll(t.data.list)
            activity.docList = t.data.list
            // A null or zero-size list takes the else branch and shows the empty-state message.
            if (activity.docList!=null && activity.docList!!.size>0){
                val flowLayout = activity.findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
                flowLayout.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(flowLayout, View.VISIBLE)
                val noDataLayout = activity.findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout)
                noDataLayout.visibility = View.GONE
                VdsAgent.onSetViewVisibility(noDataLayout, View.GONE)
            }else{
                val flowLayout = activity.findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
                flowLayout.visibility = View.GONE
                VdsAgent.onSetViewVisibility(flowLayout, View.GONE)
                val noDataLayout = activity.findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout)
                noDataLayout.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(noDataLayout, View.VISIBLE)
                // Empty-state text saying that no managing doctor is available to choose.
                activity.findViewById<TextView>(R.id.tv_manage_doctor_nodata_str).text = "暂无管理医生可选"
            }
        }
    }
}
