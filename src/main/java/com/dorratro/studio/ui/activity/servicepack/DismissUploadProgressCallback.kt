/*
 * A completion callback for upload waiters that closes ProgressDialogUtil's progress dialog on
 * either outcome.
 */
package com.dorratro.studio.ui.activity.servicepack

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.utils.ProgressDialogUtil

class DismissUploadProgressCallback : iResultCallback {
    override fun callback(success: Boolean) {
        // Only dismisses the progress dialog and ignores the success flag.
        ProgressDialogUtil.dismiss()
    }
}
