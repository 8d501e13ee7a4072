/*
 * Stores the OSS upload task into a shared holder when the upload hands it back. Other callbacks
 * that hold the same reference, such as the progress dialog handler, can then read the task and
 * cancel it.
 */
package com.dorratro.studio.ui.activity.dynamic

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.prinozo.libcommon.baseinterface.iResult1ParamCallback

import kotlin.jvm.internal.Ref

class PublishDynamicNewActivityTaskCallback(private val task: Ref.ObjectRef<OSSAsyncTask<CompleteMultipartUploadResult>?>) :
    iResult1ParamCallback<OSSAsyncTask<CompleteMultipartUploadResult>> {
    override fun callback(result: OSSAsyncTask<CompleteMultipartUploadResult>?) {
        task.element = result
    }
}
