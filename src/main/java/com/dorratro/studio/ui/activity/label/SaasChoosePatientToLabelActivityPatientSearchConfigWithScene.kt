/*
 * Hands the abnormal_config of the response to the activity's initCheckboxFilter.
 */
package com.dorratro.studio.ui.activity.label

import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.MmcPatientAbnormalConfigResponse

class SaasChoosePatientToLabelActivityPatientSearchConfigWithScene(private val activity: SaasChoosePatientToLabelActivity) :
    MySubscribe<MmcPatientAbnormalConfigResponse>(activity,false) {
    /**
     * There is no null check here, so a missing data object passes null on to initCheckboxFilter.
     */
    override fun success(patientSearchConfigWithSceneResponse: MmcPatientAbnormalConfigResponse) {
        // 此处展示多选的checkbox
        activity.initCheckboxFilter(patientSearchConfigWithSceneResponse.data?.abnormal_config)
    }
}
