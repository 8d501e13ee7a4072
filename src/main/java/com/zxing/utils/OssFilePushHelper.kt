/*
 * Uploads a local file to Alibaba Cloud OSS as a multipart upload. While the client is still null,
 * an upload first requests an STS token response, stores it, builds the client from it and then
 * uploads. Later calls reuse the stored client and token, which also supply the bucket and the
 * object key prefix. Results come back as a success flag with a string, progress as two byte
 * counts, and the cancellable task through an optional callback.
 */
package com.zxing.utils

import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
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

/**
 * describe:上传图片or视频
 */
object OssFilePushHelper {
    /**
     * Stays null until a token response with data arrives; after that, uploads skip the token
     * request and reuse this client.
     */
    var oss: OSS? = null
    /**
     * Last token response with non-null data; it is read for the endpoint, the bucket and the key
     * prefix.
     */
    var ossStsToken: OssStsTokenResponse? = null

    /**
     * 初始化OSSClient
     */
    fun initOSSClient() {
        // The credentials provider gets the STS server address with the stored login token
        // appended to it.
        val stsServer = GlobalUrl.StsServer + SharePreUtils.getToken(BaseApplication.appContext)
        val credentialProvider: OSSCredentialProvider =
            OSSAuthCredentialsProvider(stsServer)

        val conf = ClientConfiguration()
        // Both timeouts are in milliseconds, so 15 * 1000 is 15 seconds.
        conf.connectionTimeout = 15 * 1000 //连接超时
        conf.socketTimeout = 15 * 1000 //socket超时
        conf.maxConcurrentRequest = 5 // 最大并发请求数
        conf.maxErrorRetry = 2 // 失败后最大重试次数

        // Reads the endpoint from ossStsToken, so that value has to be assigned before this runs,
        // as success does.
        oss = OSSClient(
            BaseApplication.appContext,
            ossStsToken?.data?.oss_endpoint,
            credentialProvider,
            conf
        )
    }


    /**
     * 调用OSS SDK上传文件
     *
     * @param context
     * @param localFile
     * @param ossCompletedCallback
     * @param progressCallback
     * @param taskCallback
     */
    fun asyncUploadLocalFile(
        context: RxActivity,
        localFile: File,
        ossCompletedCallback: iResult2ParamCallback<String>,
        progressCallback: iResult2OParamCallback<Long, Long>? = null,
        taskCallback: (iResult1ParamCallback<OSSAsyncTask<CompleteMultipartUploadResult>>)? = null
    ) {
        // Only the first upload goes through the token request. The client is not rebuilt
        // afterwards, so later uploads keep the first token's bucket and prefix.
        if (oss == null) {
            //获取Token
            NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork::class.java)
                .aliOssStsToken
                .compose<OssStsTokenResponse>(
                    RxActivityHelper<OssStsTokenResponse>().ioMain(
                        context, false
                    )
                )
                .subscribe(object :
                    MySubscribe<OssStsTokenResponse?>(context, false) {
                    override fun success(t: OssStsTokenResponse?) {
                        // A response without data builds no client and reports failure to the
                        // caller.
                        if (t?.data != null) {
                            ossStsToken = t
                            // The order matters here: the token is stored before initOSSClient and
                            // upload read it.
                            initOSSClient()
                            val task =
                                upload(localFile, ossCompletedCallback, progressCallback)
                            //OSSAsyncTask：异步执行任务，可取消任务
                            taskCallback?.callback(task)
                        } else {
                            ossCompletedCallback.callback(false, "token未获取到")
                        }
                    }
                })

        } else {
            //OSSAsyncTask：异步执行任务，可取消任务
            val task = upload(localFile, ossCompletedCallback, progressCallback)
            taskCallback?.callback(task)
        }
    }


    /**
     * Builds a multipart request whose object key is the token's video_file prefix plus the file
     * name, so a prefix p/ and a file a.mp4 give the key p/a.mp4. It starts the upload on the
     * shared client, which must already exist, or the !! throws.
     */
    fun upload(
        localFile: File,
        ossCompletedCallback: iResult2ParamCallback<String>,
        progressCallback: iResult2OParamCallback<Long, Long>? = null
    ): OSSAsyncTask<CompleteMultipartUploadResult> {
        // 创建上传请求，并设置带进度的回调函数
        val request = MultipartUploadRequest<MultipartUploadRequest<*>>(
            ossStsToken?.data?.bucket,
            ossStsToken?.data?.video_file + localFile.name,
            localFile.absolutePath
        )
        // Progress is logged as a whole percent through integer division, so 3 of 8 bytes gives
        // 37. The raw byte counts are then passed on.
        request.progressCallback =
            OSSProgressCallback<MultipartUploadRequest<*>> { request, currentSize, totalSize ->
                Log.e("OssUpload", (100 * currentSize / totalSize).toString())
                progressCallback?.callback(currentSize, totalSize)
            }

        //设置上传分片的大小
        request.partSize = (1024 * 1024L)

        // 异步上传，可以设置进度回调
        return oss!!.asyncMultipartUpload(
            request,
            object :
                OSSCompletedCallback<MultipartUploadRequest<*>?, CompleteMultipartUploadResult> {
                override fun onSuccess(
                    request: MultipartUploadRequest<*>?,
                    result: CompleteMultipartUploadResult
                ) {
                    // On success the server callback body is passed on; appending an empty string
                    // turns a null body into the text null.
                    ossCompletedCallback.callback(true, result.serverCallbackReturnBody + "")
                    OSSLog.logInfo(result.serverCallbackReturnBody)
                }

                override fun onFailure(
                    request: MultipartUploadRequest<*>?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // Failure reports the service exception's raw message; when serviceException
                    // is null, the + "" yields the string null.
                    ossCompletedCallback.callback(false, serviceException?.rawMessage + "")
                    Log.e("OssUpload", "serviceException:${serviceException?.rawMessage}")
                    OSSLog.logError(serviceException?.rawMessage)
                }
            })
    }
}
