/*
 * Forwards the diagnosis search response to the fragment's diagnosis dialog, together with the
 * title and the preselected id captured when the request was made. It keeps no state of its own,
 * and it does nothing when the request fails.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchDiagnosisResponse

/**
 * Callback for the diagnosis search; the title and selectId are captured at request time so the
 * dialog opens with the caller's label and preselection.
 */
class ServicePackDiagnosisSearchSubscriber(
    private val fragment: ServicePackPatientListFragment,
    private val strTilte: String,
    private val selectId: String?,
    activity: Activity?
) : MySubscribe<PatientSearchDiagnosisResponse>(activity, false) {
    override fun success(t: PatientSearchDiagnosisResponse) {
        // A null data payload opens no dialog, so the tap shows nothing.
        if (t.data != null) {
            // selectId may still be null at this point, because commonSearchDiagnosisDialog turns
            // a null into an empty string before it opens the dialog.
            fragment.commonSearchDiagnosisDialog(t.data, strTilte, selectId)
        }
    }
}
