/*
 * Dialog callback that closes the dialog, writes the entered text into the cached doctor info's
 * name, then tells ProfessionAuthActivity to redraw.
 */
package com.dorratro.studio.ui.activity

import android.app.Dialog
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.doctor.entity.DocInfoResponse

class NameResultCallback(
    private val response: DocInfoResponse,
    private val activity: ProfessionAuthActivity
) : iResult1ParamDialogCallback<String> {

    override fun callback(dialog: Dialog, result: String) {
        dialog.dismiss()

        response.data.doc_info.name = result
        // Runs after the name is stored so the refreshed views show the new value.
        activity.updateViewData()
    }
}
