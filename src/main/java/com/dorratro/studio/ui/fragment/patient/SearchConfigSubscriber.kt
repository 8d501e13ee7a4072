/*
 * Passes the abnormal_config from a configuration response to the fragment's initCheckboxFilter,
 * and forwards null when the response has no data instead of skipping the call.
 */
package com.dorratro.studio.ui.fragment.patient

import androidx.fragment.app.FragmentActivity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.MmcPatientAbnormalConfigResponse

/**
 * 搜索配置订阅器
 */
class SearchConfigSubscriber(
    private val fragment: MmcPatientListFragment,
    activity: FragmentActivity
) : MySubscribe<MmcPatientAbnormalConfigResponse>(activity, false) {
    override fun success(t: MmcPatientAbnormalConfigResponse) {
        fragment.initCheckboxFilter(t.data?.abnormal_config)
    }
}
