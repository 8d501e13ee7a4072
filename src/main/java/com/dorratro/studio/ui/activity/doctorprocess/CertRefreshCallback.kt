/*
 * On the refresh path, once the certificate categories arrive, this sets isCert from the docInfo
 * captured at construction, loads the categories, then calls initData.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.CareerTypeInfoResponse
import com.dorratro.doctor.entity.DocInfoResponse

/**
 * 刷新数据：有 career_name 时，按 docInfo 的认证状态初始化
 */
class CertRefreshCallback(
    private val activity: DSProfessionAuthActivity,
    private val docInfo: DocInfoResponse
) : iResult1ParamCallback<CareerTypeInfoResponse> {
    override fun callback(result: CareerTypeInfoResponse) {
        // Only is_cert equal to 1 gives true; 0, 2 or any other value leaves isCert false.
        activity.isCert = docInfo.data.is_cert == 1
        activity.initCareerTypeInfo(result)
        activity.initData()
    }
}
