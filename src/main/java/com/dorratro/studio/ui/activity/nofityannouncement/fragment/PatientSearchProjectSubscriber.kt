/*
 * Hands the fetched project list to the fragment to build a project checkbox selection, with the
 * title and selected id given at construction.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchProjectResponse

class PatientSearchProjectSubscriber(
    private val fragment: SaasNotifySelectPatientFragment,
    private val strTitle: String,
    private val selectId: String,
    activity: Activity
) : MySubscribe<PatientSearchProjectResponse>(activity, false) {
    override fun success(t: PatientSearchProjectResponse) {
        // If data is null, the call is skipped and no selection is built.
        if (t.data != null) {
            fragment.commonSearchProjectCheckbox(
                t.data,
                strTitle,
                selectId
            )
        }
    }

}
