/*
 * Passes the manage-plan data from the response, with the title given at construction, to the
 * activity's commonCommonManagePlanDialog; with null data nothing happens.
 */
package com.dorratro.studio.ui.activity.label

import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchManagePlanResponse

/**
 * 管理计划
 */
class SaasChoosePatientToLabelActivitySearchManagePlan(private val activity: SaasChoosePatientToLabelActivity, private val strTilte:String) :
    MySubscribe<SearchManagePlanResponse>(activity,false) {
    override fun success(t: SearchManagePlanResponse) {
        t?.data?.let {
            activity.commonCommonManagePlanDialog(it, strTilte)
        }
    }
}
