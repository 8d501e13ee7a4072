/*
 * Turns a comma-separated list of selected project ids into matching id and name strings and
 * stores them in one row of the fragment's filter adapter. With null data or an empty selection
 * nothing changes.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import android.text.TextUtils
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchProjectResponse

/**
 * 查询项目
 */
class PatientSearchProjectDefSubscriber(
    private val selectValue: String,
    private val fragment: SaasNotifySelectPatientFragment,
    private val selectPos: Int,
    activity: Activity
) : MySubscribe<PatientSearchProjectResponse>(activity, false) {
    override fun success(t: PatientSearchProjectResponse) {
        if (t.data != null && !TextUtils.isEmpty(selectValue)) {
            val sbName = StringBuffer()
            val sbValue = StringBuffer()
            // Output follows the order of selectValue. For example, "3,7" against data [7:B, 3:A]
            // gives ids "3,7" and names "A,B"; ids absent from the data are dropped.
            val selectValues: Array<String> = selectValue.split(",").toTypedArray()
            for (s in selectValues.indices) {
                for (i in t.data!!.indices) {
                    if (selectValues[s] == "${t.data!![i].id}") {
                        sbName.append(t.data!![i].name).append(",")
                        sbValue.append(t.data!![i].id).append(",")
                    }
                }
            }
            if (sbName.isNotEmpty() && sbName.lastIndexOf(",") == sbName.length - 1) {
                sbName.deleteCharAt(sbName.length - 1)
            }
            if (sbValue.isNotEmpty() && sbValue.lastIndexOf(",") == sbValue.length - 1) {
                sbValue.deleteCharAt(sbValue.length - 1)
            }
            fragment.filterLayoutAdapter?.let {
                it.data?.let { list ->
                    list[selectPos].data.select_value_01 = sbValue.toString()
                    list[selectPos].data.select_value_02 = sbName.toString()
                    fragment.filterLayoutAdapter?.notifyItemChanged(selectPos)
                }
            }
        }
    }
}
