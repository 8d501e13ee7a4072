/*
 * Passes the fetched managing-doctor list to the fragment to build a checkbox selection, along
 * with the title and selected id it was built with.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchManageDoctorResponse

class PatientSearchManageDoctorSubscriber(private val fragment: SaasNotifySelectPatientFragment, private val strTitle: String,
                                               private val selectId: String, activity: Activity) : MySubscribe<SearchManageDoctorResponse>(activity, false) {
    override fun success(t: SearchManageDoctorResponse) {
        // Nothing is shown when data is null.
        t.data?.let {
            fragment.commonSearchManageDoctorCheckbox(it,strTitle,selectId)
        }

    }
}
