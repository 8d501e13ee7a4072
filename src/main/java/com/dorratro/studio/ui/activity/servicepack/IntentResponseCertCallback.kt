/*
 * Repeats IntentCertCallback's steps for a restored draft response: isCert comes from that
 * response's is_cert, then the career info is applied and initData runs.
 */
package com.dorratro.studio.ui.activity.servicepack

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.CareerTypeInfoResponse
import com.dorratro.doctor.entity.servicepack.ProfessionalAuthIHospitalResponse

class IntentResponseCertCallback(
    private val activity: ProfessionalAuthIHospitalActivity,
    private val response: ProfessionalAuthIHospitalResponse
) :iResult1ParamCallback<CareerTypeInfoResponse> {
    override fun callback(result: CareerTypeInfoResponse) {
        // is_cert equal to 1 marks the draft as certified; any other value clears the flag.
        activity.isCert = response.data.is_cert == 1
        activity.initCareerTypeInfo(result)
        activity.initData()
    }
}
