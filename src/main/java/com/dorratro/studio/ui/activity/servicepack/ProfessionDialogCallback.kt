/*
 * Handles a pick in the profession dialog. It closes the dialog and runs the auth check with the
 * chosen entry's is_ehosp flag. It then fetches cert types for the entry's value and, once they
 * arrive, writes the career into docInfo and refreshes the screen. Nothing is stored when docInfo
 * is null.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.app.Dialog
import android.text.TextUtils
import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.doctor.entity.CareerTypeInfoResponse
import com.dorratro.doctor.entity.ProfessionResponse

class ProfessionDialogCallback(private val response: ProfessionResponse, private val activity: ProfessionalAuthIHospitalActivity) :
    iResult1ParamDialogCallback<Int> {
    override fun callback(dialog: Dialog, result: Int) {
        dialog.dismiss()
        // result is the picked position in response.data.
        val data = response.data[result]
        activity.checkDoctorAuth(data.is_ehosp)
        activity.getCertType(data.value, object : iResult1ParamCallback<CareerTypeInfoResponse> {
            override fun callback(result: CareerTypeInfoResponse) {
                if (activity.docInfo != null) {
                    // Job rank is cleared when no career was set or the career changed, so a rank
                    // from another career is not kept.
                    if (TextUtils.isEmpty(activity.docInfo!!.data.doc_info.career_name) || activity.docInfo!!.data.doc_info.career_id != data.value) {
                        activity.docInfo!!.data.doc_info.job_rank = ""
                        activity.docInfo!!.data.doc_info.job_rank_name = ""
                    }
                    activity.docInfo!!.data.doc_info.career_id = data.value
                    activity.docInfo!!.data.doc_info.career_name = data.name
                    activity.docInfo!!.data.is_ehosp = data.is_ehosp
                    activity. isCert = data.is_cert == 1
                    activity.careerId = data.value
                    // The fields are set before these calls, so the refresh sees the new career.
                    activity.initCareerTypeInfo(result)
                    activity.updateViewData()
                }
            }

        })
    }

}
