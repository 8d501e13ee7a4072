/*
 * Runs after an OSS STS token request: it stores the token, sets up the OSS client, and then
 * uploads every selected image plus the optional video, each with its own waiting object in a
 * `WaitAllFinishHelper`. Each successful upload records its OSS path, extension and size or
 * duration on the activity. The finish listener either calls `sendRequest` to post the message or
 * hides the loading overlay and shows a failure toast. A missing token payload or a request error
 * ends the same way as a failed upload.
 */
package com.dorratro.studio.ui.activity.groupmessage

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.prinozo.libcommon.baseinterface.iResultCallback
import com.prinozo.libcommon.utils.allfinishhelper.WaitAllFinishHelper
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.OssStsTokenResponse
import com.dorratro.doctor.network.MySubscribe
import java.io.File
import kotlin.math.ceil

class StsTokenSubscriber(private val activity: GroupSendMessageActivity) : MySubscribe<OssStsTokenResponse>(activity, false) {
    override fun success(t: OssStsTokenResponse?) {
        if (t != null && t.data != null) {
            // The token must be stored before `initOSSClient` runs, and the client must exist
            // before `uploadSingleFile` is called below.
            activity.ossStsToken = t
            activity.initOSSClient()
            val finishHelper = WaitAllFinishHelper()
            // Results from any earlier attempt are cleared, so a retry cannot send stale image
            // entries.
            activity.imageOssInfo.clear()
            for (index in activity.imageMediaPaths.indices) {
                // A waiting object is created for each file before its upload starts, so the
                // helper knows how many results to wait for.
                val currentCallback: iResultCallback = finishHelper.newWaitingObj()
                val currentPath = activity.imageMediaPaths[index]
                val file = File(currentPath)
                // The OSS key is the prefix at the same index in `image_files` plus the local file
                // name; this assumes the token holds at least one prefix per selected path.
                val currentOssPath = activity.ossStsToken?.data?.image_files!![index] + file.name
                activity.uploadSingleFile(
                    file, currentOssPath,
                    object : OSSCompletedCallback<MultipartUploadRequest<*>, CompleteMultipartUploadResult> {
                        override fun onSuccess(
                            request: MultipartUploadRequest<*>?,
                            result: CompleteMultipartUploadResult
                        ) {
                            val imageInfo = GroupSendMessageActivity.ImageInfo()
                            imageInfo.ossPath = currentOssPath
                            imageInfo.mime = file.extension
                            imageInfo.height = activity.imageMediaDatas[index].height
                            imageInfo.width = activity.imageMediaDatas[index].width
                            // Entries are appended as uploads complete, so the order in
                            // `imageOssInfo` can differ from the order in which the images were
                            // picked.
                            activity.imageOssInfo.add(imageInfo)
                            Log.d("UploadImage", "Path:$currentOssPath")
                            // Each upload reports exactly once, true on success and false on
                            // failure, and this feeds the helper's combined result.
                            currentCallback.callback(true)
                        }

                        override fun onFailure(
                            request: MultipartUploadRequest<*>?,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            currentCallback.callback(false)
                        }
                    })
            }
            // The video is optional; with no path, only the image uploads are waited on.
            if(!TextUtils.isEmpty(activity.videoPath)){
                // The old video info is cleared first, so a failed upload cannot leave an earlier
                // path to be sent.
                activity.videoOssInfo = null
                val currentCallback: iResultCallback = finishHelper.newWaitingObj()
                val file = File(activity.videoPath)
                val currentOssPath = activity.ossStsToken?.data?.video_file + file.name
                activity.uploadSingleFile(
                    file, currentOssPath,
                    object : OSSCompletedCallback<MultipartUploadRequest<*>, CompleteMultipartUploadResult> {
                        override fun onSuccess(
                            request: MultipartUploadRequest<*>?,
                            result: CompleteMultipartUploadResult
                        ) {
                            activity.videoOssInfo = GroupSendMessageActivity.VideoInfo()
                            activity.videoOssInfo!!.ossPath = currentOssPath
                            activity.videoOssInfo!!.mime = file.extension
                            // The duration is in milliseconds and is rounded up to whole seconds,
                            // for example 12345 ms gives 12.345 and then 13.
                            activity.videoOssInfo!!.duration_second = ceil(activity.videoMediaData!!.duration.toDouble()/1000.0).toInt()
                            Log.d("UploadImage", "video Path:$currentOssPath")
                            currentCallback.callback(true)
                        }

                        override fun onFailure(
                            request: MultipartUploadRequest<*>?,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            currentCallback.callback(false)
                        }
                    })
            }
            // Send the message only after every upload has finished successfully
            finishHelper.setOnFinishListener {
                // `it` is the combined result, so a single failed upload stops the message from
                // being sent.
                if (it == true) {
                    activity.sendRequest()
                } else {
                    activity.findViewById<FrameLayout>(R.id.dialog_progress_loading).visibility = View.GONE
                    ToastUtil.showCommonToast("消息发送失败")
                }
            }
        } else {
            activity.findViewById<FrameLayout>(R.id.dialog_progress_loading).visibility = View.GONE
            ToastUtil.showCommonToast("消息发送失败")
        }
    }

    /**
     * A failed token request ends the flow here; no OSS client is set up and nothing is uploaded.
     */
    override fun onError(e: Throwable?) {
        activity.findViewById<FrameLayout>(R.id.dialog_progress_loading).visibility = View.GONE
        ToastUtil.showCommonToast("消息发送失败")
    }
}
