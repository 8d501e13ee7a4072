/*
 * Handles the career type fetched when doc info first loads: it hands the result to
 * ProfessionAuthActivity, marks the doctor as certified and then builds the screen through
 * initData.
 */
package com.dorratro.studio.ui.activity

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.CareerTypeInfoResponse

internal class CertInitCallback(private val activity: ProfessionAuthActivity) : iResult1ParamCallback<CareerTypeInfoResponse> {
    override fun callback(result: CareerTypeInfoResponse) {
        // Career type info is applied before initData so the screen is built with it; this path
        // always marks the doctor as certified.
        activity.initCareerTypeInfo(result)
        activity.isCert = true
        activity.initData()
    }
}
