/*
 * Takes the tag field of a disease search response and passes it, with the title and selectId
 * captured at construction, to the fragment's commonSearchTagDisease; a response with null data is
 * ignored.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchDiseaseResponse

class PatientSearchTagDiseaseSubscriber(private val fragment: SaasPatientListFragment,
                                        private val strTilte: String,
                                        private val selectId: String, activity: Activity) : MySubscribe<PatientSearchDiseaseResponse>(activity, false) {

    override fun success(t: PatientSearchDiseaseResponse) {
        if (t.data != null) {
            val tag = t.data.tag
            fragment.commonSearchTagDisease(tag, strTilte, selectId)
        }
    }
}
