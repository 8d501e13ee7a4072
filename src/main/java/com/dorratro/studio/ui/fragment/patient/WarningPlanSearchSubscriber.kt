/*
 * Forwards a warning-plan search result, with the title given at construction, to the fragment's
 * commonWarningPlanDialog; a response with null data is ignored.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchWarningPlanResponse

class WarningPlanSearchSubscriber(
    private val fragment: SaasPatientListFragment,
    private val strTilte: String,
    activity: Activity
) : MySubscribe<SearchWarningPlanResponse>(activity, false) {

    override fun success(t: SearchWarningPlanResponse) {
        if (t.data != null) {
            fragment.commonWarningPlanDialog(t.data, strTilte)
        }
    }
}
