/*
 * Handles the managing-doctor list response for MmcPatientListFragment. It stores the doctors on
 * the fragment and shows either the doctor tag layout or a no-data message. A null data field
 * leaves the fragment and its views unchanged.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.DoctorGroupResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

class MmcPatientListFragmentGetDocListSubscriber(val that: MmcPatientListFragment, activity: Activity) :
    MySubscribe<DoctorGroupResponse>(activity, false) {
    override fun success(t: DoctorGroupResponse) {
        // 管理医生 数据返回
        if (t.data != null) {
            // addAll appends, so each successful response adds its doctors to optionsManageDoctor
            // again, while docList is replaced outright.
            that.optionsManageDoctor.addAll(t.data.list)
            that.docList = t.data.list
            // An empty or null list takes the else branch, which hides the tag layout and shows
            // the no-data text.
            if (null != that.docList && that.docList!!.size > 0) {

                // requireView throws IllegalStateException if the fragment's view is already gone
                // when the response arrives.
                val flowLayout = that.requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
                flowLayout.visibility = View.VISIBLE
                // Each visibility change is also passed to VdsAgent with the same value.
                VdsAgent.onSetViewVisibility(flowLayout, View.VISIBLE)
                val noDataLayout = that.requireView().findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout)
                noDataLayout.visibility = View.GONE
                VdsAgent.onSetViewVisibility(noDataLayout, View.GONE)

            } else {
                val flowLayout = that.requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
                flowLayout.visibility = View.GONE
                VdsAgent.onSetViewVisibility(flowLayout, View.GONE)
                val noDataLayout = that.requireView().findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout)
                noDataLayout.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(noDataLayout, View.VISIBLE)
                (that.requireView().findViewById<TextView>(R.id.tv_manage_doctor_nodata_str)).text = "暂无管理医生可选"
            }
        }
    }

}
