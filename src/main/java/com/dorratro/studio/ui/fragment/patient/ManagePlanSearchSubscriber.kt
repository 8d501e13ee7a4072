/*
 * Forwards a manage-plan search result, with the title given at construction, to the fragment's
 * commonCommonManagePlanDialog; a response with null data is ignored.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchManagePlanResponse

class ManagePlanSearchSubscriber(
        private val fragment: SaasPatientListFragment,
        private val strTilte: String,
        activity: Activity) : MySubscribe<SearchManagePlanResponse>(activity, false) {

    override fun success(t: SearchManagePlanResponse) {
        if (t.data != null) {
            fragment.commonCommonManagePlanDialog(t.data, strTilte)
        }
    }
}
