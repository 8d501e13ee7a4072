/*
 * Closes the progress dialog whatever the result, so it ends on success and failure alike.
 */
package com.dorratro.studio.ui.activity.reference

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.utils.ProgressDialogUtil

class WorkDismissCallback() : iResultCallback {
    override fun callback(result: Boolean) {
        ProgressDialogUtil.dismiss()
    }
}
