/*
 * Passes the group-organization data from the response, with the title given at construction, to
 * the activity's commonGroupOrganizationDialog; with null data nothing happens.
 */
package com.dorratro.studio.ui.activity.label

import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchGroupOrganizationResponse

class SaasChoosePatientToLabelActivitySearchGroupOrganization(private val activity: SaasChoosePatientToLabelActivity, private val strTilte:String) :
    MySubscribe<SearchGroupOrganizationResponse>(activity,false) {
    override fun success(t: SearchGroupOrganizationResponse) {
        t?.data?.let {
            activity.commonGroupOrganizationDialog(it, strTilte)
        }
    }
}
