/*
 * Receives the final result of the video upload. It writes success into the shared flag that the
 * progress dialog handler reads. It closes the progress dialog only if the dialog is showing and
 * the activity is still alive. It then either calls releaseContent or shows a failure toast and
 * sets isCanSumbit back to true.
 */
package com.dorratro.studio.ui.activity.dynamic

import com.prinozo.libcommon.baseinterface.iResult2ParamCallback
import com.prinozo.util.ToastUtil
import com.dorratro.studio.ui.view.CommonProgressDialog

import kotlin.jvm.internal.Ref

class PublishDynamicNewActivityUploadCallback(
    private val isUploadSuccess: Ref.BooleanRef,
    private val progressDialog: CommonProgressDialog?,
    private val activity: PublishDynamicNewActivity
) :
    iResult2ParamCallback<String> {
    override fun callback(success: Boolean, result: String) {
        isUploadSuccess.element = success
        if (progressDialog != null && progressDialog.isShowing &&
            (!activity.isFinishing && !activity.isDestroyed)
        ) {
            progressDialog.dismiss()
        }
        if (success) {
            activity.releaseContent()
        } else {
            ToastUtil.showCommonToastFail("视频上传失败，请稍后重试")
            activity.isCanSumbit = true
        }
    }
}
