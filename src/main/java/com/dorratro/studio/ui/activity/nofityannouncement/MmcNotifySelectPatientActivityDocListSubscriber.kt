/*
 * Handles the managing-doctor list response by restoring the doctor chosen earlier from
 * manageDoctorStrId. It then hands the list to the activity's shared fields and shows either the
 * tag flow layout or the empty placeholder. The activity later reads optionsManageDoctor and
 * docList when the filter panel is toggled or reset.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.DoctorGroupResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

class MmcNotifySelectPatientActivityDocListSubscriber(private val activity: MmcNotifySelectPatientActivity) : MySubscribe<DoctorGroupResponse>(activity, false) {


    override fun success(t: DoctorGroupResponse) {
        // With null data nothing is changed, so the views keep their earlier visibility.
        if (t.data == null) return
        if (!TextUtils.isEmpty(activity.manageDoctorStrId)) {
            val size = t.data.list.size
            for (i in 0 until size) {
                // Ids are compared as strings, and every match is marked selected. The last
                // match's name becomes the title.
                if (activity.manageDoctorStrId == t.data.list[i].doc_id.toString()) {
                    t.data.list[i].setSelect(true)
                    activity.manageDoctorStr = t.data.list[i].doc_name.toString()
                    activity.initManageDoctorTitleStr(activity.manageDoctorStr)
                }
            }

        }
        activity.optionsManageDoctor.addAll(t.data.list)
        activity.docList = t.data.list
        // An empty list shows the placeholder text instead of tags.
        if (activity.docList != null && activity.docList!!.size > 0) {
            activity.findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).setVisibility(View.VISIBLE)
            activity.findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout).setVisibility(View.GONE)
        } else {
            activity.findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).setVisibility(View.GONE)
            activity.findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout).setVisibility(View.VISIBLE)
            activity.findViewById<TextView>(R.id.tv_manage_doctor_nodata_str).setText("暂无管理医生可选")
        }
    }


}
