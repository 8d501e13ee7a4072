/*
 * Re-checks the activity's adapter rows through checkCertData whenever this callback fires,
 * ignoring the boolean result.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.prinozo.libcommon.baseinterface.iResultCallback

class AdapterRefreshCallback(private val activity: DoctorAllAuthorizedFieldActivity) : iResultCallback {
    override fun callback(result: Boolean) {
        activity.checkCertData(activity.doctorAllAuthorizedFieldAdapter.data)
    }


}
