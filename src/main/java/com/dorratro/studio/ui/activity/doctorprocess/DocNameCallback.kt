/*
 * Stores the name entered in a dialog into the given DocInfoResponse, closes the dialog and asks
 * the activity to redraw.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.app.Dialog

import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.doctor.entity.DocInfoResponse

class DocNameCallback(
    private val docInfo: DocInfoResponse,
    private val activity: DSProfessionAuthActivity
) : iResult1ParamDialogCallback<String> {
    override fun callback(dialog: Dialog, result: String) {
        dialog.dismiss()
        docInfo.data.doc_info.name = result
        activity.updateViewData()
    }
}
