/*
 * Receives diagnosis options for a filter and passes them, with the stored title and selected id,
 * to fragment.commonSearchDiagnosisDialog. The call happens only when data is non-null; a null
 * payload is ignored, and nothing is shown.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchDiagnosisResponse

/**
 * 获取诊断列表搜索条件
 */
class SaasConsultationPatientFragmentSearchDiagnosis(
    private val fragment: SaasConsultationPatientFragment,
    private val strTilte: String,
    private val selectId: String,
    activity: Activity
) :
    MySubscribe<PatientSearchDiagnosisResponse>(activity, false) {
    override fun success(t: PatientSearchDiagnosisResponse) {
        if (t.data != null) {
            fragment.commonSearchDiagnosisDialog(t.data, strTilte, selectId)
        }
    }


}
