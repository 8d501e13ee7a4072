/*
 * Passes the project list from the response, with the title and selected id given at construction,
 * to the activity's commonSearchProjectCheckbox; with null data nothing happens.
 */
package com.dorratro.studio.ui.activity.label

import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchProjectResponse

/**
 * 我的项目
 */
class SaasChoosePatientToLabelActivityPatientSearchProject(private val activity: SaasChoosePatientToLabelActivity,private val strTilte:String,private val selectId:String) :
    MySubscribe<PatientSearchProjectResponse>(activity,false) {
    override fun success(t: PatientSearchProjectResponse) {
        t?.data?.let {
            activity.commonSearchProjectCheckbox(it, strTilte, selectId)
        }
    }
}
