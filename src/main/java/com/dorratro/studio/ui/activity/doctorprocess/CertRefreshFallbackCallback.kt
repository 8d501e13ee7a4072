/*
 * Used when cached input data supplied the career name on the refresh path. It sets isCert from
 * the captured docInfo, loads the categories, then calls initData.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.CareerTypeInfoResponse
import com.dorratro.doctor.entity.DocInfoResponse

/**
 * 刷新数据（使用缓存输入数据时）：有 career_name，用 docInfo 参数
 */
class CertRefreshFallbackCallback(
    private val activity: DSProfessionAuthActivity,
    private val docInfo: DocInfoResponse
) : iResult1ParamCallback<CareerTypeInfoResponse> {
    override fun callback(result: CareerTypeInfoResponse) {
        // docInfo is the instance read back from the activity after getInputData, captured when
        // this callback was built.
        activity.isCert = docInfo.data.is_cert == 1
        activity.initCareerTypeInfo(result)
        activity.initData()
    }
}
