/*
 * Receives the filter-condition configuration and passes the whole response to
 * fragment.initCheckboxFilter. It does no checks of its own, so handling of a missing or empty
 * payload is left to that method.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import androidx.fragment.app.FragmentActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchConfigWithSceneResponse

/**
 * 筛选条件配置信息
 */
class SaasConsultationPatientFragmentSearchConfigWithScene(
    private val fragment: SaasConsultationPatientFragment,
    activity: FragmentActivity
) :
    MySubscribe<PatientSearchConfigWithSceneResponse>(
        activity,
        false
    ) {
    override fun success(patientSearchConfigWithSceneResponse: PatientSearchConfigWithSceneResponse) {
        fragment.initCheckboxFilter(patientSearchConfigWithSceneResponse)
    }

}
