/*
 * Receives the warning plan search result and hands its data to the fragment's
 * commonWarningPlanDialog, together with the strTilte fixed when the subscriber was created.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchWarningPlanResponse

/**
 * Callback that opens the warning plan dialog under the captured title.
 */
class ServicePackWarningPlanSearchSubscriber(
    private val fragment: ServicePackPatientListFragment,
    private val strTilte: String,
    activity: Activity?
) : MySubscribe<SearchWarningPlanResponse>(activity, false) {
    /**
     * When data is null, success does nothing, so no dialog appears.
     */
    override fun success(t: SearchWarningPlanResponse) {
        // The dialog opens only when data is present.
        if (t.data != null) {
            fragment.commonWarningPlanDialog(t.data, strTilte)
        }
    }
}
