/*
 * Opens the fragment's manage-plan dialog with the given title, but only when the response carries
 * data.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchManagePlanResponse

class ManagePlanSearchSubscriber(
    private val fragment: SaasNotifySelectPatientFragment,
    private val title: String,
    activity: Activity?
) : MySubscribe<SearchManagePlanResponse>(activity, false) {
    override fun success(t: SearchManagePlanResponse) {
        if (t.data != null) {
            fragment.commonCommonManagePlanDialog(t.data, title)
        }
    }
}
