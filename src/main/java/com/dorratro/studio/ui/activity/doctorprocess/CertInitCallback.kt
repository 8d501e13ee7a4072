/*
 * Runs after the certificate categories arrive for a profile that already names a career: it loads
 * them, sets isCert to true, then calls initData.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.CareerTypeInfoResponse

/**
 * 获取证书分类后初始化职业信息并标记为已认证
 */
class CertInitCallback(private val activity: DSProfessionAuthActivity) : iResult1ParamCallback<CareerTypeInfoResponse> {
    override fun callback(result: CareerTypeInfoResponse) {
        activity.initCareerTypeInfo(result)
        activity.isCert = true
        // initData runs last, so it sees both the loaded categories and the new isCert value.
        activity.initData()
    }
}
