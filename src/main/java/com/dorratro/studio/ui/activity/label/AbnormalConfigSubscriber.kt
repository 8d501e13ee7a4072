/*
 * Passes the abnormal_config of a successful response to the activity's initCheckboxFilter; the
 * value is null when the response carries no data.
 */
package com.dorratro.studio.ui.activity.label

import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.MmcPatientAbnormalConfigResponse

/**
 * 批量打标签 - 获取异常筛选配置
 */
class AbnormalConfigSubscriber(
    private val activity: MmcChoosePatientToLabelActivity
) : MySubscribe<MmcPatientAbnormalConfigResponse>(activity, false) {

    override fun success(data: MmcPatientAbnormalConfigResponse) {
        activity.initCheckboxFilter(data.data?.abnormal_config)
    }

}
