/*
 * Handles the doctor-group response: it appends the returned list to the activity's
 * optionsManageDoctor, keeps the list as docList, and shows either the doctor tag layout or the
 * empty-state layout with its message.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.DoctorGroupResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

class DocListSubscriber(private val activity: MmcChoosePatientToLabelActivity) :
    MySubscribe<DoctorGroupResponse>(activity, false) {
    override fun success(t: DoctorGroupResponse) {
        val data = t.data
        // When data is null, this whole block is skipped and the options and views stay unchanged.
        data?.apply {
            // Throws NullPointerException when data is present but list is null, before docList is
            // assigned.
            activity.optionsManageDoctor.addAll(list!!)
            activity.docList = list
            // An empty list takes the else branch, the same as a null list.
            if (activity.docList != null && activity.docList!!.size > 0) {
                activity.findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).visibility =
                    View.VISIBLE
                activity.findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout).visibility =
                    View.GONE
            } else {
                activity.findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).visibility =
                    View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout).visibility =
                    View.VISIBLE
                val tv =
                    activity.findViewById<TextView>(R.id.tv_manage_doctor_nodata_str)
                tv.text = "暂无管理医生可选"
            }
        }
    }
}
