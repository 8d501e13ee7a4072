/*
 * Receives the career type fetched after a doc info refresh, using the DocInfoResponse captured
 * when that fetch began; unlike the first-load callback, certification here follows the server's
 * is_cert value instead of being forced on.
 */
package com.dorratro.studio.ui.activity

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.CareerTypeInfoResponse
import com.dorratro.doctor.entity.DocInfoResponse

internal class CertRefreshCallback(private val activity: ProfessionAuthActivity,
                                           private val docInfo: DocInfoResponse) : iResult1ParamCallback<CareerTypeInfoResponse> {
    override fun callback(result: CareerTypeInfoResponse) {
        // Certified only when is_cert is exactly 1; isCert is set before initData so the screen
        // reflects it.
        activity.isCert = (docInfo.data.is_cert == 1)
        activity.initCareerTypeInfo(result)
        activity.initData()
    }
}
