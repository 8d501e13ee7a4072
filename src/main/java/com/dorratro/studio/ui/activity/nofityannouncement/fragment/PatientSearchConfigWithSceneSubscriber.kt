/*
 * Receives the patient search configuration for a scene from a network call and passes it to the
 * fragment to build its checkbox filters.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import androidx.fragment.app.FragmentActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchConfigWithSceneResponse

/**
 * The fragment is kept so the response can be sent to it; the activity goes only to MySubscribe.
 */
class PatientSearchConfigWithSceneSubscriber(private val fragment: SaasNotifySelectPatientFragment, activity: FragmentActivity) : MySubscribe<PatientSearchConfigWithSceneResponse>(
    activity,
    false
) {
    override fun success(patientSearchConfigWithSceneResponse: PatientSearchConfigWithSceneResponse) {        
        fragment.initCheckboxFilter(patientSearchConfigWithSceneResponse);
    }
}
