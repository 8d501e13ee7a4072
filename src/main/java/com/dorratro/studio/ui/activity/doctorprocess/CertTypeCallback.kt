/*
 * Takes the certificate types for a newly chosen career and replaces the adapter's rows. Plain
 * rows are kept and one upload row is added per new_lincense entry, and the rebuilt list then goes
 * to activity.checkCertData.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.CareerTypeInfoResponse
import com.dorratro.doctor.entity.user.IntegrateApplyFromResponse
import com.dorratro.studio.model.ImgData

class CertTypeCallback(private val activity: DoctorAllAuthorizedFieldActivity) :
    iResult1ParamCallback<CareerTypeInfoResponse> {
    override fun callback(result: CareerTypeInfoResponse) {
        // type is force-unwrapped, so a null type throws here; when it contains "3" the rows are
        // left as they are.
        if (!activity.type!!.contains("3")) {
            // Keep the plain fields and rebuild the license upload fields for the new career
            val oldList =
                activity.doctorAllAuthorizedFieldAdapter.data.filter {
                    // Any row with a card_type is dropped, which also removes upload rows added
                    // for an earlier career and so avoids duplicates.
                    it.card_type == null
                }.toMutableList()
            result.data.new_lincense?.forEach {
                val info = IntegrateApplyFromResponse.DataDTO.FormInfoDTO()
                info.card_type = it.key
                info.label = it.title
                info.required = it.required
                info.type = "upload"
                // id_licenses allows two images and starts with two ImgData("add") entries; every
                // other key allows four and starts with one.
                info.max = if (it.key == "id_licenses") 2 else 4
                info.urls =
                    if (it.key == "id_licenses") mutableListOf(ImgData("add"), ImgData("add"))
                    else mutableListOf(ImgData("add"))
                info.name = it.key
                info.placeholder = ""
                info.value = ""
                info.value_editable = true
                info.urls_editable = true
                info.id = ""
                info.requestUseId = false
                oldList.add(info)
            }
            activity.doctorAllAuthorizedFieldAdapter.setNewInstance(oldList)
            activity.checkCertData(activity.doctorAllAuthorizedFieldAdapter.data)
        }
    }

}
