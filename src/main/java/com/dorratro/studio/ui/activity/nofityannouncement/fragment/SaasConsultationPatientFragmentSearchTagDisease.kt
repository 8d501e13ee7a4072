/*
 * Receives disease tag options and, only when data is non-null, passes just its tag field with the
 * stored title and selected id to fragment.commonSearchTagDisease.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchDiseaseResponse

class SaasConsultationPatientFragmentSearchTagDisease(
    private val fragment: SaasConsultationPatientFragment,
    private val strTilte: String,
    private val selectId: String,
    activity: Activity
) :
    MySubscribe<PatientSearchDiseaseResponse>(activity, false) {
    override fun success(t: PatientSearchDiseaseResponse) {
        val data = t.data
        if (data != null) {
            fragment.commonSearchTagDisease(data.tag, strTilte, selectId)
        }
    }


}
