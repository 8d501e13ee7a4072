/*
 * Passes the warning-plan data from the response, with the title given at construction, to the
 * activity's commonWarningPlanDialog; with null data nothing happens.
 */
package com.dorratro.studio.ui.activity.label

import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchWarningPlanResponse

/**
 * 预警计划
 */
class SaasChoosePatientToLabelActivitySearchWarningPlan(private val activity: SaasChoosePatientToLabelActivity, private val strTilte:String) :
    MySubscribe<SearchWarningPlanResponse>(activity,false) {
    override fun success(t: SearchWarningPlanResponse) {
        t?.data?.let {
            activity.commonWarningPlanDialog(it, strTilte)
        }
    }
}
