/*
 * Passes a project search result to the fragment's commonSearchProjectCheckbox together with the
 * title and selectId captured at construction; a response with null data is ignored and nothing is
 * shown.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchProjectResponse

class PatientSearchProjectSubscriber(private val fragment: SaasPatientListFragment,
                                     private val strTilte: String,
                                     private val selectId: String, activity: Activity) : MySubscribe<PatientSearchProjectResponse>(activity, false) {

    override fun success(t: PatientSearchProjectResponse) {
        if (t.data != null) {
            fragment.commonSearchProjectCheckbox(t.data, strTilte, selectId)
        }
    }
}
