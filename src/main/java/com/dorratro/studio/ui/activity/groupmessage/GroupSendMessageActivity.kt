/*
 * Composes one group message from text, pictures, a single video (local or teaching), one article
 * and one service package, then posts it either to the chosen groups or to all groups except the
 * excluded ones. onCreate reads the target groups from the intent, initBottomView and initData
 * wire the inputs, and picker results come back through onActivityResult, which fills news_ids,
 * package_opened_ids and the video fields. releaseNotice checks the input and either calls
 * sendRequest directly or first fetches temporary OSS credentials so the files can be uploaded.
 * Uploaded files are recorded in imageOssInfo and videoOssInfo, which sendRequest serializes.
 * activityDestroyed stops network callbacks from touching views once the screen is gone.
 */
package com.dorratro.studio.ui.activity.groupmessage

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager

import butterknife.BindView

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest
import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.prinozo.libcommon.network.GlobalUrl
import com.prinozo.libcommon.view.CommonItemDivider
import com.prinozo.util.ToastUtil
import com.jalravo.imres.bean.ArticleElemBean
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.application.BaseApplication
import com.dorratro.doctor.entity.OssStsTokenResponse
import com.dorratro.studio.model.CommonLanguageInfo
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.FullScreenUtil
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.HandlerUtil
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.StatusBarUtil
import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnChildItemClick
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.ui.view.CommonlanguageDialog

import java.io.File
import kotlin.jvm.internal.Ref

import kotlin.math.abs

import kotlinx.android.synthetic.main.activity_group_send_message.*

import org.jetbrains.anko.sdk25.coroutines.onTouch

/**
 * Screen state lives in mutable fields that are shared with the listener and subscriber classes,
 * which receive this activity.
 */
class GroupSendMessageActivity : BaseNewActivity() {
    /**
     * Compared with requestCode in onActivityResult to tell a service-package result from an
     * article result.
     */
    internal val servicePackageRequestCode = 999
    internal val articleRequestCode = 666
    internal var selectedArticle: ArticleElemBean? = null
    internal var selectedTeachingVideo: ArticleElemBean? = null
    /**
     * An empty value means no service package is attached; initServicePackage keeps it in step
     * with servicePackage.
     */
    private var package_opened_ids: String = ""
    /**
     * Set from selectedArticle by initArticle and cleared to empty when no article is attached.
     */
    private var news_ids: String = ""

    @BindView(R.id.et_content)
    lateinit var etContent: EditText

    @BindView(R.id.tv_content_tip)
    lateinit var tvContentTip: TextView

    var ossStsToken: OssStsTokenResponse? = null
    var oss: OSS? = null

    /**
     * Created while the activity is being constructed, so it must not need views that exist only
     * after setContentView.
     */
    var mediaAdapter = GroupSendMessageImageAdapter(this)
    /**
     * imageMediaPaths decides whether releaseNotice has to upload anything; imageOssInfo holds the
     * uploaded results and becomes img_info.
     */
    val imageMediaDatas: MutableList<LocalMedia> = mutableListOf()
    val imageMediaPaths: MutableList<String> = mutableListOf()
    var imageOssInfo: MutableList<ImageInfo> = mutableListOf()

    /**
     * 视频
     */
    var videoPath: String = ""  //本地视频路径
    var videoMediaData: LocalMedia? = null //选中的本地视频
    var videoOssInfo: VideoInfo? = null //上传oss后的视频信息

    /**
     * groupIds is used only when selectType is not 2; excludeGroupIds is used only when selectType
     * is 2, meaning all groups.
     */
    var groupIds: ArrayList<String>? = null
    var selectType: Int = 1
    var excludeGroupIds: ArrayList<String>? = null
    /**
     * Set in onDestroy; sendRequest, publishSuccess and publishFailure return early once it is
     * true.
     */
    var activityDestroyed = false
    var servicePackage: ServicePackageListResponse.ServicePackage? = null

    /**
     * Last measured height difference; the layout listener skips passes where this value has not
     * changed.
     */
    private var keyboardHeight: Int = 0

    /**
     * Built on first use; below API 21 the viewer is offset by the status bar height, otherwise by
     * 0.
     */
    internal val iwHelper by lazy {
        ImageWatcherHelper.with(this, GroupMessageImageViewHelper.glideSimpleLoader)
            .setTranslucentStatus(if (android.os.Build.VERSION.SDK_INT < 21) StatusBarUtil.getStatusBarHeight(this) else 0)
            .setErrorImageRes(R.mipmap.error_picture)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        butterknife.ButterKnife.bind(this)
        // A missing extra leaves groupIds null and select_type at 1, so hasTargetGroups later
        // rejects sending.
        groupIds = intent.getStringArrayListExtra("group_ids")
        selectType = intent.getIntExtra("select_type", 1)
        excludeGroupIds = intent.getStringArrayListExtra("exclude_group_ids")
        // The loading overlay stays hidden until releaseNotice shows it.
        dialog_progress_loading.visibility = View.GONE
        id_tv_loadingmsg.text = "发送中"
    }

    override fun onDestroy() {
        super.onDestroy()
        activityDestroyed = true
    }

    override fun initEventAndData() {
        et_content.hint = (
                "你可以在这里：\n" +
                        "1、群发IM文字消息消息\n" +
                        "2、群发照片和视频\n" +
                        "3、群发服务包\n" +
                        "4、发送患教文章\n" +
                        "...... "
                )
        initBottomView()
        // 初始化输入框及媒体列表
        initData()
    }

    private fun initData() {
        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The counter is capped for display only; for example, 1200 characters still shows
                // 1000/1000.
                var length = s.length
                if (length > 1000) {
                    length = 1000
                }
                tvContentTip.text = "$length/1000"
            }

            override fun afterTextChanged(s: Editable) {}
        })
        etContent.movementMethod = ScrollingMovementMethod.getInstance()
        // While the text can scroll, the parent is asked not to intercept touches so drags scroll
        // the text; the request is released on ACTION_UP.
        etContent.onTouch { v, event ->
            if (v.id == R.id.et_content) {
                val contentEt = et_content
                if (canVerticalScroll(contentEt)) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
        // Media thumbnails are laid out three per row.
        rv_media.layoutManager = GridLayoutManager(this, 3)
        rv_media.addItemDecoration(CommonItemDivider(0, 20))
        rv_media.adapter = mediaAdapter
        // A tap on a picture previews it; its delete mark removes it from the selection.
        mediaAdapter.addChildClickViewIds(R.id.fl_status_cover_img, R.id.iv_media_del)
        // Child clicks are throttled to one per 800 ms.
        mediaAdapter.setOnItemChildClickListener(SingleChildClickListener(800, this))
    }

    /**
     * 判断输入框内容是否可以垂直滚动
     */
    private fun canVerticalScroll(contentEt: EditText): Boolean {
        //滚动的距离
        val scrollY = contentEt.scrollY
        // 内容总高度
        val scrollRange = contentEt.layout.height
        // 除开 padding内容显示高度
        val scrollExtent = contentEt.height - contentEt.compoundPaddingTop - contentEt.compoundPaddingBottom
        //不需要滚动
        if (scrollRange - scrollExtent == 0) {
            // The content exactly fits, so there is nothing to scroll.
            return false
        }
        // With content 600 and visible height 400, the maximum scroll is 200: scrollY 0 gives 0 <
        // 199, and scrollY 200 gives 200 > 0, so both return true. Content shorter than the view,
        // such as 300 against 400, makes the bound negative, so at scrollY 0 this returns false.
        return scrollY > 0 || scrollY < scrollRange - scrollExtent - 1
    }

    override fun onListen() {
        // Fires on every layout pass, including the ones caused by the margin animation, hence the
        // unchanged-height check.
        ll_btn.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            window.decorView.getWindowVisibleDisplayFrame(r)
            val screenHeight = window.decorView.rootView.height
            // Space hidden below the visible frame, which includes the navigation bar when one is
            // present.
            val heightDiff = screenHeight - r.bottom
            val navigationBarHeight = FullScreenUtil.getNavigationBarHeightIfRoom(this)
            if (heightDiff == keyboardHeight) return@addOnGlobalLayoutListener
            keyboardHeight = heightDiff

            val params = ll_btn.layoutParams as ConstraintLayout.LayoutParams
            // For example, screen 2000, frame bottom 1200 and navigation bar 100 give heightDiff
            // 800 and a keyboard height of 700.
            val heightDiff1 = heightDiff - navigationBarHeight // 键盘高度
            // A small difference while the bar already sits at margin 0 means no keyboard change
            // worth animating.
            if (abs(heightDiff1) < 50 && params.bottomMargin == 0) {
                return@addOnGlobalLayoutListener
            }
            // Keyboard shown: the bottom margin animates from 0 to the keyboard height, 700 in the
            // example, over 150 ms, so the bar rides above it.
            if (heightDiff > navigationBarHeight) {
                val animator = ValueAnimator.ofInt(0, heightDiff1)
                animator.duration = 150
                animator.addUpdateListener { animator1 ->
                    params.bottomMargin = animator1.animatedValue as Int
                    ll_btn.layoutParams = params
                }
                animator.start()
            } else {
                // Keyboard hidden: after 100 ms the margin animates from heightDiff down to 0 over
                // 200 ms.
                et_content.postDelayed({
                    val animator = ValueAnimator.ofInt(heightDiff, 0)
                    animator.duration = 200
                    animator.addUpdateListener { animator1 ->
                        params.bottomMargin = animator1.animatedValue as Int
                        ll_btn.layoutParams = params
                    }
                    animator.start()
                }, 100)
            }
        }
    }

    fun initBottomView() {
        // Every button of the bottom bar and the attachment cards is throttled to one click per
        // 800 ms.
        tv_cancel.let { it.setOnClickListener(FinishClickListener(it, 800, this)) }
        tv_send.let { it.setOnClickListener(ReleaseNoticeClickListener(it, 800, this)) }
        iv_delete_article.let { it.setOnClickListener(ArticleResetClickListener(it, 800, this)) }
        iv_del_sp.let { it.setOnClickListener(ServicePackageResetClickListener(it, 800, this)) }
        ll_common_phrases.let { it.setOnClickListener(CommonLanguageClickListener(it, 800, this)) }
        ll_service_package.let { it.setOnClickListener(SelectServicePackClickListener(it, 800, this)) }
        ll_article_add.let { it.setOnClickListener(ArticleClickListener(it, 800, this)) }
        ll_pic.let { it.setOnClickListener(ChoosePictureClickListener(it, 800, this)) }
        ll_video.let { it.setOnClickListener(ChooseVideoClickListener(it, 800, this)) }
        iv_cover_video.let { it.setOnClickListener(PlayVideoClickListener(it, 800, this)) }
        iv_delete_video.let { it.setOnClickListener(ClearVideoClickListener(it, 800, this)) }
    }


    /**
     * 发送群消息
     */
    internal fun releaseNotice() {
        //校验,如果所有内容都是空,不能发送
        if (
            TextUtils.isEmpty(etContent.text.toString()) &&
            TextUtils.isEmpty(package_opened_ids) &&
            TextUtils.isEmpty(news_ids) &&
            imageMediaPaths.isEmpty() && TextUtils.isEmpty(videoPath) &&
            selectedTeachingVideo == null
        ) {
            ToastUtil.showCommonToast("群聊消息内容不能为空")
            return
        }
        // Sending needs "all groups" mode or at least one chosen group id.
        if (!hasTargetGroups()) {
            ToastUtil.showCommonToast("消息发送失败")
            return
        }
        // The overlay stays up until publishSuccess or publishFailure hides it.
        dialog_progress_loading.visibility = View.VISIBLE
        // Validation and this choice use the local selections; the uploaded info is filled in only
        // by the upload path.
        if (imageMediaPaths.isEmpty() && TextUtils.isEmpty(videoPath)) {
            //直接发送
            sendRequest()
        } else {
            //先上传图片、视频，再发送
            startUploadImageAndVideo()
        }
    }

    internal fun sendRequest() {
        // A response that arrives after destruction must not touch views.
        if (activityDestroyed) return
        val options = mutableMapOf<String, Any>()
        val content = etContent.text.toString()
        val gson = Gson()
        val useAllSelectMode = isAllSelectMode()
        // The server receives "2" for all groups minus exclusions and "1" for an explicit list.
        options["select_type"] = if (useAllSelectMode) "2" else "1"
        if (useAllSelectMode) {
            // Blank ids are dropped, and the key is left out entirely when none remain.
            val excludeIds = excludeGroupIds.orEmpty().filter { !TextUtils.isEmpty(it) }
            if (excludeIds.isNotEmpty()) {
                options["exclude_group_ids"] = gson.toJson(excludeIds)
            }
        } else {
            // Sent as a JSON array, for example ["a","b"]; an empty list is sent as [].
            options["group_ids"] = gson.toJson(groupIds.orEmpty())
        }
        if (!TextUtils.isEmpty(content)) {
            options["content"] = content
        }
        if (!TextUtils.isEmpty(news_ids)) {
            options["news_ids"] = news_ids
        }
        if (!TextUtils.isEmpty(package_opened_ids)) {
            options["package_opened_ids"] = package_opened_ids
        }
        // A teaching video is sent by its news_ids as video_ids rather than as an uploaded file.
        selectedTeachingVideo?.news_ids?.takeIf { !TextUtils.isEmpty(it) }?.let {
            options["video_ids"] = it
        }
        // Each uploaded picture becomes an object with object, width, height and mime inside one
        // JSON array string.
        if (imageOssInfo.isNotEmpty()) {
            val array = JsonArray()
            imageOssInfo.forEach {
                array.add(JsonObject().apply {
                    addProperty("object", it.ossPath)
                    addProperty("width", it.width)
                    addProperty("height", it.height)
                    addProperty("mime", it.mime)
                })
            }
            options["img_info"] = gson.toJson(array)
        }
        // The single uploaded video is still wrapped in a one-element array.
        if (videoOssInfo != null) {
            val array = JsonArray()
            array.add(JsonObject().apply {
                addProperty("object", videoOssInfo!!.ossPath)
                addProperty("mime", videoOssInfo!!.mime)
                addProperty("duration_second", videoOssInfo!!.duration_second)
            })
            options["video_info"] = gson.toJson(array)
        }
        // Runs on an IO thread, with the result observed on the main thread; SendMessageSubscriber
        // receives it.
        fromNetwork.sendGroupMessage(options)
            .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
            .subscribe(SendMessageSubscriber(this))
    }

    private fun hasGroupMessageContent() : Boolean {
        // Unlike the check in releaseNotice, this looks at the uploaded picture and video info
        // rather than the local paths.
        return !TextUtils.isEmpty(etContent.text.toString()) ||
            !TextUtils.isEmpty(news_ids) ||
            !TextUtils.isEmpty(package_opened_ids) ||
            imageOssInfo.isNotEmpty() ||
            videoOssInfo != null ||
            selectedTeachingVideo != null
    }

    private fun hasTargetGroups() : Boolean {
        return isAllSelectMode() || !groupIds.isNullOrEmpty()
    }

    private fun isAllSelectMode() : Boolean {
        return selectType == 2
    }

    /**
     * Hides the overlay, closes the keyboard, shows a toast through the Tencent UI toast helper
     * and closes the screen.
     */
    private fun publishSuccess() {
        if (activityDestroyed) return
        dialog_progress_loading.visibility = View.GONE
        KeyBoardUtils.closeKeybord(et_content, this)
        com.tencent.qcloud.tuicore.util.ToastUtil.toastShortMessage("发布成功")
        // 发布成功关闭页面
        finish()
    }

    /**
     * Keeps the screen open with its selections, so the user can try again.
     */
    private fun publishFailure() {
        if (activityDestroyed) return
        dialog_progress_loading.visibility = View.GONE
        ToastUtil.showCommonToast("消息发送失败")
    }

    /**
     * Kept on the activity so the phrase dialog can be reached after the subscriber shows it.
     */
    internal var commonlanguageDialog: CommonlanguageDialog? = null
    internal fun getCommonLanguage() {
        // The subscriber builds the phrase dialog from the server's list and shows it.
        fromNetwork.interveneTemplate()
            .compose(RxActivityHelper<CommonLanguageInfo>().ioMain(this, false))
            .subscribe(GroupSendMessageActivityCommonLanguageSubscriber(this))
    }


    /**
     * Keeps news_ids and the article card in step with selectedArticle; call it after changing
     * that field.
     */
    fun initArticle() {
        if (selectedArticle == null) {
            news_ids = ""
            rl_article.visibility = View.GONE
        } else {
            news_ids = selectedArticle!!.news_ids
            rl_article.visibility = View.VISIBLE
            tv_article_title.text = selectedArticle!!.articleTitleStr
            GlideUtils.loadImage(this, iv_article, selectedArticle!!.articleImageStr, 4)
            // The scroll is delayed 100 ms so the card that was just made visible has been laid
            // out and its top is known.
            HandlerUtil.runOnUiThreadDelay({
                nsv_content.smoothScrollTo(
                    0,
                    rl_article.top
                )
            }, 100)
        }
    }

    private fun initTeachingVideo(teachingVideoElem: ArticleElemBean?) {
        // Any previous upload result is dropped, so a stale video_info is not sent alongside the
        // new choice.
        selectedTeachingVideo = teachingVideoElem
        videoOssInfo = null
        if (teachingVideoElem == null) {
            //重置
            if (TextUtils.isEmpty(videoPath)) {
                // On reset, the video card stays visible if a local video is still selected.
                fl_vidoe.visibility = View.GONE
            }
        } else {
            // Only one video is kept, so picking a teaching video discards the local one.
            videoMediaData = null //直接选择患教视频就把本地视频删除
            videoPath = ""
            fl_vidoe.visibility = View.VISIBLE
            GlideUtils.loadImage(this, iv_cover_video, teachingVideoElem.articleImageStr, 4)
            HandlerUtil.runOnUiThreadDelay({
                nsv_content.smoothScrollTo(
                    0,
                    fl_vidoe.top
                )
            }, 100)
        }

    }

    /**
     * Clears every video source and its upload result together, so none of them leaks into the
     * next send.
     */
    internal fun clearSelectedVideo() {
        fl_vidoe.visibility = View.GONE
        selectedTeachingVideo = null
        videoMediaData = null
        videoPath = ""
        videoOssInfo = null
    }

    /**
     * 判断视频文章还是图文文章
     * articleTypeStr 如果返回空字段 或者字段为 视频 或者 推荐视频  则为视频文章
     *
     * @param articleElemBean
     * @return
     */
    private fun isVideoArticle(articleElemBean: ArticleElemBean?): Boolean {
        val articleTypeStr = articleElemBean?.articleTypeStr
        // Because of operator precedence this reads (bean non-null and type empty or "视频") or type
        // "推荐视频"; for example, type "图文" gives false, and a non-null bean with a null type gives
        // true.
        return (articleElemBean != null && (TextUtils.isEmpty(articleTypeStr) || "视频" == articleTypeStr) || "推荐视频" == articleTypeStr)
    }


    fun initServicePackage() {
        // A null package hides the card and empties package_opened_ids, so nothing is sent for it.
        if (servicePackage == null) {
            rl_service_package.visibility = View.GONE
            package_opened_ids = ""
        } else {
            rl_service_package.visibility = View.VISIBLE
            tv_service_pack_name.text = servicePackage!!.package_name
            tv_service_pack_price.text = "¥ " + servicePackage!!.price
            tv_s_p_market_price.text = "市场价格 ¥ " + servicePackage!!.market_price

            // The package id is sent as the package_opened_ids form value.
            package_opened_ids = servicePackage!!.doc_package_id.toString()
            // Strikes through the market price next to the real price.
            tv_s_p_market_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

            rcv_select_service_pack_content.vertical()
            // At most three items are shown: 5 items are sliced to indexes 0..2, while 2 items are
            // used as they are.
            val packageIngredients = if (servicePackage!!.product_info.size > 2) servicePackage!!.product_info.slice(0..2).toMutableList() else servicePackage!!.product_info
            val contentAdapter = ServicePackContentAdapter(this, Ref.ObjectRef<MutableList<ServicePackageListResponse.ServicePackage.ProductInfoDTO>>().apply { element = packageIngredients.toMutableList() })
            rcv_select_service_pack_content.adapter = contentAdapter
            // Touches on the item list are forwarded to sly_sp_detail.
            rcv_select_service_pack_content.setOnTouchListener { _, event -> sly_sp_detail.onTouchEvent(event) }
            // Five items show the "more" label; exactly three fill the preview and hide it.
            if (servicePackage!!.product_info.size > 3) {
                tv_select_service_pack_more_content.visibility = View.VISIBLE
            } else {
                tv_select_service_pack_more_content.visibility = View.GONE
            }
            HandlerUtil.runOnUiThreadDelay({
                nsv_content.smoothScrollTo(
                    0,
                    rl_service_package.top
                )
            }, 100)
        }
    }

    //region 初始化OSS
    fun initOSSClient() {
        // The STS URL is the server base followed by the stored login token; the provider fetches
        // temporary credentials from it.
        val url = GlobalUrl.StsServer + SharePreUtils.getToken(BaseApplication.appContext)
        val oSSAuthCredentialsProvider: OSSCredentialProvider = OSSAuthCredentialsProvider(url)
        val conf = ClientConfiguration()
        conf.connectionTimeout = 15 * 1000 // 连接超时15秒
        conf.socketTimeout = 15 * 1000 // socket超时15秒
        conf.maxConcurrentRequest = 5 // 最大并发请求数5个
        conf.maxErrorRetry = 2 // 失败后最大重试次数2次
        // The endpoint comes from ossStsToken, so the token must be set before this runs.
        oss = OSSClient(BaseApplication.appContext, ossStsToken?.data?.oss_endpoint, oSSAuthCredentialsProvider, conf)
    }

    //获取OSS临时凭证后上传图片或视频
    fun startUploadImageAndVideo() {
        // The subscriber uploads the pictures and the video with the temporary credentials, then
        // sends the message.
        fromNetwork.getAliOssStsToken("send_im_msg")
            .compose(RxActivityHelper<OssStsTokenResponse>().ioMain(this, false))
            .subscribe(StsTokenSubscriber(this))
    }

    fun uploadSingleFile(localFile: File, objectName: String, oSSCompletedCallback: OSSCompletedCallback<MultipartUploadRequest<*>, CompleteMultipartUploadResult>) {
        // The bucket comes from ossStsToken, and oss must already be built by initOSSClient,
        // otherwise the !! below throws.
        val request = MultipartUploadRequest<MultipartUploadRequest<*>>(ossStsToken?.data?.bucket, objectName, localFile.absolutePath)
        // Logs percent done, for example 512 KiB of 2 MiB logs 25.
        request.progressCallback = OSSProgressCallback { _: MultipartUploadRequest<*>?, currentSize: Long, totalSize: Long ->
            Log.e("devtag", (currentSize * 100 / totalSize).toString() + "")
        }
        // Files are sent in 1 MiB parts.
        request.partSize = 1024 * 1024
        //异步上传时可以设置回调。
        oss!!.asyncMultipartUpload(request, oSSCompletedCallback)
    }
    //endregion


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed pickers leave the current selections unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == servicePackageRequestCode) {
                if (data != null) {
                    // A missing extra gives null, which makes initServicePackage clear the
                    // package.
                    servicePackage = data.getSerializableExtra("ServicePack") as ServicePackageListResponse.ServicePackage?
                    initServicePackage()
                }
            } else if (requestCode == articleRequestCode) {
                if (data != null) {
                    val articleElem = data.getSerializableExtra("article") as ArticleElemBean
                    // Video articles fill the video slot and replace any local video; all other
                    // articles fill the article card.
                    if (isVideoArticle(articleElem)) {
                        initTeachingVideo(articleElem)
                    } else {
                        selectedArticle = articleElem
                        initArticle()
                    }
                }
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_group_send_message
    }

    /**
     * One entry per uploaded picture, serialized into img_info by sendRequest.
     */
    class ImageInfo {
        var ossPath: String = ""
        var width: Int = 0
        var height: Int = 0
        var mime: String = ""
    }

    /**
     * Describes the uploaded video, serialized into video_info by sendRequest.
     */
    class VideoInfo {
        var ossPath: String = ""
        var duration_second: Int = 0
        var mime: String = ""
    }
}
