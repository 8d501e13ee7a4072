/*
 * Forwards a successful scene search config response, as received, to the fragment's
 * initCheckboxFilter.
 */
package com.dorratro.studio.ui.fragment.patient

import androidx.fragment.app.FragmentActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchConfigWithSceneResponse

/**
 * Request callback that hands the scene search config to the fragment's checkbox filter; the false
 * flag is passed through to MySubscribe unchanged.
 */
class ServicePackSearchConfigSubscriber(
    private val fragment: ServicePackPatientListFragment,
    activity: FragmentActivity?
) : MySubscribe<PatientSearchConfigWithSceneResponse>(activity, false) {
    override fun success(patientSearchConfigWithSceneResponse: PatientSearchConfigWithSceneResponse) {
        // The whole response is passed rather than its data field, and nothing here checks its
        // contents before the fragment gets it.
        fragment.initCheckboxFilter(patientSearchConfigWithSceneResponse)
    }
}
