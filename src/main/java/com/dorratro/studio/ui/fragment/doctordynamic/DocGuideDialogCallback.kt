/*
 * Handles the guide dialog's button press by routing on the tip response's status. Status 0 opens
 * the profession-auth screen chosen by career_status, status 2 opens the dynamic publishing
 * screen, and status 1 opens nothing. The dialog is then dismissed unless the chosen branch
 * cleared the flag.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import android.app.Dialog
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.doctor.entity.DocGuideTipResponse
import com.dorratro.studio.ui.activity.ProfessionAuthActivity
import com.dorratro.studio.ui.activity.dynamic.PublishDynamicNewActivity

class DocGuideDialogCallback(
    private val response: DocGuideTipResponse,
    private val fragment: DoctorDynamicFragment
) : iResult1ParamDialogCallback<Boolean> {
    override fun callback(dialog: Dialog, which: Boolean) {
        // Dismissal is the default: only status 1, or status 0 with career_status 1, keeps the
        // dialog open, and a status outside 0 to 2 still dismisses it.
        var flag = true
        when (response.data.status) {
            0 -> {
                when (response.data.career_status) {
                    1 -> {
                        flag = false
                    }
                    2 -> {
                        ProfessionAuthActivity.startForAuthFailed(
                            fragment.requireActivity(),
                            response.data.career_id
                        )
                    }
                    3 -> {
                        ProfessionAuthActivity.start(fragment.requireActivity(), false)
                    }
                    else -> {
                        ProfessionAuthActivity.start(fragment.requireActivity())
                    }
                }
            }
            1 -> {
                flag = false
            }
            2 -> {
                PublishDynamicNewActivity.start(fragment.requireActivity())
            }
        }
        if (flag) dialog.dismiss()

    }
}
