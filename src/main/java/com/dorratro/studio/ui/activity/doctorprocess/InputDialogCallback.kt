/*
 * Checks free-text input for a form row by its field name before accepting it. Accepted text is
 * stored in the row and the row is refreshed; rejected text shows a toast and returns early, so
 * the dialog stays open.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.app.Dialog
import android.text.TextUtils
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.entity.user.IntegrateApplyFromResponse
import com.dorratro.doctor.utils.Utils

class InputDialogCallback(
    private val fieldContent: IntegrateApplyFromResponse.DataDTO.FormInfoDTO,
    private val activity: DoctorAllAuthorizedFieldActivity,
    private val position: Int
) : iResult1ParamDialogCallback<String> {
    override fun callback(dialog: Dialog, result: String) {
        // Only id_card, name and mail are checked; an empty result passes every branch, and any
        // other field name is accepted as is.
        when (fieldContent.name) {
            "id_card" -> {
                if (!TextUtils.isEmpty(result)) {
                    if (!Utils.isTrueIdCard(result)) {
                        ToastUtil.showCommonToast("请输入正确的身份证号码")
                        return
                    }
                }
            }
            "name" -> {
                // Example: a 16-character name is rejected, while 15 characters pass.
                if (!TextUtils.isEmpty(result) && result.length > 15) {
                    ToastUtil.showCommonToast("姓名不能超过15位")
                    return
                }
            }
            "mail" -> {
                if (!TextUtils.isEmpty(result)) {
                    if (result.length > 50) {
                        ToastUtil.showCommonToast("邮箱不能超过50个字符")
                        return
                    }
                    // The length limit and the stored value use the untrimmed text, but the format
                    // check runs on the trimmed text.
                    if (!Utils.isTrueEmail(result.trim())) {
                        ToastUtil.showCommonToast("请输入正确的邮箱")
                        return
                    }
                }
            }
        }
        dialog.dismiss()
        fieldContent.value = result
        activity.doctorAllAuthorizedFieldAdapter.notifyItemChanged(position)
    }

}
