/*
 * Stores the fetched patient visibility options on the activity, refreshes its current visible
 * selection, then passes the list to the optional callback; a missing list or an error gives the
 * callback null instead.
 */
package com.dorratro.studio.ui.activity.dynamic

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.dorratro.doctor.entity.DynamicVisibleResponse
import com.dorratro.doctor.network.MySubscribe

class GetPatientVisibleDataSubscriber(
    private val activity: PublishDynamicNewActivity,
    private val callback: iResult1ParamCallback<List<DynamicVisibleResponse.DynamicVisible>>?,
) : MySubscribe<DynamicVisibleResponse>(activity, false) {

    override fun success(t: DynamicVisibleResponse?) {
        val list = t?.data
        if (list != null) {
            activity.patientVisibleData = list
            // Runs after the list is stored, so it works on the new data.
            activity.initCurrentVisibleData()
            callback?.callback(list)
        } else {
            callback?.callback(null)
        }
    }

    override fun onError(e: Throwable?) {
        // The callback gets null before the base error handling runs.
        callback?.callback(null)
        super.onError(e)
    }

}
