/*
 * Closes the progress dialog and reorders certs on the UI thread, whatever the success flag says.
 */
package com.dorratro.studio.ui.activity.reference

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.utils.ProgressDialogUtil

/**
 * 证书排序回调
 */
class SortCertsCallback(private val activity: DoctorAuthActivity) : iResultCallback {
    override fun callback(success: Boolean) {
        activity.runOnUiThread {
            ProgressDialogUtil.dismiss()
            // Sorts in descending order of index, so an item with index 3 comes before one with
            // index 1.
            activity.certs.sortWith { o1, o2 -> o2.index.compareTo(o1.index) }
            activity.certAdapter.notifyDataSetChanged()
        }
    }
}
