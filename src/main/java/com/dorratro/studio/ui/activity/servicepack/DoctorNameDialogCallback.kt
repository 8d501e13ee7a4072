/*
 * Stores the name entered in the dialog into the response's doc_info, then dismisses the dialog
 * and refreshes the activity's views.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.app.Dialog
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.doctor.entity.servicepack.ProfessionalAuthIHospitalResponse

internal class DoctorNameDialogCallback(private val response: ProfessionalAuthIHospitalResponse, private val activity: ProfessionalAuthIHospitalActivity) : iResult1ParamDialogCallback<String> {
    override fun callback(dialog: Dialog, result: String) {
        dialog.dismiss()
        response.data.doc_info.name = result
        activity.updateViewData()
    }
}
