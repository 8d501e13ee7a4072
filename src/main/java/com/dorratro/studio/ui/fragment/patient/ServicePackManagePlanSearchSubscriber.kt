/*
 * Opens the fragment's manage plan dialog with the response list, under the title captured when
 * the request was made.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchManagePlanResponse

/**
 * Callback that opens the manage plan dialog with the title captured at request time.
 */
class ServicePackManagePlanSearchSubscriber(
    private val fragment: ServicePackPatientListFragment,
    private val strTilte: String,
    activity: Activity?
) : MySubscribe<SearchManagePlanResponse>(activity, false) {
    override fun success(t: SearchManagePlanResponse) {
        // Null data opens no dialog.
        if (t.data != null) {
            // The plan picked in the dialog is written into the "more" row at the fragment's
            // layPosition.
            fragment.commonCommonManagePlanDialog(t.data, strTilte)
        }
    }
}
