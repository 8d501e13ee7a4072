/*
 * Marks which abnormal-status options in a search response are selected, then hands the list to
 * the fragment's selectAbnomalStatusAdapter1. Selections come from the isDef flag and from the
 * saved select_value_01 string of the filter row at fragment.isFilterSelectPos, which is parsed by
 * fragment.parseAbnomalAndGroup.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import android.text.TextUtils
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchAbnormalResponse
import com.dorratro.studio.model.patient.PatientSearchConfigResponse.DataDTO

class AbnormalGroupSearchSubscriber(
    private val isDef: Boolean,
    private val fragment: SaasNotifySelectPatientFragment,
    private val type: Int,
    activity: Activity?
) : MySubscribe<PatientSearchAbnormalResponse>(activity, false) {
    /**
     * When isDef is true the first option, if any, is preselected before any saved selection is
     * applied.
     */
    override fun success(t: PatientSearchAbnormalResponse) {
        // A null data field leaves the adapter untouched.
        t.data?.let { data ->
            if (isDef && data.list.isNotEmpty()) (data.list[0] as DataDTO.OptionsDTO).select = true
            if (!TextUtils.isEmpty((fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos] as DataDTO).select_value_01)) {
                val parse = fragment.parseAbnomalAndGroup((fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos] as DataDTO).select_value_01)
                // The saved ids are applied only when the first parsed value equals this
                // subscriber's type. For example, type 2 with parse [[2],[5,7]] selects the
                // options with id 5 and 7, while type 3 selects none of them.
                if (type == parse[0][0]) {
                    for (position1 in data.list.indices) {
                        for (position2 in parse[1].indices) {
                            // Flags are only ever set to true, so a first option preselected by
                            // isDef stays selected even when it is not among the saved ids.
                            if (parse[1][position2] == (data.list[position1] as DataDTO.OptionsDTO).id.toInt()) {
                                (data.list[position1] as DataDTO.OptionsDTO).select = true
                            }
                        }
                    }
                }
            }
            fragment.selectAbnomalStatusAdapter1?.setNewInstance(data.list)
        }
    }
}
