/*
 * Finishes page setup once career type info arrives for the server's doctor data: it sets isCert,
 * applies the career info, then runs initData, in that order.
 */
package com.dorratro.studio.ui.activity.servicepack

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.CareerTypeInfoResponse
import com.dorratro.doctor.entity.servicepack.ProfessionalAuthIHospitalResponse

class IntentCertCallback(
    private val activity: ProfessionalAuthIHospitalActivity,
    private val dto: ProfessionalAuthIHospitalResponse.DataDTO
) : iResult1ParamCallback<CareerTypeInfoResponse> {
    override fun callback(result: CareerTypeInfoResponse) {
        // Only an is_cert of exactly 1 counts as certified; 0, 2 or any other value clears it.
        activity.isCert = dto.is_cert == 1
        activity.initCareerTypeInfo(result)
        activity.initData()
    }
}
