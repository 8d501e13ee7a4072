/*
 * Passes the diagnosis list from the response, with the title and selected id given at
 * construction, to the activity's commonSearchDiagnosisDialog; with null data nothing happens.
 */
package com.dorratro.studio.ui.activity.label

import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchDiagnosisResponse

/**
 * 疾病诊断
 */
class SaasChoosePatientToLabelActivityPatientSearchDiagnosis(private val activity: SaasChoosePatientToLabelActivity, private val strTilte:String, private val selectId:String) :
    MySubscribe<PatientSearchDiagnosisResponse>(activity,false) {
    override fun success(t: PatientSearchDiagnosisResponse) {
        t?.data?.let {
            activity.commonSearchDiagnosisDialog(it, strTilte, selectId)
        }
    }
}
