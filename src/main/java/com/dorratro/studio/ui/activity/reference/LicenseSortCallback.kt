/*
 * When an upload reports back, this closes the progress dialog, sorts licenses by index from high
 * to low and refreshes the adapter, all on the UI thread.
 */
package com.dorratro.studio.ui.activity.reference

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.utils.ProgressDialogUtil

class LicenseSortCallback(private val activity: DoctorAuthActivity) : iResultCallback {
    override fun callback(result: Boolean) {
        activity.runOnUiThread {
            ProgressDialogUtil.dismiss()
            activity.licenses.sortWith { o1, o2 -> o2.index.compareTo(o1.index) }
            activity.licenseAdapter.notifyDataSetChanged()
        }
    }
}
