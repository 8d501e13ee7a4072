/*
 * Passes the response's abnormal_config to the activity so it can build its checkbox filters. A
 * null data passes null on.
 */
package com.dorratro.studio.ui.activity.label

import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.MmcPatientAbnormalConfigResponse

class MmcRemovePatientInLabelActivityPatientSearchConfigSubscriber(
    private val activity: MmcRemovePatientInLabelActivity,
) : MySubscribe<MmcPatientAbnormalConfigResponse>(
    activity,
    false
) {
    override fun success(patientSearchConfigWithSceneResponse: MmcPatientAbnormalConfigResponse) {
        val bean = patientSearchConfigWithSceneResponse.data
        activity.initCheckboxFilter(bean?.abnormal_config)
    }
}
