/*
 * Opens the fragment's warning-plan dialog with the given title, but only when the response
 * carries data.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchWarningPlanResponse

class WarningPlanSearchSubscriber(
    private val fragment: SaasNotifySelectPatientFragment,
    private val title: String,
    activity: Activity?
) : MySubscribe<SearchWarningPlanResponse>(activity, false) {
    override fun success(t: SearchWarningPlanResponse) {
        if (t.data != null) {
            fragment.commonWarningPlanDialog(t.data, title)
        }
    }
}
