/*
 * Passes the manage-doctor list from the response, with the title and selected id given at
 * construction, to the activity's commonSearchManageDoctorCheckbox; with null data nothing
 * happens.
 */
package com.dorratro.studio.ui.activity.label

import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchManageDoctorResponse

class SaasChoosePatientToLabelActivityPatientSearchManageDoctor(private val activity: SaasChoosePatientToLabelActivity, private val strTilte:String, private val selectId:String) :
    MySubscribe<SearchManageDoctorResponse>(activity,false) {
    override fun success(t: SearchManageDoctorResponse) {
        t?.data?.let { dataDTOS ->
            activity.commonSearchManageDoctorCheckbox(dataDTOS, strTilte, selectId)
        }
    }
}
