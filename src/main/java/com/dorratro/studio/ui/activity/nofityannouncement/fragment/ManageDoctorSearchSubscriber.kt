/*
 * Loads the manage-doctor options and restores their selected flags. Flags come from the
 * fragment's selectoptionsManageDoctor list and from the comma-separated id string selectValue.
 * The resolved ids and names are written to fragment fields and to the filter row at selectPos.
 * The list is then stored in optionsManageDoctor and passed to initManageDoctor. Last, the view
 * switches between the tag layout and the empty-state layout. optionsManageDoctor is replaced on
 * each response, while selectoptionsManageDoctor is only added to here.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchConfigResponse.DataDTO
import com.dorratro.studio.model.patient.SearchManageDoctorResponse
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

class ManageDoctorSearchSubscriber(
    private val fragment: SaasNotifySelectPatientFragment,
    private val selectValue: String,
    private val selectPos: Int,
    activity: Activity?
) : MySubscribe<SearchManageDoctorResponse>(activity, false) {
    override fun success(response: SearchManageDoctorResponse) {
        response.data?.let { data ->
            if (fragment.optionsManageDoctor.size > 0) fragment.optionsManageDoctor.clear()
            if (fragment.selectoptionsManageDoctor.size > 0) {
                for (pos1 in fragment.selectoptionsManageDoctor.indices) {
                    for (pos2 in data.indices) {
                        // Items are matched by id, because the response objects are new instances.
                        // Earlier picks are marked again this way after a reload.
                        if ((fragment.selectoptionsManageDoctor[pos1] as DataDTO.OptionsDTO).id == (data[pos2] as DataDTO.OptionsDTO).id) {
                            (data[pos2] as DataDTO.OptionsDTO).select = true
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(selectValue)) {
                val sb = StringBuffer()
                val sbId = StringBuffer()
                // Example: selectValue "3,8" against options with ids 3, 5 and 8 marks 3 and 8.
                // This yields sbId "3,8," and names "A,B," before the trailing commas are trimmed.
                val selectVal = selectValue.split(",").toTypedArray()
                for (pos1 in selectVal.indices) {
                    for (pos2 in data.indices) {
                        if (selectVal[pos1] == (data[pos2] as DataDTO.OptionsDTO).id.toString()) {
                            (data[pos2] as DataDTO.OptionsDTO).select = true
                            sb.append((data[pos2] as DataDTO.OptionsDTO).name)
                            sb.append(",")
                            sbId.append((data[pos2] as DataDTO.OptionsDTO).id)
                            sbId.append(",")
                            fragment.selectoptionsManageDoctor.add(data[pos2])
                        }
                    }
                }
                // Each match appends a comma after itself, so only one trailing comma ever needs
                // removing. An empty buffer is left as is.
                if (sb.isNotEmpty() && sb.lastIndexOf(",") == sb.length - 1) {
                    sb.deleteCharAt(sb.length - 1)
                }
                if (sbId.isNotEmpty() && sbId.lastIndexOf(",") == sbId.length - 1) {
                    sbId.deleteCharAt(sbId.length - 1)
                }
                // These fields and the filter row change only when selectValue is non-empty;
                // otherwise their earlier values stay.
                fragment.manageDoctorStrId = sbId.toString()
                fragment.manageDoctorStr = sb.toString()
                (fragment.patientListFilterAdapter.data[selectPos] as DataDTO).select_value_01 = sbId.toString()
                (fragment.patientListFilterAdapter.data[selectPos] as DataDTO).select_value_02 = sb.toString()
                fragment.patientListFilterAdapter.notifyDataSetChanged()
            }
            fragment.optionsManageDoctor.addAll(data)
            // Receives the fragment's list, which now holds the same items as data.
            fragment.initManageDoctor(fragment.optionsManageDoctor)
            // An empty list hides the tags and shows the empty-state layout with its message.
            // requireView throws if the fragment has no view at this point.
            if (data.size > 0) {
                fragment.requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).visibility = View.VISIBLE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout).visibility = View.GONE
            } else {
                fragment.requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout).visibility = View.GONE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout).visibility = View.VISIBLE
                (fragment.requireView().findViewById<View>(R.id.tv_manage_doctor_nodata_str) as TextView).text = "暂无管理医生可选"
            }
        }
    }
}
