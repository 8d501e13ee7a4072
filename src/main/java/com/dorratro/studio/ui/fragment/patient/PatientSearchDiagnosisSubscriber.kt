/*
 * Passes a diagnosis search result to the fragment's commonSearchDiagnosisDialog together with the
 * title and selectId captured at construction; a response with null data is ignored and nothing is
 * shown.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchDiagnosisResponse

class PatientSearchDiagnosisSubscriber(private val fragment: SaasPatientListFragment,
                                       private val strTilte: String,
                                       private val selectId: String, activity: Activity) : MySubscribe<PatientSearchDiagnosisResponse>(activity, false) {

    override fun success(t: PatientSearchDiagnosisResponse) {
        if (t.data != null) {
            fragment.commonSearchDiagnosisDialog(t.data, strTilte, selectId)
        }
    }
}
