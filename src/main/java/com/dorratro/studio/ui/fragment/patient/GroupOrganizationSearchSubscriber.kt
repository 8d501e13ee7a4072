/*
 * Forwards a group-organization search result to the fragment's commonGroupOrganizationDialog,
 * together with the title given at construction.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchGroupOrganizationResponse

class GroupOrganizationSearchSubscriber(
    private val fragment: SaasPatientListFragment,
    private val strTilte: String,
    activity: Activity
) : MySubscribe<SearchGroupOrganizationResponse>(activity, false) {

    override fun success(t: SearchGroupOrganizationResponse) {
        // A response with null data is dropped, so nothing is opened.
        if (t.data != null) {
            fragment.commonGroupOrganizationDialog(t.data, strTilte)
        }
    }
}
