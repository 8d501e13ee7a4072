/*
 * Forwards a successful warning-plan search's data and its constructor-supplied title to the
 * fragment, which shows the matching dialog.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchWarningPlanResponse

class SearchWarningPlanSubscriber(
    private val fragment: SaasConsultationPatientFragment,
    private val title: String,
    context: Activity,
) : MySubscribe<SearchWarningPlanResponse>(context, false) {
    override fun success(t: SearchWarningPlanResponse) {
        // Null data skips the dialog call, so the fragment is never reached.
        t.data?.let {
            fragment.commonWarningPlanDialog(it, title)
        }
    }
}
