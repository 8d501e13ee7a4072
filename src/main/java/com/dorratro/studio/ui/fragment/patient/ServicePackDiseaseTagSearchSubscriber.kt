/*
 * Passes the disease tag list from the response to the fragment's disease-tag dialog, which serves
 * a disease row of the "more" panel. The title and preselected id captured at request time go with
 * it, and a failed request opens nothing.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchDiseaseResponse

/**
 * Callback for disease tags that passes only data.tag on, together with the captured title and
 * selectId.
 */
class ServicePackDiseaseTagSearchSubscriber(
    private val fragment: ServicePackPatientListFragment,
    private val strTilte: String,
    private val selectId: String?,
    activity: Activity?
) : MySubscribe<PatientSearchDiseaseResponse>(activity, false) {
    override fun success(t: PatientSearchDiseaseResponse) {
        val data = t.data
        // Null data skips the call, so commonSearchTagDisease never receives a missing tag list.
        if (data != null) {
            fragment.commonSearchTagDisease(data.tag, strTilte, selectId)
        }
    }
}
