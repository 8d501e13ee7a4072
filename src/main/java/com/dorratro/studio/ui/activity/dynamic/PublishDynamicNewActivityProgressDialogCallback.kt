/*
 * Runs when the upload progress dialog reports back. It dismisses the dialog and cancels the
 * upload if the upload has not succeeded yet.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.app.Dialog
import android.util.Log

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.prinozo.util.ToastUtil

import kotlin.jvm.internal.Ref

class PublishDynamicNewActivityProgressDialogCallback(
    private val isUploadSuccess: Ref.BooleanRef,
    private val task: Ref.ObjectRef<OSSAsyncTask<CompleteMultipartUploadResult>?>,
    private val activity: PublishDynamicNewActivity
) : iResult1ParamDialogCallback<Boolean> {
    override fun callback(dialog: Dialog, result: Boolean) {
        dialog.dismiss()
        Log.e("wangfang", "isUploadSuccess:" + isUploadSuccess.element + "+isCanceled:" + task.element?.isCanceled)
        // isUploadSuccess and task are holders shared with the upload and task callbacks, so this
        // check sees their latest values. A task that is missing or already cancelled is left
        // alone, and no toast is shown for it.
        if (!isUploadSuccess.element && task.element != null && !task.element!!.isCanceled) {
            task.element?.cancel()
            ToastUtil.showCommonToast("上传已取消")
            activity.isCanSumbit = true
        }
    }

}
