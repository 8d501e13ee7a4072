/*
 * Passes the tag field of the disease response data, with the title and selected id given at
 * construction, to the activity's commonSearchTagDisease; with null data nothing happens.
 */
package com.dorratro.studio.ui.activity.label

import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchDiseaseResponse

/**
 * 疾病标签
 */
class SaasChoosePatientToLabelActivityPatientSearchTagDisease(private val activity: SaasChoosePatientToLabelActivity, private val strTilte:String, private val selectId:String) :
    MySubscribe<PatientSearchDiseaseResponse>(activity,false) {
    override fun success(t: PatientSearchDiseaseResponse) {
        t?.data?.let {
            val datas = it.tag
            activity.commonSearchTagDisease(datas, strTilte, selectId)
        }
    }
}
