/*
 * Fills the abnormal-status adapter with the response list, marking items as selected from the
 * isDef flag and from the activity's saved select_value_01.
 */
package com.dorratro.studio.ui.activity.label

import android.text.TextUtils

import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchAbnormalResponse

class SaasChoosePatientToLabelActivitySearchAbnormalGroup(
    private val activity: SaasChoosePatientToLabelActivity,
    private val isDef: Boolean,
    private val type: Int
) : MySubscribe<PatientSearchAbnormalResponse>(activity, false) {

    override fun success(t: PatientSearchAbnormalResponse) {
        t.data?.let { data ->
            val datas = data.list
            // With isDef the first item is preselected when the list is not empty.
            if (isDef && datas.isNotEmpty()) datas[0].isSelect = true
            // With a saved value, the first entry of parseAbnomalAndGroup's result must hold a
            // non-null type. Only when it equals this type are items marked whose id, as Int,
            // appears in the second entry. Example: type 2 and parsed [[2], [5, 7]] select the
            // items with ids 5 and 7.
            if (!TextUtils.isEmpty(activity.select_value_01)) {
                val strAndGroup = activity.parseAbnomalAndGroup(activity.select_value_01)
                if (type == strAndGroup[0][0]!!){
                    for (index in datas.indices){
                        for (child in strAndGroup[1].indices){
                            if (strAndGroup[1][child] == datas[index].id.toInt()) {
                                datas[index].isSelect = true
                            }
                        }
                    }
                }
            }
            activity.selectAbnomalStatusAdapter1?.setNewInstance(datas)
        }
    }
}
