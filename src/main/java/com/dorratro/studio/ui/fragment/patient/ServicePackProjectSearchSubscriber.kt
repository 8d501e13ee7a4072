/*
 * Receives the project search result and passes its data, with the title and selectId captured
 * when the request was made, to the fragment's commonSearchProjectCheckbox.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchProjectResponse

/**
 * Callback for the project search; title and selectId are held from request time and forwarded to
 * the checkbox builder.
 */
class ServicePackProjectSearchSubscriber(
    private val fragment: ServicePackPatientListFragment,
    private val strTilte: String,
    private val selectId: String?,
    activity: Activity?
) : MySubscribe<PatientSearchProjectResponse>(activity, false) {
    override fun success(t: PatientSearchProjectResponse) {
        val data = t.data
        // Null data leaves the screen as it was, with no checkbox list built.
        if (data != null) {
            // selectId may be null and is forwarded unchanged.
            fragment.commonSearchProjectCheckbox(data, strTilte, selectId)
        }
    }
}
