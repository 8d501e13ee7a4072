/*
 * Opens the fragment's group organization dialog with the response list, under the title captured
 * when the request was made.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchGroupOrganizationResponse

/**
 * Callback that opens the group organization dialog under the title captured at request time.
 */
class ServicePackGroupOrganizationSearchSubscriber(
    private val fragment: ServicePackPatientListFragment,
    private val strTilte: String,
    activity: Activity?
) : MySubscribe<SearchGroupOrganizationResponse>(activity, false) {
    override fun success(t: SearchGroupOrganizationResponse) {
        // Null data opens no dialog.
        if (t.data != null) {
            // The choice made in the dialog is written into the "more" row at the fragment's
            // layPosition.
            fragment.commonGroupOrganizationDialog(t.data, strTilte)
        }
    }
}
