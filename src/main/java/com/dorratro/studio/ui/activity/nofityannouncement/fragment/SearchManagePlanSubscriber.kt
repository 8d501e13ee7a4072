/*
 * Passes a successful manage-plan search's data, with the title given at construction, to the
 * fragment to show its dialog.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchManagePlanResponse

class SearchManagePlanSubscriber(
    private val fragment: SaasConsultationPatientFragment,
    private val title: String,
    context: Activity,
) : MySubscribe<SearchManagePlanResponse>(context, false) {
    override fun success(t: SearchManagePlanResponse) {
        // When data is null, nothing is shown.
        t.data?.let {
            fragment.commonCommonManagePlanDialog(it, title)
        }
    }

}
