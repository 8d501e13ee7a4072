/*
 * Opens the fragment's diagnosis dialog with the fetched diagnosis list, passing on the title and
 * the selected id given at construction.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchDiagnosisResponse

class PatientSearchDiagnosisSubscriber(
    private val fragment: SaasNotifySelectPatientFragment,
    private val strTitle: String,
    private val selectId: String,
    activity: Activity
) : MySubscribe<PatientSearchDiagnosisResponse>(activity, false) {
    override fun success(t: PatientSearchDiagnosisResponse) {
        // If the response has no data, no dialog is opened.
        if (t.data != null) {
            fragment.commonSearchDiagnosisDialog(
                t.data,
                strTitle,
                selectId
            )
        }
    }

}
