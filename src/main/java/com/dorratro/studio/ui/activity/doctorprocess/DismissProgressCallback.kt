/*
 * Closes the shared progress dialog when the callback fires, whatever the Boolean result is.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.utils.ProgressDialogUtil

class DismissProgressCallback: iResultCallback {
    override fun callback(result: Boolean) {
        ProgressDialogUtil.dismiss()
    }
}
