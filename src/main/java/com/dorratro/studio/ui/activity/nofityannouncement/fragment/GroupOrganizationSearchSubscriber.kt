/*
 * Opens the fragment's group or organization dialog with the given title, but only when the
 * response carries data.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchGroupOrganizationResponse

class GroupOrganizationSearchSubscriber(
    private val fragment: SaasNotifySelectPatientFragment,
    private val title: String,
    activity: Activity?
) : MySubscribe<SearchGroupOrganizationResponse>(activity, false) {
    override fun success(t: SearchGroupOrganizationResponse) {
        if (t.data != null) {
            fragment.commonGroupOrganizationDialog(t.data, title)
        }
    }
}
