/*
 * Closes the shared progress dialog when a result arrives, whether it reports success or failure.
 */
package com.dorratro.studio.ui.activity.servicepack

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.utils.ProgressDialogUtil

class DismissProgressCallback : iResultCallback {
    override fun callback(success: Boolean) {
        ProgressDialogUtil.dismiss()
    }
}
