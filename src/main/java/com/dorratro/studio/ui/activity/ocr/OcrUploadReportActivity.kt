/*
 * Lets the user pick report images, upload each one to Alibaba Cloud OSS as a multipart upload,
 * and show them in a three-column grid that ends with an "add" tile. Images come either from the
 * launching intent or from the picker. Both paths go through getAliOssStsTokenConfig, which
 * fetches an STS token, rebuilds the OSS client and uploads every file. A WaitAllFinishHelper
 * tracks when all uploads are done so the list can be sorted and the add tile restored. Tapping
 * the history row joins the uploaded object names and submits them to uploadAndRecognize, which
 * opens OcrReportHisActivity with the returned batch.
 */
package com.dorratro.studio.ui.activity.ocr

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.prinozo.libcommon.baseinterface.iResult2OParamCallback
import com.prinozo.libcommon.baseinterface.iResultCallback
import com.prinozo.libcommon.network.GlobalUrl
import com.prinozo.libcommon.utils.allfinishhelper.WaitAllFinishHelper
import com.prinozo.libcommon.view.CommonItemDivider
import com.prinozo.util.PictureSelectorUtils
import com.prinozo.util.ToastUtil
import com.zxing.utils.ImageWatcherUtil
import com.jalravo.imcommon.util.MD5Utils
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.application.BaseApplication
import com.dorratro.doctor.entity.OssStsTokenResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.FilePath
import com.dorratro.doctor.utils.ProgressDialogUtil
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.StatusBarUtil
import com.dorratro.studio.adapter.ocr.OcrUploadReportAdapter
import com.dorratro.studio.model.ImgData
import com.dorratro.studio.model.MediaData
import com.dorratro.studio.model.MediaType
import com.dorratro.studio.model.ocr.OcruploadAndRecognizeResponse
import kotlinx.android.synthetic.main.activity_ocr_upload_report.*
import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnChildItemClick
import java.io.File

class OcrUploadReportActivity : BaseNewActivity() {
    /**
     * Built by initOSSClient each time a token arrives; uploadSingleImg dereferences it with !!,
     * so no upload may start before initOSSClient has run.
     */
    var oss: OSS? = null
    /**
     * Latest token response; its data supplies the endpoint, the bucket and the image_files list
     * of object-name prefixes, indexed by picked-image position.
     */
    var ossStsToken: OssStsTokenResponse? = null

    /**
     * Read from the intent on first access with an unchecked cast; start() always puts this extra.
     */
    private val ocrImgs: ArrayList<LocalMedia> by lazy {
        intent.getSerializableExtra(OCRIMGS) as ArrayList<LocalMedia>
    }

    private val ocrUploadReportAdapter: OcrUploadReportAdapter by lazy {
        OcrUploadReportAdapter()
    }

    /**
     * Only the img branch of mediaAdd acts; any other value makes the add tile do nothing.
     */
    var mediaSelectType=MediaType.img

    //返回图片最大限制数
    private val maxImgNum=9


    override fun initEventAndData() {
        initMediaList()
        initMediaData()
    }

    /**
     * Sets up the click handlers and, when the intent carried images, starts uploading them at
     * once.
     */
    override fun onListen() {
        tbv.findViewById<View>(R.id.tv_right).singleClick { finish() }
        rl_upload_history.singleClick {
            if (ocrUploadReportAdapter?.data != null && ocrUploadReportAdapter?.data!!.size > 0) {
                var stringBuilder = StringBuilder();
                ocrUploadReportAdapter.data.forEach {
                    // Only items with a non-empty img, meaning an uploaded object name, are
                    // joined, so an item with no img is skipped.
                    if (!TextUtils.isEmpty(it.img)&&it.img!=null){
                        stringBuilder.append(it.img).append(",")
                    }
                }
                // Drops the trailing separator, e.g. "a.jpg,b.jpg," becomes "a.jpg,b.jpg".
                if (stringBuilder != null && stringBuilder.length > 0 && stringBuilder.lastIndexOf(",") == stringBuilder.length - 1) {
                    stringBuilder.deleteCharAt(stringBuilder.length - 1);
                }

                // Nothing uploaded yet, so the request is not sent.
                if (TextUtils.isEmpty(stringBuilder?.toString())){
                    ToastUtil.showCommonToast("请上传识别图片")
                    return@singleClick
                }

                uploadAndRecognize(workroomId.toString(), stringBuilder.toString())
            }
        }


        if (ocrImgs.size> 0){
            getAliOssStsTokenConfig(ocrImgs)
        }
    }

    private fun initMediaList() {
        //添加媒资列表
        rcv_ocr_upload_report.layoutManager=GridLayoutManager(this@OcrUploadReportActivity, 3)
        rcv_ocr_upload_report.addItemDecoration(CommonItemDivider(0, 20))
        rcv_ocr_upload_report.adapter =ocrUploadReportAdapter
        ocrUploadReportAdapter.addChildClickViewIds(
            R.id.iv_media_watch,
            R.id.iv_media_delete,
            R.id.fl_status_cover_img
        )
        // The watch icon opens the picker, delete removes the item and re-indexes, and the cover
        // opens the full-screen viewer.
        ocrUploadReportAdapter.singleOnChildItemClick { adapter, view, position ->
            when (view.id) {
                R.id.iv_media_watch -> {
                    mediaAdd()
                }
                R.id.iv_media_delete -> {
                    ocrUploadReportAdapter.removeAt(position)
                    // Indices are renumbered before initMediaData so that a later sort keeps the
                    // new positions; initMediaData then re-adds the add tile if it was removed.
                    reSetImgsPos(ocrUploadReportAdapter.data)
                    initMediaData()
                }
                R.id.fl_status_cover_img -> {
                    // Only image items with a Uri are shown, and the tapped adapter position is
                    // used as the starting index in this list.
                    var lookPicList=ArrayList<Uri>();
                    ocrUploadReportAdapter.data.forEach {
                       if(it.mediaType == MediaType.img&&it.imgData!=null&&it.imgData.getUri()!=null){
                           lookPicList.add(it.imgData.getUri())
                       }
                    }
                    iwHelper.show(lookPicList, position)
                }
            }
        }
    }

     fun reSetImgsPos(imgDatas: List<MediaData>) {
        // Example: [img, img, add] gets indices 0, 1 and 3.
        for (i in imgDatas.indices) {
            when (imgDatas[i].mediaType) {
                // The add tile gets the list size as its index, and every other item gets its position.
                MediaType.add -> imgDatas[i].index = imgDatas.size
                else -> imgDatas[i].index = i
            }
        }
    }

    /**
     * Created on first use; below Lollipop the viewer is offset by the status bar height,
     * otherwise by 0.
     */
    private val iwHelper: ImageWatcherHelper by lazy {
        ImageWatcherHelper.with(this, ImageWatcherUtil.glideSimpleLoader)
            .setTranslucentStatus(
                when {
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ->
                        StatusBarUtil.getStatusBarHeight(this)
                    else -> 0
                }
            )
            .setErrorImageRes(R.mipmap.error_picture)
    }



     /**
      * Keeps the add tile present and caps the list at maxImgNum items. Example: 9 images plus an
      * appended add tile gives 10 items, so the last item is removed and a full grid shows no add
      * tile. At most one item is removed per call.
      */
     fun initMediaData() {
        // An empty list shows the add tile alone.
        if (ocrUploadReportAdapter.data.size == 0){
            ocrUploadReportAdapter.data.add(  MediaData(MediaType.add))
        } else {
            if (ocrUploadReportAdapter.data.size > 0) {
                if (!isContainsAdd(ocrUploadReportAdapter.data)) {
                    ocrUploadReportAdapter.data.add(MediaData(MediaType.add))
                }
                if (ocrUploadReportAdapter.data.size > maxImgNum) {
                    ocrUploadReportAdapter.data.removeAt(ocrUploadReportAdapter.data.size - 1)
                }
            }

        }

        ocrUploadReportAdapter?.notifyDataSetChanged()

    }

    /**
     * 是否包含添加媒资图标
     */
    fun isContainsAdd(urls: List<MediaData>): Boolean {
        // Scans every item and compares the enum by identity; any add tile makes the result true.
        var isContains = false
        for (i in urls.indices) {
            if (urls[i]?.mediaType === MediaType.add) {
                isContains = true
            }
        }
        return isContains
    }

     /**
      * Opens the picker limited to the free slots; the picked images go straight to the token
      * fetch and upload.
      */
     fun mediaAdd() {
        when (mediaSelectType) {
            MediaType.img   //选取图片
            -> {
                val choosableImgNum = getChoosableImgNum()
                if (choosableImgNum > 0) PictureSelectorUtils.getInstance()
                    .choosePicture(this, choosableImgNum, null, object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            getAliOssStsTokenConfig(result)
                        }
                        override fun onCancel() {}
                    })
            }

            else -> {

            }
        }
    }


    private fun getChoosableImgNum(): Int {
        // Example: [img, img, add] has size 3 and ends with add, so it returns (9+1)-3 = 7. With
        // nine images and no add tile it returns 0, and mediaAdd does not open the picker.
        if (mediaSelectType === MediaType.add) return maxImgNum
        return if (mediaSelectType === MediaType.img && ocrUploadReportAdapter.data.size > 0) // 如果最后一个是添加媒资图标，要排除出去
            (if (ocrUploadReportAdapter.data[ocrUploadReportAdapter.data.size - 1].mediaType === MediaType.add) maxImgNum + 1 else  maxImgNum)- ocrUploadReportAdapter.data.size else 0
    }


    /**
     * Builds the recognition request from the user, the workroom, the joined object names and a
     * request id.
     */
    fun uploadAndRecognize(workroom_id:String,files:String) {

        val map: MutableMap<String, Any> = HashMap()
        var request_id = ""
        map["user_id"] = userId.toString()
        map["workroom_id"] = workroom_id
        var md5String = "android" + System.currentTimeMillis()
        md5String = MD5Utils.getMD5String(md5String)
        // request_id is characters 8 to 23 of the MD5 of "android" plus the current millis, which
        // is 16 characters.
        request_id = md5String.substring(8, 24)
        map["request_id"] = request_id
        map["files"] = files
        // start() defaults this extra to "", so an empty record id is left out of the request.
        if (!TextUtils.isEmpty(mmcRecordId.toString())){
            map["mmc_record_id"] = mmcRecordId.toString()
        }



        // On a response with data, opens the report history for its batch_id and closes this
        // screen; otherwise the screen stays open.
        fromNetwork.uploadAndRecognize(map)
            .compose(RxActivityHelper<OcruploadAndRecognizeResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<OcruploadAndRecognizeResponse>(this, false) {
                override fun success(t: OcruploadAndRecognizeResponse) {
                    if (t?.data!=null){
                        OcrReportHisActivity.start(this@OcrUploadReportActivity,workroomId.toString(),userId.toString(),t.data!!.batch_id.toString(),mmcRecordId.toString())
                        finish()
                    }

                }
            })

    }

     /**
      * The credentials provider fetches STS credentials from the STS server URL with the saved
      * login token appended, and the endpoint comes from the last token response.
      */
     fun initOSSClient() {
        val ossServerUrl = GlobalUrl.StsServer + SharePreUtils.getToken(BaseApplication.appContext)
        val ossCredentialProvider = OSSAuthCredentialsProvider(ossServerUrl)
        val conf = ClientConfiguration()
        conf.connectionTimeout = 1000 * 15 // 连接超时，15秒
        conf.socketTimeout = 1000 * 15 // socket超时，15秒
        conf.maxConcurrentRequest = 5 // 最大并发请求数，5个
        conf.maxErrorRetry = 2 // 失败后最大重试次数，2次
        oss = OSSClient(BaseApplication.appContext, ossStsToken?.data?.oss_endpoint, ossCredentialProvider, conf)
    }


    /**
     * Each call fetches a fresh token and client, then uploads every picked path; the list is
     * updated as each upload succeeds.
     */
    fun getAliOssStsTokenConfig(pathList: ArrayList<LocalMedia>) {
        fromNetwork.getAliOssStsToken("detection_ocr")
            .compose(RxActivityHelper<OssStsTokenResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<OssStsTokenResponse>(this, false) {
                override fun success(t: OssStsTokenResponse?) {
                    if (t != null && t.data != null) {
                        ossStsToken = t
                        initOSSClient()
                        val finishHelper = WaitAllFinishHelper()
                        //减去末尾的添加图标
                        val lastImgSize = ocrUploadReportAdapter.data.size-1
                        ProgressDialogUtil.showProgress(this@OcrUploadReportActivity, "图片上传中，请稍候...", false)

                        // Every waiting object is created before the finish listener is set below,
                        // so the helper knows the full count.
                        for (i in pathList.indices) {
                            // Content URIs that were neither cropped nor compressed are copied to
                            // a cache file. Edited media already has a file path.
                            val path = if (PictureMimeType.isContent(pathList[i].availablePath) && !pathList[i].isCut && !pathList[i].isCompressed)
                                FilePath.copyContentToCache(this@OcrUploadReportActivity, Uri.parse(pathList[i].availablePath)) else
                                    pathList[i].availablePath

                            val waitItem = finishHelper.newWaitingObj()
                            val file = File(path.toString())
                            // The object name is image_files[i] plus the file name, so image_files
                            // must hold at least as many entries as pathList or the get throws.
                            uploadSingleImg(file, ossStsToken?.data?.image_files!!.get(i)+file.name, object : iResult2OParamCallback<Long, Long> {
                                // Progress is ignored.
                                override fun callback(param1: Long, param2: Long) {

                                }
                            }, object : OSSCompletedCallback<MultipartUploadRequest<*>,CompleteMultipartUploadResult>{
                                override fun onSuccess(request: MultipartUploadRequest<*>?, result: CompleteMultipartUploadResult) {
                                    // Upload callbacks arrive off the main thread, so inserts
                                    // into the adapter list run on the UI thread before the wait
                                    // item reports.
                                    runOnUiThread {
                                        // Inserts before the last item, keeping the add tile at
                                        // the end. It stores the local path for display, the
                                        // selection index and the object name that the submit step
                                        // later joins.
                                        ocrUploadReportAdapter.addData(ocrUploadReportAdapter.data.size - 1, MediaData(ImgData(path.toString()), lastImgSize+i,ossStsToken?.data?.image_files!!.get(i)+file.name))
                                        waitItem.callback(true)
                                    }
                                }
                                override fun onFailure(
                                    request: MultipartUploadRequest<*>?,
                                    clientException: ClientException?,
                                    serviceException: ServiceException?
                                ) {
                                    // A failed upload reports false and adds no item to the grid.
                                    waitItem.callback(false)
                                }
                            })
                        }

                        finishHelper.setOnFinishListener(object : iResultCallback {
                            // allSucc is not read, so the success toast is shown whether or not
                            // every upload worked.
                            override fun callback(allSucc: Boolean) {
                                runOnUiThread(Runnable {
                                    ProgressDialogUtil.dismiss()
                                    ToastUtil.showCommonToastSuccess("上传完成")

                                    if (ocrUploadReportAdapter?.data != null && ocrUploadReportAdapter?.data!!.size > 0) {
                                        // Uploads finish in any order, so the list is sorted by
                                        // MediaData's own ordering before initMediaData restores
                                        // and caps the add tile.
                                        ocrUploadReportAdapter.data.sort()
                                    }

                                    initMediaData()



                                })

                            }
                        })




                    }
                    else{
                        // Without token data no client is built and nothing is uploaded.
                        ToastUtil.showCommonToast("token未获取到")
                    }
                }
            })
    }


    /**
     * Uploads the file asynchronously into the token's bucket in parts and forwards byte progress
     * as (current, total) to the optional callback.
     */
    private fun uploadSingleImg(
        localFile: File?, objectName: String, progressCallback: iResult2OParamCallback<Long, Long>? = null,
        oSSCompletedCallback: OSSCompletedCallback<MultipartUploadRequest<*>, CompleteMultipartUploadResult>?
    ) {
        val request = MultipartUploadRequest<MultipartUploadRequest<*>>(ossStsToken?.data?.bucket, objectName, localFile?.absolutePath)
        request.progressCallback = OSSProgressCallback<MultipartUploadRequest<*>> { request, currentSize, totalSize ->
            if (progressCallback != null) {
                progressCallback.callback(currentSize, totalSize)
            }
        }
        request.partSize = (1 * 1024 * 1024).toLong() //设置分片大小，1M为一片。
        oss!!.asyncMultipartUpload(request,oSSCompletedCallback)
    }


    /**
     * Intent keys and the launcher; mmc_record_id defaults to "" when not given.
     */
    companion object {
        const val OCRIMGS = "ocr_imgs"
        const val WORKROOMID = "workroomId"
        const val USERID = "user_id"
        const val MMCRECORDID = "mmc_record_id"
        // start your activity
        fun start(context: Context, ocr_imgs: ArrayList<LocalMedia>, workroomId: String
                  , userId:String, mmc_record_id:String=""
                  ) {
            val intent = Intent(context, OcrUploadReportActivity::class.java)
            intent.putExtra(OCRIMGS, ocr_imgs)
            intent.putExtra(WORKROOMID,workroomId)
            intent.putExtra(USERID, userId)
            intent.putExtra(MMCRECORDID, mmc_record_id)
            context.startActivity(intent)
        }
    }


    /**
     * These extras are read untyped and sent as their toString form.
     */
    private val workroomId: Any? by lazy {
        intent.extras?.get(WORKROOMID)
    }

    private val userId: Any? by lazy {
        intent.extras?.get(USERID)
    }

    private val mmcRecordId: Any? by lazy {
        intent.extras?.get(MMCRECORDID)
    }


    /**
     * Layout inflated by BaseNewActivity.
     */
    override fun getLayout(): Int {
        return R.layout.activity_ocr_upload_report
    }

}
