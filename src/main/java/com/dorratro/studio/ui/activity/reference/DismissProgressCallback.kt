/*
 * Closes the shared progress dialog on any outcome; the success flag is ignored.
 */
package com.dorratro.studio.ui.activity.reference

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.utils.ProgressDialogUtil

class DismissProgressCallback : iResultCallback {

    override fun callback(success: Boolean) {
        ProgressDialogUtil.dismiss()
    }
}
