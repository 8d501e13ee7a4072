/*
 * Lets a user compose a post made of text, up to nine images or one video, an optional article and
 * an optional service package, then publishes it as a new post or as an edit of an existing one.
 * onCreate binds the layout, builds the media grid, loads state from edit data, a package template
 * or a saved draft, and then wires the listeners. The fields mediaDatas, mediaSelectType,
 * selectedArticle, selectedVideoId, servicePackage and videoFile hold the shared state; handlers
 * change them and then call initSendBtn and refresh the adapter or the matching view group.
 * Submitting runs preSubmit, which first uploads a locally picked video when there is one, and
 * then releaseContent, which builds a parameter map and calls the edit or the publish endpoint.
 * Leaving a new, non-empty post offers to store a draft as JSON, which initData reads back the
 * next time a new post is opened.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager

import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.google.gson.Gson
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.prinozo.libcommon.baseinterface.iResult2OParamCallback
import com.prinozo.libcommon.baseinterface.iResult2ParamCallback
import com.prinozo.libcommon.utils.allfinishhelper.WaitAllFinishHelper
import com.prinozo.libcommon.view.CommonItemDivider
import com.prinozo.libcommon.view.dialog.CommonSelectMediaDialog
import com.prinozo.libcommon.view.dialog.CommonTipDialog
import com.prinozo.util.PictureSelectorUtils
import com.zxing.utils.ImageWatcherUtil
import com.zxing.utils.OssFilePushHelper
import com.jalravo.imres.bean.ArticleElemBean
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityPublishDynamicNewBinding
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult
import com.jalravo.imcommon.ui.page.ArticleActivity
import com.dorratro.doctor.entity.DynamicVisibleResponse
import com.dorratro.studio.model.UpdateDynamicResponse
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.servicepack.AddServicePackageStatusResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageTemplateResponse
import com.dorratro.studio.ui.activity.VideoPlayActivity
import com.dorratro.studio.ui.activity.servicepack.SelectMyServicePackActivity
import com.dorratro.doctor.entity.personcenter.UploadResourceReturn
import com.dorratro.doctor.entity.servicepack.ServicePackageArticlesResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse.ServicePackage
import com.dorratro.doctor.entity.servicepack.ServicePackageTemplateResponse.DynamicTemplateData
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.network.MySubscribeResponse
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.FilePath
import com.dorratro.doctor.utils.FullScreenUtil
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.doctor.utils.ProgressDialogUtil
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.StatusBarUtil
import com.dorratro.doctor.utils.ToastUtil
import com.dorratro.doctor.utils.setShapeParam
import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnChildItemClick
import com.dorratro.studio.model.DynamicDetailResponse
import com.dorratro.studio.model.ImgData
import com.dorratro.studio.model.MediaData
import com.dorratro.studio.model.MediaType
import com.dorratro.studio.model.VideoData
import com.dorratro.studio.ui.activity.dynamic.adapter.DoctorDynamicAdapter
import com.dorratro.studio.ui.view.CommonProgressDialog

import java.io.File
import java.net.URLEncoder

import kotlin.jvm.internal.Ref
import kotlin.math.abs

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.jetbrains.anko.sdk25.coroutines.textChangedListener

/**
 * 工作室发布动态
 *
 */
class PublishDynamicNewActivity : BaseActivity() {
    /**
     * Set only in initData when isEdit is true; as a lateinit it must not be read on the new-post
     * path, and releaseContent touches it only under isEdit.
     */
    lateinit var editData: DynamicDetailResponse.DataBean
    /**
     * Cache for the visibility options: null until the first successful request, after which
     * getPatientVisibleData answers from it without going to the network.
     */
    var patientVisibleData: MutableList<DynamicVisibleResponse.DynamicVisible>? = null
    lateinit var mDataBind: ActivityPublishDynamicNewBinding
    /**
     * Read from the intent in initData; it selects the edit endpoint in releaseContent and skips
     * the save-draft prompt in preFinish.
     */
    var isEdit: Boolean = false
    var currentSelectVisibleData: DynamicVisibleResponse.DynamicVisible? = null//当前选择的可见data
    /**
     * 0 when the extra is missing; any other value hides the visibility selector, adds workroom_id
     * to the request and suppresses view_range.
     */
    val workroomId by lazy { intent.getIntExtra(intent_workroomId_key, 0) }
    /**
     * startEdit never puts this extra, so in edit mode it is 0 and team_workroom_id is not sent.
     */
    val teamWorkroomId by lazy { intent.getIntExtra(intent_team_workroomId_key, 0) }
    /**
     * Backing list of the media grid; initAllData hands this same instance to the adapter, so
     * in-place changes followed by notifyDataSetChanged show up. It holds either image entries or
     * video entries, plus at most one add placeholder.
     */
    val mediaDatas = mutableListOf<MediaData>()//图片和视频数据集合
    /**
     * Caps the image count: getChoosableImgNum subtracts from it and initMediaData trims the list
     * when a full set plus placeholder would exceed it.
     */
    private val maxImgNum = 9//图片最大添加数量
    private val maxVideoNum = 1//视频最大添加数量
    /**
     * Labels for the media type dialog; position 0 and 1 come back as the result values 0 and 1
     * handled in mediaAdd.
     */
    private val selectMediaData = mutableListOf("添加图片", "添加视频")
    var selectedArticle: ServicePackageArticlesResponse.ServiceArticle? = null
    /**
     * Any value other than add counts as content in initSendBtn, and the value decides which
     * picker opens and which media field releaseContent sends.
     */
    var mediaSelectType = MediaType.add//图片或者视频,默认add,选择图片时候 = img,选择视频时 = video
    /**
     * Only has an effect together with a service package from the start intent; then initData
     * loads the package template instead of the draft.
     */
    private val isUseTemplate by lazy { intent.getBooleanExtra(intent_key_is_user_template, false) }
    /**
     * Recomputed by initSendBtn; the submit button and preFinish read it, so every change to text,
     * media, article or package should be followed by initSendBtn.
     */
    var hasInputContent = false
    var isCanSumbit = true
    /**
     * Filled from the service package picker result and passed as a string to the template
     * request; it stays 0 until such a result arrives.
     */
    var docId = 0
    /**
     * Request codes used with startActivityForResult and matched in onActivityResult to tell the
     * package picker from the article page.
     */
    val servicePackageRequestCode = 999
    val articleRequestCode = 520
    var servicePackage: ServicePackageListResponse.ServicePackage? = null
    lateinit var mediaAdapter: DoctorDynamicAdapter
    /**
     * Set to true by initServicePackage whenever a package is shown and to false when the user
     * deletes the package.
     */
    var hasSelectServicePackage = false
    /**
     * Last measured gap between the window bottom and the visible frame bottom; the layout
     * listener only acts when this value changes.
     */
    private var keyboardHeight = 0
    /**
     * Local file of a picked video; when non-null, preSubmit uploads it before publishing and
     * getVideoPath builds the remote address from its name. It is null for videos coming from the
     * article page.
     */
    var videoFile: File? = null


    companion object {
        const val intent_workroomId_key = "workroomId"
        const val intent_team_workroomId_key = "teamWorkroomId"
        const val intent_is_edit_key = "is_edit"
        const val intent_edit_data_key = "edit_data"
        const val intent_key_service_package = "service_package"
        const val intent_key_is_user_template = "isUserTemplate"
        /**
         * Opens the page for a new post; the service package is passed as a Gson JSON string,
         * which initData parses back into a ServicePackage.
         */
        fun start(
            activity: Activity,
            workroomId: Int = 0,
            teamWorkroomId: Int = 0,
            servicePackage: ServicePackage? = null,
            isUserTemplate: Boolean = false,
        ) {
            val intent = Intent(activity, PublishDynamicNewActivity::class.java)
            intent.putExtra(intent_workroomId_key, workroomId)
            intent.putExtra(intent_team_workroomId_key, teamWorkroomId)
            if (servicePackage != null) {
                intent.putExtra(intent_key_service_package, Gson().toJson(servicePackage))
            }
            intent.putExtra(intent_key_is_user_template, isUserTemplate)
            JumpHelper.jump(activity, intent)
        }

        /**
         * Opens the page in edit mode; editData travels as a Serializable extra and is cast back
         * in initData, while the template flag and team workroom id keep their defaults of false
         * and 0.
         */
        fun startEdit(activity: Activity, editData: DynamicDetailResponse.DataBean, workroomId: Int) {
            val intent = Intent(activity, PublishDynamicNewActivity::class.java)
            intent.putExtra(intent_is_edit_key, true)
            intent.putExtra(intent_edit_data_key, editData)
            intent.putExtra(intent_workroomId_key, workroomId)
            JumpHelper.jump(activity, intent)
            // The enter-from-bottom transition pairs with the exit_bottom animation that finish
            // applies.
            activity.overridePendingTransition(R.anim.enter_bottom, R.anim.anim_no)
        }
    }

    /**
     * Built lazily on the first image preview or back press; the status bar offset is only applied
     * below Lollipop, otherwise 0.
     */
    val iwHelper: ImageWatcherHelper by lazy {
        ImageWatcherHelper.with(
            this,
            ImageWatcherUtil.glideSimpleLoader,
        ) // 一般来讲， ImageWatcher 需要占据全屏的位置
            .setTranslucentStatus(
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) StatusBarUtil.getStatusBarHeight(
                    this,
                ) else 0,
            ) // 如果不是透明状态栏，你需要给ImageWatcher标记 一个偏移值，以修正点击ImageView查看答开图片时的 过渡动画的起始位置的偏差
            .setErrorImageRes(R.mipmap.error_picture) // 异常状态下的占位图，正常状态的占位图建议使用过渡属性进行设置。
    }

    /**
     * Order matters: initMediaList creates mediaAdapter before initData's initAllData calls
     * setNewInstance and before initListener registers child clicks on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_publish_dynamic_new)
        initView()
        initMediaList()//图片或视频的列表
        initData()//页面数据填充
        initListener()//页面监听器
        addServicePackageStatus()
    }

    private fun initView() {
        // Posts bound to a workroom or team workroom carry no visibility range, which matches the
        // workroomId check in releaseContent.
        if (workroomId != 0 || teamWorkroomId != 0) {//有工作室id就不能设置可见范围
            mDataBind.clVisible.visibility = View.GONE
        }
    }

    /**
     * 请求服务包状态
     */
    private fun addServicePackageStatus() {
        // Requests the service package status through RxActivityHelper's ioMain and leaves the
        // result to AddServicePackageStatusSubscriber.
        fromNetwork.addServicePackageStatus().compose(RxActivityHelper<AddServicePackageStatusResponse>().ioMain(this, false)).subscribe(
            AddServicePackageStatusSubscriber(
                this
            )
        )
    }

    /**
     * 初始化图片列表
     */
    private fun initMediaList() {
        // Three columns is the default; initAllData and the media handlers switch to two columns
        // for a video and back to three for images.
        mDataBind.rvMedia.layoutManager = GridLayoutManager(this, 3)//先用默认3列
        // The decoration is added once to the RecyclerView, so it stays in place when the layout
        // manager is replaced later.
        mDataBind.rvMedia.addItemDecoration(CommonItemDivider(0, 20))
        mediaAdapter = DoctorDynamicAdapter(this)
        mDataBind.rvMedia.adapter = mediaAdapter
    }

    /**
     * 初始化读取预览页带过来的数据
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initData() {
        // Called without a callback only to warm the cache, so a later tap on the visibility row
        // can be answered without waiting.
        getPatientVisibleData()
        isEdit = intent.getBooleanExtra(intent_is_edit_key, false)
        val servicePackageStr = intent.getStringExtra(intent_key_service_package)
        // A package from the start intent is shown at once; on the template path it is also the
        // package whose template is requested.
        if (!servicePackageStr.isNullOrEmpty()) {
            servicePackage = Gson().fromJson(servicePackageStr, ServicePackageListResponse.ServicePackage::class.java)
            initServicePackage()
        }
        if (isEdit) {//编辑
            editData = intent.getSerializableExtra(intent_edit_data_key) as DynamicDetailResponse.DataBean
            mDataBind.etContent.setText(if (TextUtils.isEmpty(editData.content)) "" else editData.content)
            mDataBind.etContent.setSelection(mDataBind.etContent.text.length)
            mDataBind.tvNum.text = "${mDataBind.etContent.length()}/10000"
            // Images take precedence: when an edited post carries both images and videos, only the
            // images are loaded.
            if (editData.images != null && editData.images.size > 0) {//有图片的时候不能展示视频
                mediaDatas.clear()
                for ((index, imgUrl) in editData.images.withIndex()) {
                    // The index is the entry's position in the grid; image preview uses it with
                    // findViewByPosition to find the matching ImageView.
                    mediaDatas.add(MediaData(ImgData(imgUrl), index))
                }
                mediaSelectType = MediaType.img
            } else if (editData.videos != null && editData.videos.size > 0) {
                mediaDatas.clear()
                for (videoData in editData.videos) {
                    mediaDatas.add(MediaData(videoData))
                }
                mediaSelectType = MediaType.video
            } else { //全空的则显示添加图片或视频
                mediaSelectType = MediaType.add
            }
            //编辑的时候预览会有文章的数据过来
            if (editData.article != null && !TextUtils.isEmpty(editData.article!!.id)) {//有文章预览的数据
                selectedArticle = editData.article
            }
            if (editData.doc_service_package != null && !TextUtils.isEmpty(editData.doc_service_package!!.doc_package_id)) {//有服务包的预览数据
                servicePackage = editData.doc_service_package
            }
        } else {//新动态，读取是否有草稿，没有则添加到空数据
            // New post: a template request wins over a saved draft; with neither, the page starts
            // empty.
            val currentUserDynamicDraft = SharePreUtils.getCurrentUserDynamicDraft(this)
            // Local copy of the mutable property so the null check smart-casts for the
            // userTemplate call.
            val servicePackage = servicePackage
            if (isUseTemplate && servicePackage != null) {
                // The template request is asynchronous, so initAllData below first renders the
                // state as it is now.
                userTemplate(servicePackage)
            } else if (!TextUtils.isEmpty(currentUserDynamicDraft)) {
                setDynamicTemplateData(
                    Gson().fromJson<DynamicTemplateData>(
                        currentUserDynamicDraft, DynamicTemplateData::class.java
                    )
                )
            }
        }
        // Renders whatever state the branches above produced, including the add placeholder and
        // column count.
        initAllData()
    }

    /**
     * Redraws the whole page from state: placeholder, article, package, button color, then two
     * columns for video or three otherwise, and finally binds mediaDatas to the adapter.
     */
    fun initAllData() {
        initMediaData()
        initArticle()
        initServicePackage()
        initSendBtn()
        mDataBind.rvMedia.layoutManager = GridLayoutManager(this, if (mediaSelectType == MediaType.video) 2 else 3)
        mediaAdapter.setNewInstance(mediaDatas)
    }

    /**
     * Makes sure the grid ends with one add tile unless that would exceed the image cap. Example:
     * 9 images plus an appended placeholder gives 10 entries, which is above 9, so the last entry,
     * the placeholder just added, is removed and no add tile shows. With one video the list
     * becomes 2 entries and is kept.
     */
    fun initMediaData() {
        if (mediaDatas.size == 0) {
            mediaDatas.add(MediaData(MediaType.add))
        } else if (mediaDatas.size > 0) {
            if (!isContainsAdd(mediaDatas)) {
                mediaDatas.add(MediaData(MediaType.add))
            }

            if (mediaDatas.size > maxImgNum) {
                mediaDatas.removeAt(mediaDatas.size - 1)//超过最大数量时移除末尾一项
            }
        }
    }

    /**
     * Wires keyboard handling, article and package pickers, text counting, submit/cancel,
     * visibility and all media grid clicks.
     */
    private fun initListener() {
        mDataBind.clContentRoot.singleClick {
            KeyBoardUtils.closeKeybord(mDataBind.etContent, this)
        }
        // Returning false lets the RecyclerView still handle scrolling and item clicks after the
        // keyboard is closed.
        mDataBind.rvMedia.setOnTouchListener { _, _ ->
            KeyBoardUtils.closeKeybord(mDataBind.etContent, this)
            return@setOnTouchListener false
        }
        mDataBind.clRoot.singleClick {
            RootCloseKeyboardClickListener(it, -1, this).onClick(it) // closes the keyboard
        }
        // The container and the inner row open the same picker, passing the current package id or
        // an empty string when none is chosen.
        mDataBind.clServicePackage.singleClick {//服务包
            SelectMyServicePackActivity.start(this, SelectMyServicePackActivity.intent_source_status_dynamic, servicePackageRequestCode, this.servicePackage?.doc_package_id ?: "")
        }
        mDataBind.llServicePackage.singleClick {
            SelectMyServicePackActivity.start(this, SelectMyServicePackActivity.intent_source_status_dynamic, servicePackageRequestCode, this.servicePackage?.doc_package_id ?: "")
        }
        // Deleting the package clears it and hides its group through initServicePackage.
        mDataBind.ivDeleteServicePackage.singleClick { //删除服务包
            hasSelectServicePackage = false
            servicePackage = null
            initServicePackage()
        }
        mDataBind.ivDeleteArticle.singleClick { //删除文章
            selectedArticle = null
            mDataBind.groupArticle.visibility = View.GONE
        }
        // Tapping a chosen article opens its URL through ServicePackageHelper; with no article
        // nothing happens.
        mDataBind.clArticle.singleClick {
            selectedArticle?.let {
                ServicePackageHelper.jumpToArticleDetail(this, it.url)
            }
        }
        mDataBind.llArticleAdd.singleClick {
            // Results from ArticleActivity come back in onActivityResult under articleRequestCode.
            startActivityForResult(Intent(this, ArticleActivity::class.java).putExtra("source_status", 1), articleRequestCode)
        }
        // Each edit refreshes the counter against the 10000 limit shown and recomputes the submit
        // state.
        mDataBind.etContent.textChangedListener {
            afterTextChanged {
                mDataBind.tvNum.text = "${mDataBind.etContent.length()}/10000"
                initSendBtn()
            }
        }
        // Detects the soft keyboard by comparing the root view height with the bottom of the
        // visible frame and lifts llBtn above it. Example: root 2400, visible bottom 1500 gives a
        // difference of 900; with a navigation bar of 120 the bottom margin animates from 0 to 780
        // over 150 ms.
        mDataBind.etContent.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            this.window.decorView.getWindowVisibleDisplayFrame(rect)
            val dispalyHeight = this.window.decorView.rootView.height
            val heightDifference: Int = dispalyHeight - rect.bottom
            val navigationBarHeightIfRoom = FullScreenUtil.getNavigationBarHeightIfRoom(this) //导航栏高度
            // Repeated layout passes with the same difference are ignored, so the animation runs
            // once per keyboard state change.
            if (heightDifference != keyboardHeight) {//跟原软键盘弹出状态一样则过滤
                keyboardHeight = heightDifference
                val layoutParams = mDataBind.llBtn.layoutParams as ConstraintLayout.LayoutParams
                val realBottomMargin = heightDifference - navigationBarHeightIfRoom
                // Small gaps while the margin is still 0 are skipped; for example a difference of
                // 130 with a 120 navigation bar gives 10, below 50. keyboardHeight has already
                // been updated at this point.
                if (abs(realBottomMargin) < 50 && layoutParams.bottomMargin == 0) {
                    return@addOnGlobalLayoutListener
                }
                // The keyboard counts as open only when the gap is larger than the navigation bar
                // alone.
                if (heightDifference > navigationBarHeightIfRoom) {//键盘弹出
                    val animator = ValueAnimator.ofInt(0, realBottomMargin)
                    animator.duration = 150
                    animator.addUpdateListener {
                        layoutParams.bottomMargin = it.animatedValue as Int
                        mDataBind.llBtn.layoutParams = layoutParams
                    }
                    animator.start()
                } else { //键盘关闭
                    // Closing waits 100 ms and then animates the margin from the current
                    // difference down to 0 over 200 ms.
                    mDataBind.etContent.postDelayed({
                        val animator = ValueAnimator.ofInt(heightDifference, 0)
                        animator.duration = 200
                        animator.addUpdateListener {
                            layoutParams.bottomMargin = it.animatedValue as Int
                            mDataBind.llBtn.layoutParams = layoutParams
                        }
                        animator.start()
                    }, 100)
                }
            }
        }

        mDataBind.tvCancel.singleClick {
            preFinish()
        }
        // Submission is gated by hasInputContent, which initSendBtn keeps in step with the page
        // state.
        mDataBind.tvSubmit.singleClick {
            KeyBoardUtils.closeKeybord(mDataBind.etContent, this)
            if (hasInputContent) { //有内容
                preSubmit()
            } else { //无输入
                ToastUtil.s("请输入动态内容或选择图片")
            }
        }
        mDataBind.clVisible.singleClick {//患者可见范围
            // The visibility options come from the cache or from one request and are passed to the
            // callback object.
            getPatientVisibleData(PublishDynamicNewActivityVisibleDataCallback(this))
        }
        // Only these child ids are reported by the adapter to the click handler below.
        mediaAdapter.addChildClickViewIds(
            R.id.ivDelete,
            R.id.ivImg,
            R.id.ivVideoStart,
            R.id.fl_status_cover_img,
            R.id.status_cover_img
        )
        // position indexes mediaDatas directly because the adapter shares this list.
        mediaAdapter.singleOnChildItemClick { _, view, position ->
            val mediaData = mediaDatas[position]
            when (view.id) {
                // Removing the last real item resets the page to the add state and drops any
                // selected video id; otherwise the add tile is restored if it was missing.
                // Example: 9 images with no tile, delete one, 8 images remain and a tile is
                // appended.
                R.id.ivDelete -> {//图片或视频删除
                    mediaDatas.removeAt(position)
                    if (mediaDatas.all { it.mediaType == MediaType.add }) {
                        mediaDatas.clear()
                        mediaDatas.add(MediaData(MediaType.add))
                        mediaSelectType = MediaType.add
                        selectedVideoId = null
                    } else {
                        if (!isContainsAdd(mediaDatas)) {
                            mediaDatas.add(MediaData(MediaType.add))
                        }
                    }
                    // Renumbers the remaining images so each index again equals its grid position.
                    // Example: deleting position 1 of [img0, img1, img2, add] leaves [img0, img2,
                    // add] with indices 0 and 1.
                    if (mediaDatas[0].mediaType == MediaType.img) {
                        val imgDatas = mutableListOf<MediaData>()

                        for (data in mediaDatas) {
                            if (data.mediaType == MediaType.img) {
                                imgDatas.add(data)
                            }
                        }
                        reSetImgsPos(imgDatas)
                    }
                    initSendBtn()
                    mediaAdapter.notifyDataSetChanged()
                }
                // Builds two lists in the same order, the image URLs and the ImageView on screen
                // at each image's index, which ImageWatcher uses for the transition from the
                // tapped thumbnail.
                R.id.ivImg -> { //图片预览使用ImageWatcher
                    val imgUrlList = mutableListOf<String>()
                    val imgViewList = mutableListOf<ImageView>()
                    for (data in mediaDatas) {
                        if (data.mediaType == MediaType.img) {
                            imgUrlList.add(data.imgData.url)
                            val ivImg =
                                mDataBind.rvMedia.layoutManager?.findViewByPosition(data.index)
                                    ?.findViewById<ImageView>(
                                        R.id.ivImg
                                    )
                            imgViewList.add(ivImg!!)
                        }
                    }
                    iwHelper.show(imgViewList, imgUrlList)
                }
                R.id.ivVideoStart -> {//视频预览
                    VideoPlayActivity.start(this@PublishDynamicNewActivity, mediaData.videoData.url)
                }
                // The add tile opens the picker flow for the current media mode.
                R.id.fl_status_cover_img -> {//添加图片或视频
                    mediaAdd()
                }
                R.id.status_cover_img -> {
                }
            }
        }
    }

    /**
     * 用于判定点击按钮是否可执行操作
     */
    @SuppressLint("NotifyDataSetChanged")
    fun initSendBtn() {
        // Content counts when the text is non-blank, any media is chosen, or an article or package
        // with a non-empty id is set. The first color is used when there is content, the second
        // when there is none.
        hasInputContent = false
        if (!TextUtils.isEmpty(mDataBind.etContent.text.toString().trim()) || mediaSelectType != MediaType.add) {
            hasInputContent = true
        } else if (selectedArticle != null && !TextUtils.isEmpty(selectedArticle!!.id)) {//选择了文章，服务包
            hasInputContent = true
        } else if (servicePackage != null && !TextUtils.isEmpty(servicePackage!!.doc_package_id)) {
            hasInputContent = true
        }
        if (hasInputContent) {
            mDataBind.tvSubmit.setShapeParam(Color.parseColor("#FFF7830D"), resources.getDimension(R.dimen.dp_8))
        } else {
            mDataBind.tvSubmit.setShapeParam(Color.parseColor("#66F7830D"), resources.getDimension(R.dimen.dp_8))
        }
    }

    /**
     * 增加图片或者视频
     */
    fun mediaAdd() {
        // Image mode opens the image picker with the slots left, video mode the video picker, and
        // the empty state first asks for the media type; when no slots are left nothing opens.
        when (mediaSelectType) {
            MediaType.img -> {
                val choosableImgNum = getChoosableImgNum()
                if (choosableImgNum > 0) {
                    choosePic(choosableImgNum, requestChoosePicture)
                }

            }
            MediaType.video -> {
                val choosableVideoNum = getChoosableVideoNum()
                if (choosableVideoNum > 0) {
                    chooseVideo(choosableVideoNum, requestChooseVideo)
                }

            }
            MediaType.add -> { //未选择图片或视频
                val listener = object : iResult1ParamDialogCallback<Int> {
                    override fun callback(dialog: Dialog, result: Int) {
                        dialog.dismiss()
                        // 0 and 1 follow the order of selectMediaData.
                        when (result) {
                            0 -> {//添加图片
                                choosePic(getChoosableImgNum(), requestChoosePicture)
                            }
                            1 -> {//添加视频
                                chooseVideo(getChoosableVideoNum(), requestChooseVideo)
                            }
                        }
                    }
                }
                CommonSelectMediaDialog(this@PublishDynamicNewActivity, selectMediaData, listener).show()
            }
            else -> {
            }
        }
    }

    /**
     * Picks up to choosableImgNum images; the result goes to upLoadImgsOrVideo with the request
     * code that tells it which branch to run, and cancelling does nothing.
     */
    private fun choosePic(choosableImgNum: Int, requestCode: Int) {//选择图片
        PictureSelectorUtils.getInstance()
            .choosePicture(this, choosableImgNum, null, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    upLoadImgsOrVideo(result, requestCode)
                }

                override fun onCancel() {}
            })
    }

    /**
     * Same flow as choosePic for videos; the parameter is the video limit despite its name.
     */
    private fun chooseVideo(choosableImgNum: Int, requestCode: Int) {//选择视频
        PictureSelectorUtils.getInstance()
            .chooseVideo(this, choosableImgNum, null, object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    upLoadImgsOrVideo(result, requestCode)
                }

                override fun onCancel() {}
            })
    }

    /**
     * 获取可添加的图片数量
     */
    private fun getChoosableImgNum(): Int {
        // Remaining image slots. Example: image mode with [img, img, img, add] has 4 entries
        // ending in the tile, giving 9 + 1 - 4 = 6; with 9 images and no tile it gives 0. Video
        // mode gives 0 and the empty state gives 9.
        var choosableImgNum = 0
        if (mediaSelectType == MediaType.video) {//有视频时不能添加图片
            choosableImgNum = 0
        } else if (mediaSelectType == MediaType.add) {
            choosableImgNum = maxImgNum
        } else if (mediaSelectType == MediaType.img && mediaDatas.size > 0) {
            choosableImgNum =
                if (mediaDatas[mediaDatas.size - 1].mediaType == MediaType.add) maxImgNum + 1 - mediaDatas.size else maxImgNum - mediaDatas.size
        }
        return choosableImgNum
    }

    /**
     * 获取可添加的视频数量
     */
    private fun getChoosableVideoNum(): Int {
        // Remaining video slots, mirroring the image rule. Example: [video, add] gives 1 + 1 - 2 =
        // 0, so the add tile opens nothing once a video is chosen.
        var choosableVideoNum = 0
        if (mediaSelectType == MediaType.img) {//有图片时不能添加视频
            choosableVideoNum = 0
        } else if (mediaSelectType == MediaType.add) {
            choosableVideoNum = maxVideoNum
        } else if (mediaSelectType == MediaType.video && mediaDatas.size > 0) {
            choosableVideoNum =
                if (mediaDatas[mediaDatas.size - 1].mediaType == MediaType.add) maxVideoNum + 1 - mediaDatas.size else maxVideoNum - mediaDatas.size
        }
        return choosableVideoNum
    }

    /**
     * 获取患者可见范围数据
     */
    fun getPatientVisibleData(callback: iResult1ParamCallback<MutableList<DynamicVisibleResponse.DynamicVisible>>? = null) {
        // Answers from the cache when it is filled; otherwise requests the options quietly, stores
        // them and then calls back. The callback runs only on success, and a null callback simply
        // fills the cache.
        patientVisibleData?.let {
            callback?.callback(it)
        } ?: kotlin.run {
            fromNetwork.getDynamicVisible().compose(RxActivityHelper<DynamicVisibleResponse>().ioMain(this, false))
                .subscribe(object : MySubscribeResponse<MutableList<DynamicVisibleResponse.DynamicVisible>>(this) {
                    override val isShowLoading: Boolean
                        get() = false

                    override fun onSuccess(t: MutableList<DynamicVisibleResponse.DynamicVisible>) {
                        patientVisibleData = t
                        callback?.callback(t)
                    }
                })
        }
    }

    /**
     * 初始化获取当前被选择的可见范围
     */
    fun initCurrentVisibleData() {
        // Every checked option overwrites the current selection and redraws the view, so the last
        // checked entry in the list wins.
        getPatientVisibleData(object : iResult1ParamCallback<MutableList<DynamicVisibleResponse.DynamicVisible>> {
            override fun callback(result: MutableList<DynamicVisibleResponse.DynamicVisible>?) {
                result?.let {
                    for (visible in it) {
                        if (visible.checked) {
                            currentSelectVisibleData = visible
                            initVisibleView(currentSelectVisibleData!!)
                        }
                    }
                }
            }
        })
    }

    /**
     * 初始化不同可见类型的UI
     */
    fun initVisibleView(visibleData: DynamicVisibleResponse.DynamicVisible) {
        // Shows the parent title and, for partial selections, the checked child titles. Example:
        // children A checked and B unchecked shows "A"; when all children are checked, none are
        // checked or the list is empty, the child line is hidden.
        mDataBind.tvVisible.text = visibleData.title
        if (visibleData.children != null) {
            val builder = StringBuilder()
            var hasSelectAll = true
            for (visible in visibleData.children!!) {
                if (visible.checked) {
                    builder.append("${visible.title}，")
                } else {
                    hasSelectAll = false
                }
            }
            if (!hasSelectAll && builder.isNotEmpty()) {//有选择医生且没有选择全部时
                mDataBind.tvVisibleChildren.visibility = View.VISIBLE
                // Removes the separator appended after the last title.
                builder.deleteAt(builder.length - 1)
                mDataBind.tvVisibleChildren.text = builder
            } else {
                mDataBind.tvVisibleChildren.visibility = View.GONE
            }
        } else {
            mDataBind.tvVisibleChildren.visibility = View.GONE
        }
    }

    /**
     * 点击发布
     */
    fun releaseContent() {
        // Builds the request map from the current state: text, then images or a video, the
        // workroom ids, the visibility range, the article, the video id and the package.
        val params = mutableMapOf<String, Any>()
        params["content"] = mDataBind.etContent.text.toString()
        if (mediaSelectType == MediaType.img) {
            val strBuilder = StringBuilder()
            // Joins the image URLs with commas and skips the add tile. Example: [url1, url2, add]
            // becomes "url1,url2".
            for (data in mediaDatas) {
                if (data.mediaType != MediaType.add) {
                    strBuilder.append("${data.imgData.url},")
                }
            }
            if (strBuilder.last().toString() == ",") {
                strBuilder.deleteAt(strBuilder.length - 1)
            }
            params["images"] = strBuilder.toString()

        } else if (mediaSelectType == MediaType.video) {
            // getVideoPath returns either the URL of the listed video or the address the local
            // file will have after upload.
            if (getVideoPath() != null) {
                params["videos"] = getVideoPath()!!

            }
        }
        if (workroomId != 0) {
            params["workroom_id"] = workroomId
        }
        if (teamWorkroomId != 0) {
            params["team_workroom_id"] = teamWorkroomId
        }
        // The visibility range is sent only when one was chosen and the post has no workroom.
        if (currentSelectVisibleData != null && workroomId == 0) { //有工作室则不能传 能见范围
            if (getRequestViewRange().isNotEmpty()) {
                params["view_range"] = getRequestViewRange().toString()
            }

        }
        selectedArticle?.let {
            params["article_id"] = it.id
            Log.e("666", "article_id的值是：${it.id}")
        }
        // A video id from the article page replaces the video URL: video_id is sent and videos is
        // set to an empty string.
        selectedVideoId?.let {
            params["video_id"] = it
            //选择了视频id时，videos置空
            params["videos"] = ""
            Log.e("666", "video_id的值是：${it}")
        }
        servicePackage?.let {
            params["doc_service_package_id"] = it.doc_package_id
        }
        // Edit mode updates the existing post by its id; otherwise a new post is published. Both
        // results go to dedicated subscriber classes.
        if (isEdit) {
            fromNetwork.myReleaseEditNew(editData.id, params).compose(RxActivityHelper<UpdateDynamicResponse>().ioMain(this, true))
                .subscribe(PublishDynamicNewActivityReleaseSubscriber(this))
        } else {
            fromNetwork.releaseContent(params).compose(RxActivityHelper<CommonReturn>().ioMain(this, true))
                .subscribe(PublishDynamicNewActivityPublishSubscriber(this))
        }
    }

    /**
     * Builds the visibility value for the request. With a non-empty child list, the values of the
     * checked children are joined with commas, e.g. checked a and b give "a,b"; with an empty
     * child list or none at all, the parent's own value is used.
     */
    fun getRequestViewRange(): StringBuilder { //获取需要提交给服务器的可见范围
        val viewRange = StringBuilder()
        currentSelectVisibleData?.let {
            if (it.children != null) {
                if (currentSelectVisibleData?.children?.size ?: -1 > 0) {//两个可见范围且是二级范围
                    for (visible in (currentSelectVisibleData?.children ?: return@let)) {
                        if (visible.checked) {
                            viewRange.append("${visible.value},")//根据value去获取服务医生
                        }
                    }
                } else {
                    viewRange.append(currentSelectVisibleData?.value)
                }
            } else {//一个可见范围, 根据value去获取服务医生或服务患者
                viewRange.append(it.value)
            }
            if (viewRange.isNotEmpty() && viewRange.last().toString() == ",") {
                viewRange.deleteAt(viewRange.length - 1)
            }
        }
        return viewRange
    }


    fun getVideoPath(): String? {//返回视频地址
        if (mediaSelectType == MediaType.video) {
            if (videoFile == null) {
                var videoPath = ""
                for (mediaData in mediaDatas) {
                    if (mediaData.mediaType == MediaType.video) {
                        videoPath = mediaData.videoData.url
                    }
                }
                return videoPath
            } else {
                return "https://${OssFilePushHelper.ossStsToken?.data?.bucket}.${OssFilePushHelper.ossStsToken?.data?.oss_endpoint}/${OssFilePushHelper.ossStsToken?.data?.video_file}${videoFile?.name}"
            }
        }
        return null
    }

    /**
     * Only a locally picked video needs uploading first; images were uploaded when picked, and
     * article videos are already remote.
     */
    fun preSubmit() {//发布前的预处理
        if (mediaSelectType == MediaType.video && videoFile != null) {
            // The upload publishes on success; closing the dialog before that cancels the task.
            val isUploadSuccess = Ref.BooleanRef()
            val task = Ref.ObjectRef<OSSAsyncTask<CompleteMultipartUploadResult>?>()
            val progressDialog = CommonProgressDialog(this, "视频上传0%...", PublishDynamicNewActivityProgressDialogCallback(isUploadSuccess, task, this))
            progressDialog.show()
            OssFilePushHelper.asyncUploadLocalFile(this, videoFile!!, PublishDynamicNewActivityUploadCallback(isUploadSuccess, progressDialog, this),
                PublishDynamicNewActivityProgressCallback(progressDialog), PublishDynamicNewActivityTaskCallback(task))
        } else {
            releaseContent()
        }
    }

    /**
     * Internal codes passed as a parameter to upLoadImgsOrVideo to choose between the image and
     * video branches; they are not used with startActivityForResult.
     */
    private val requestChoosePicture = 666//选择图片
    private val requestChooseVideo = 777//选择视频
    /**
     * Id of a video chosen on the article page; when set, releaseContent sends it as video_id.
     * Picking a local video, loading a draft or removing all media clears or replaces it.
     */
    private var selectedVideoId: String? = null

    /**
     * Images are uploaded as soon as they are picked; a video is only recorded here and uploaded
     * at submit time in preSubmit.
     */
    private fun upLoadImgsOrVideo(result: List<LocalMedia>, requestCode: Int) {
        if (result.isNotEmpty()) {
            if (requestCode == requestChoosePicture) {
                // A blocking progress dialog covers all image uploads; WaitAllFinishHelper
                // collects one waiting object per upload and reports when all of them are done.
                ProgressDialogUtil.showProgress(this, "图片上传中，请稍候...", false)
                val waitAllFinishHelper = WaitAllFinishHelper()

                mDataBind.rvMedia.layoutManager = GridLayoutManager(this, 3)
                // Index of the current last entry, normally the add tile, taken before any upload.
                // Example: [img, img, add] gives 2. Each subscriber receives it along with the
                // picked item's offset i.
                val lastAddPos = mediaDatas.size - 1
                for (i in result.indices) {
                    // content URIs for items that were neither cropped nor compressed are copied
                    // to a cache file first, because the upload builds a File from the path.
                    val imgUri: Any =
                        if (PictureMimeType.isContent(result[i].availablePath)
                            && !result[i].isCut && !result[i].isCompressed
                        ) {
                            FilePath.copyContentToCache(this, Uri.parse(result[i].availablePath))
                        } else {
                            result[i].availablePath
                        }
                    val wob = waitAllFinishHelper.newWaitingObj()
                    sendPhotoToServer(imgUri.toString(), PublishDynamicNewActivityUploadSubscriber(this, wob, lastAddPos, i))
                }
                // The finish listener is attached only after every waiting object has been
                // created.
                waitAllFinishHelper.setOnFinishListener(UpLoadImgsOrVideoCallback())
            } else if (requestCode == requestChooseVideo) {
                // Each iteration replaces the whole list, so only the last picked video remains;
                // no add tile is added here.
                for (i in result.indices) {
                    val videoUrl: Any =
                        if (PictureMimeType.isContent(result[i].availablePath) && !result[i].isCut && !result[i].isCompressed) {
                            FilePath.copyContentToCache(this, Uri.parse(result[i].availablePath))
                        } else {
                            result[i].availablePath
                        }
                    videoFile = File(videoUrl.toString())
                    // A newly picked local video replaces any article video id and is uploaded on
                    // submit.
                    selectedVideoId = null
                    mediaSelectType = MediaType.video
                    mediaDatas.clear()
                    mediaDatas.add(MediaData(VideoData(videoUrl.toString())))
                    initSendBtn()
                    mDataBind.rvMedia.layoutManager = GridLayoutManager(this, 2)
                    mediaAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled; cancelled pickers leave the page unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == articleRequestCode) { //文章回调
                if (data != null) {
                    if (data.hasExtra("article")) {
                        val serviceArticle =
                            data.getSerializableExtra("article") as? ArticleElemBean
                        serviceArticle?.let { articleElemBean ->
                            if (articleElemBean.articleTypeStr.isNullOrEmpty()) { // 文章类型为空时按视频处理
                                val videoUrl = articleElemBean.articleLink
                                val videoData =
                                    VideoData(videoUrl).also { it.snapshot_url = articleElemBean.articleImageStr }
                                selectedVideoId = articleElemBean.news_ids
                                videoFile = null
                                mediaSelectType = MediaType.video
                                mediaDatas.clear()
                                mediaDatas.add(MediaData(videoData))
                                initSendBtn()
                                mDataBind.rvMedia.layoutManager = GridLayoutManager(this, 2)
                                mediaAdapter.notifyDataSetChanged()

                            } else {
                                // Any other entry becomes the selected article, copying its id,
                                // title, picture and link.
                                val serviceArticle = ServicePackageArticlesResponse.ServiceArticle().apply {
                                    this.id = articleElemBean.news_ids
                                    this.title = articleElemBean.articleTitleStr
                                    this.picture = articleElemBean.articleImageStr
                                    this.url = articleElemBean.articleLink
                                }
                                selectedArticle = serviceArticle
                                initArticle()
                                initSendBtn()
                            }
                        }
                    } else {
                        // Without an "article" extra, the result carries the article and service
                        // package as JSON strings, and both replace the current selection.
                        val article: ServicePackageArticlesResponse.ServiceArticle? = Gson().fromJson(
                            data.getStringExtra("selected_article"),
                            ServicePackageArticlesResponse.ServiceArticle::class.java
                        )
                        selectedArticle = article
                        servicePackage = Gson().fromJson(
                            data.getStringExtra("service_package"),
                            ServicePackageListResponse.ServicePackage::class.java
                        )
                        initServicePackage()
                        initArticle()
                        initSendBtn()
                    }
                }
            } else if (requestCode == servicePackageRequestCode) { //服务包回调 || 服务包模板回调
                if (data != null) {
                    // docId is stored before userTemplate below, which sends it with the template
                    // request.
                    docId = data.getIntExtra("docId", 0)
                    val servicePack = data.getSerializableExtra("ServicePack") as ServicePackage?
                    val haveUsapackage = data.getBooleanExtra("isUseTemplate", false)
                    if (haveUsapackage) {//是否使用服务包模板
                        userTemplate(servicePack)
                    } else {
                        // Switching to a different package clears the selected article; choosing
                        // the same package keeps it.
                        if (servicePackage != null && servicePackage!!.doc_package_id != servicePack?.doc_package_id) {
                            selectedArticle = null//切换到不同服务包时，需要把文章置空
                            initArticle()
                        }
                        servicePackage = servicePack
                        initServicePackage()
                        initSendBtn()
                    }
                }
            }
        }
    }

    /**
     * With no package nothing is requested; otherwise the package's posts template is fetched and
     * handled by UserTemplateSubscriber.
     */
    private fun userTemplate(servicePack: ServicePackage?) {//获取服务包模板数据
        servicePack?.let {
            fromNetwork.getServicePackageTemplatePosts(
                it.package_id.toString(), "posts", docId.toString()
            ).compose(RxActivityHelper<ServicePackageTemplateResponse?>().ioMain(this, true)).subscribe(UserTemplateSubscriber(this))
        }
    }

    /**
     * 将用户保存在缓存中的草稿(或者利用模板生成的草稿)显示在UI上
     */

    fun setDynamicTemplateData(dynamicTemplate: DynamicTemplateData?) {
        // Replaces text, media, article, video id and package from the draft or template; the
        // article, video id and package are reset first so values from the previous state do not
        // survive. It does not redraw the grid, article or package views, so callers need
        // initAllData afterwards, as initData does.
        dynamicTemplate?.let { dynamic ->
            mDataBind.etContent.setText(if (TextUtils.isEmpty(dynamic.content)) "" else dynamic.content)
            mDataBind.etContent.setSelection(mDataBind.etContent.text.length)
            mDataBind.tvNum.text = "${mDataBind.etContent.length()}/10000"
            mediaDatas.clear()
            if (dynamic.images != null && dynamic.images.size > 0) {
                for ((index, imgUrl) in dynamic.images.withIndex()) {
                    mediaDatas.add(MediaData(ImgData(imgUrl), index))
                }
                mediaSelectType = MediaType.img
            } else if (dynamic.videos != null && dynamic.videos.size > 0) {
                for (videoData in dynamic.videos) {
                    // A video path without an http prefix is a local file from a saved draft; if
                    // the file still exists it becomes videoFile again, so submit uploads it.
                    if (!videoData.url.startsWith("http")) {
                        val staleFile = File(videoData.url)
                        if (staleFile.exists()) {
                            videoFile = staleFile
                        }
                    }
                    mediaDatas.add(MediaData(videoData))
                }
                mediaSelectType = MediaType.video
            } else {
                mediaSelectType = MediaType.add
            }
            selectedArticle = null
            if (dynamic.article != null && !TextUtils.isEmpty(dynamic.article!!.id)) {
                selectedArticle = dynamic.article
            }
            selectedVideoId = null
            if (!TextUtils.isEmpty(dynamic.video_id)) {
                selectedVideoId = dynamic.video_id
            }
            servicePackage = null
            if (dynamic.doc_service_package != null && !TextUtils.isEmpty(dynamic.doc_service_package!!.doc_package_id)) {
                servicePackage = dynamic.doc_service_package
            }
        }
    }

    /**
     * Shows the article row with its title and picture when one is selected and hides it
     * otherwise.
     */
    fun initArticle() {
        if (selectedArticle == null) {
            mDataBind.groupArticle.visibility = View.GONE
        } else {
            mDataBind.groupArticle.visibility = View.VISIBLE
            mDataBind.tvArticleTitle.text = selectedArticle!!.title
            GlideUtils.loadImage(
                this,
                mDataBind.ivArticle,
                selectedArticle!!.getPicture(),
                4
            )
        }
    }

    /**
     * Shows the package title and, only when present, its group name; a null package hides the
     * whole group.
     */
    fun initServicePackage() {
        if (servicePackage == null) {
            mDataBind.groupServicePackage.visibility = View.GONE
        } else {
            hasSelectServicePackage = true
            mDataBind.groupServicePackage.visibility = View.VISIBLE
            mDataBind.tvServicePackageTitle.text = servicePackage!!.getPackage_name()
            if (!TextUtils.isEmpty(servicePackage!!.getPackage_group_name())) {//服务包有分组
                mDataBind.tvServicePackageGroupName.visibility = View.VISIBLE
                mDataBind.tvServicePackageGroupName.text = servicePackage!!.getPackage_group_name()
            } else { //分组为空
                mDataBind.tvServicePackageGroupName.visibility = View.GONE
            }
        }
    }

    /**
     * Uploads one image as a multipart part. The map key is shaped so that, used as the part name,
     * it closes the name quote and adds a filename attribute. Example: a file named a b.jpg gives
     * the key file"; filename="a+b.jpg.
     */
    private fun sendPhotoToServer(filePath: String, subscribe: MySubscribe<UploadResourceReturn>) {
        val file = File(filePath)
        val uploadImgMap = HashMap<String, RequestBody>()
        val requestFile = RequestBody.create("image/*".toMediaTypeOrNull(), file)
        val requestFileName = "file\"; filename=\"" + URLEncoder.encode(file.name, "UTF-8")
        uploadImgMap[requestFileName] = requestFile
        fromNetwork.upload(uploadImgMap).compose(RxActivityHelper<UploadResourceReturn>().ioMain(this, false)).subscribe(subscribe)
    }

    override fun onPause() {
        super.onPause()
        // Closes the keyboard whenever the page leaves the foreground.
        KeyBoardUtils.closeKeybord(mDataBind.etContent, this)
    }

    override fun onBackPressed() {
        // While the image viewer is open, back closes the viewer instead of the page.
        if (iwHelper.handleBackPressed()) {
            return
        }
        preFinish()
    }

    /**
     * Only a new post with content asks about a draft; edit mode and empty pages close at once.
     */
    fun preFinish() {
        if (!isEdit && hasInputContent) {
            CommonTipDialog.Build(this).isShowTitle(false).setContent("将此次编辑保存？")
                .setContentColor(Color.parseColor("#000000")).setRightButtonListener(
                    "保留"
                ) { dialog, which ->
                    dialog.dismiss()
                    // The draft stores the trimmed text, article, package, video id and either the
                    // video entries or the image URLs for the current mode, leaving out the add
                    // tile, as JSON that initData reads back through setDynamicTemplateData.
                    val dynamicTemplateData = DynamicTemplateData()
                    dynamicTemplateData.content = mDataBind.etContent.text.toString().trim()//动态文本内容
                    dynamicTemplateData.article = selectedArticle//选中的文章
                    dynamicTemplateData.doc_service_package = servicePackage//选中的服务包
                    dynamicTemplateData.video_id = selectedVideoId//选中的视频id
                    if (mediaSelectType == MediaType.video) {//有视频的情况下是默认不添加图片的
                        dynamicTemplateData.videos = ArrayList()
                        for (mediaData in mediaDatas) {
                            if (mediaData.mediaType == MediaType.video) {
                                dynamicTemplateData.videos.add(mediaData.videoData)
                            }
                        }
                    } else if (mediaSelectType == MediaType.img) {
                        dynamicTemplateData.images = ArrayList()
                        for (mediaData in mediaDatas) {
                            if (mediaData.mediaType == MediaType.img) {
                                dynamicTemplateData.images.add(mediaData.imgData.url)
                            }
                        }
                    }
                    SharePreUtils.saveDynamicDraft(
                        this@PublishDynamicNewActivity, Gson().toJson(dynamicTemplateData)
                    )
                    finish()
                }.setLeftButtonListener("不保留") { dialog, which ->
                    dialog.dismiss()
                    finish()
                }.create().show()
        } else {
            finish()
        }
    }

    override fun finish() {
        super.finish()
        // Every close, whether from cancel, back or publish, uses the exit_bottom animation.
        overridePendingTransition(0, R.anim.exit_bottom)
    }

    /**
     * True when any entry is the add placeholder; an empty list gives false.
     */
    fun isContainsAdd(urls: List<MediaData>): Boolean {
        var isContainsAdd = false
        for (i in urls.indices) {
            if (urls[i].mediaType == MediaType.add) {
                isContainsAdd = true
            }
        }
        return isContainsAdd
    }

    /**
     * Sets each non-placeholder entry's index to its position in the given list; the delete
     * handler passes only image entries, which in an image-first grid matches their adapter
     * positions.
     */
    fun reSetImgsPos(imgDatas: List<MediaData>) {
        for (i in imgDatas.indices) {
            if (imgDatas[i].mediaType != MediaType.add) {
                imgDatas[i].index = i
            }
        }
    }
}
