/*
 * Dismisses the shared progress dialog when an upload ends, whether or not it succeeded.
 */
package com.dorratro.studio.ui.activity.dynamic

import com.prinozo.libcommon.baseinterface.iResultCallback
import com.dorratro.doctor.utils.ProgressDialogUtil

class UpLoadImgsOrVideoCallback : iResultCallback {
    override fun callback(success: Boolean) {
        ProgressDialogUtil.dismiss()
    }

}
