/*
 * Turns a comma-separated string of selected diagnosis ids into the matching ids and names from
 * the fetched diagnosis list. It writes both into one row of the fragment's filter adapter and
 * refreshes that row. Ids with no match are dropped, and the output follows the order of
 * selectValue.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import android.text.TextUtils
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchDiagnosisResponse

class PatientSearchDiagnosisDefSubscriber(
    private val selectValue: String,
    private val fragment: SaasNotifySelectPatientFragment,
    private val selectPos: Int,
    activity: Activity
) : MySubscribe<PatientSearchDiagnosisResponse>(activity, false) {
    override fun success(t: PatientSearchDiagnosisResponse) {
        // Nothing is written when the response has no data or the selection is empty.
        if (t.data != null && !TextUtils.isEmpty(selectValue)) {
            var resultName = StringBuffer()
            var resultId = StringBuffer()
            var values = selectValue.split(",")
                .toTypedArray()
            for (i in values.indices) {
                for (j in t.data.indices) {
                    // Ids are compared as strings. For example, selectValue "3,7" with data ids 7
                    // and 3 gives resultId "3,7" and the names in that order.
                    if (values[i] == t.data[j]!!.diagnosis_id.toString()) {
                        resultName.append(t.data[j]!!.diagnoses_name)
                            .append(",")
                        resultId.append(t.data[j]!!.diagnosis_id)
                            .append(",")
                    }
                }
            }
            // Removes the trailing comma the loop leaves behind; the length check leaves an empty
            // buffer as it is.
            if (resultName.length > 0 && resultName.lastIndexOf(",") == resultName.length - 1) {
                resultName.deleteCharAt(resultName.length - 1)
            }
            if (resultId.length > 0 && resultId.lastIndexOf(",") == resultId.length - 1) {
                resultId.deleteCharAt(resultId.length - 1)
            }
            if (fragment.filterLayoutAdapter != null &&  fragment.filterLayoutAdapter!!.data != null) {
                // The row at selectPos gets the ids in select_value_01 and the names in
                // select_value_02.
                fragment.filterLayoutAdapter!!.data[selectPos]!!.getData().select_value_01 =
                    resultId.toString()
                fragment.filterLayoutAdapter!!.data[selectPos]!!.getData().select_value_02 =
                    resultName.toString()
                fragment.filterLayoutAdapter?.notifyItemChanged(selectPos)

            }
        }
    }

}
