/*
 * Uploads a local file to Alibaba Cloud OSS as a multipart upload, fetching an STS token from the
 * backend first when none is cached. asyncUploadLocalFile is the entry point: it requests the
 * token when needed, stores it in ossStsToken, rebuilds the client so it uses the token's
 * endpoint, and then calls upload. upload builds the object key, forwards progress and returns the
 * running task. The singleton keeps oss and ossStsToken as shared mutable state across every
 * upload.
 */
package com.zxing.utils

import android.util.Log

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.prinozo.libcommon.base.RxActivity
import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.prinozo.libcommon.baseinterface.iResult2OParamCallback
import com.prinozo.libcommon.baseinterface.iResult2ParamCallback
import com.prinozo.libcommon.network.GlobalUrl
import com.dorratro.doctor.application.BaseApplication
import com.dorratro.doctor.entity.OssStsTokenResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.network.NetworkUtil
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.SharePreUtils

import java.io.File

/** 文件上传阿里云帮助类 */
object OssImgsFilePushHelper {

    var oss: OSS? = null
    var ossStsToken: OssStsTokenResponse? = null

    /**
     * Runs on first access, when ossStsToken is still null, so this first client is built with a
     * null endpoint and is replaced once a token arrives.
     */
    init {
        initOSSClient()
    }

    fun initOSSClient() {
        // The credential provider URL is the STS server base with the stored user token appended,
        // and it is read again on each rebuild.
        val stsServer = GlobalUrl.StsServer + SharePreUtils.getToken(BaseApplication.appContext)
        val credentialProvider = OSSAuthCredentialsProvider(stsServer)

        val conf = ClientConfiguration()
        // 15 * 1000 gives 15000 ms for both the connection and socket timeouts.
        conf.connectionTimeout = 15 * 1000
        conf.socketTimeout = 15 * 1000
        conf.maxConcurrentRequest = 5
        conf.maxErrorRetry = 2
        val endpoint = ossStsToken?.data?.oss_endpoint

        oss = OSSClient(BaseApplication.appContext, endpoint, credentialProvider, conf)
    }

    fun asyncUploadLocalFile(context: RxActivity, localFile: File, ossCompletedCallback: iResult2ParamCallback<String>,
                             progressCallback: iResult2OParamCallback<Long, Long>?= null, taskCallback: iResult1ParamCallback<OSSAsyncTask<CompleteMultipartUploadResult>>? = null) {

        // init already assigns oss, so this branch is normally decided by whether a token has been
        // fetched yet.
        if (oss == null || ossStsToken == null) {
            NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork::class.java).getAliOssStsToken()
                    .compose(RxActivityHelper<OssStsTokenResponse>().ioMain(context, false))
                    .subscribe(object : MySubscribe<OssStsTokenResponse>(context, false) {
                        override fun success(response: OssStsTokenResponse?) {
                            if (response?.data != null) {
                                ossStsToken = response
                                // The rebuild must happen before upload so the client picks up
                                // oss_endpoint from the new token.
                                initOSSClient()

                                val task = upload(localFile, ossCompletedCallback, progressCallback)
                                taskCallback?.callback(task)
                            } else {
                                // A response without data reports failure through the same
                                // completion callback, and taskCallback is not called.
                                ossCompletedCallback.callback(false, "token未获取到")
                            }
                        }
                    })
        } else {
            val task = upload(localFile, ossCompletedCallback, progressCallback)
            taskCallback?.callback(task)
        }
    }

    fun upload(localFile: File, ossCompletedCallback: iResult2ParamCallback<String>,
               progressCallback: iResult2OParamCallback<Long, Long>? = null): OSSAsyncTask<CompleteMultipartUploadResult> {
        // Prefix and file name are joined directly, for example "videos/" and "a.mp4" give
        // "videos/a.mp4".
        val uploadObject = ossStsToken?.data?.video_file + localFile.name
        val put = MultipartUploadRequest<MultipartUploadRequest<*>>(ossStsToken?.data?.bucket, uploadObject, localFile.absolutePath)

        put.setProgressCallback { request, currentSize, totalSize ->
            Log.e("tianlan", (100 * currentSize / totalSize).toString())
            progressCallback?.callback(currentSize, totalSize)
        }

        // Parts are 1 MiB, so a 3.5 MiB file is sent in four parts.
        put.partSize = (1 * 1024 * 1024).toLong()

        return oss!!.asyncMultipartUpload(put, object : OSSCompletedCallback<MultipartUploadRequest<*>, CompleteMultipartUploadResult> {
            override fun onSuccess(request: MultipartUploadRequest<*>?, result: CompleteMultipartUploadResult) {
                // Concatenating with "" turns a null callback body into the text "null".
                ossCompletedCallback.callback(true, "" + result.serverCallbackReturnBody)
                OSSLog.logInfo(result.serverCallbackReturnBody)
            }

            override fun onFailure(request: MultipartUploadRequest<*>?, clientException: ClientException?, serviceException: ServiceException?) {
                // 请求异常
                val message = serviceException?.rawMessage ?: clientException?.message
                ossCompletedCallback.callback(false, "" + message)
                Log.e("tianlan", "serviceException:" + message)
                OSSLog.logError(message)
            }
        })
    }
}
