/*
 * Handles a successful group-organization search by handing the response's data and the stored
 * title to the fragment's dialog method.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchGroupOrganizationResponse

class SearchGroupOrganizationSubscriber(
    private val fragment: SaasConsultationPatientFragment,
    private val title: String,
    activity: Activity,
) : MySubscribe<SearchGroupOrganizationResponse>(activity, false) {
    override fun success(t: SearchGroupOrganizationResponse) {
        // A null data field ends the callback quietly, so no dialog opens.
        t.data?.let {
            fragment.commonGroupOrganizationDialog(it, title)
        }
    }

}
