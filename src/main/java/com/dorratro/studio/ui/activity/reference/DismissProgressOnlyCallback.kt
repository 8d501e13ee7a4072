/*
 * Closes the progress dialog on any result, ignoring success, with the same body as
 * DismissProgressCallback.
 */
package com.dorratro.studio.ui.activity.reference

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.utils.ProgressDialogUtil

class DismissProgressOnlyCallback : iResultCallback {
    override fun callback(success: Boolean) {
        ProgressDialogUtil.dismiss()
    }
}
