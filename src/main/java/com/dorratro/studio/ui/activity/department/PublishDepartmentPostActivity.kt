/*
 * Lets the user publish a department post made of text of up to 500 characters and up to three
 * uploaded images, and sends it to the server. The mediaDatas list drives the image grid: uploaded
 * images sit before a single trailing add tile, and that tile is dropped once three images are
 * present. Picked images upload one at a time, and a wait-all helper dismisses the progress dialog
 * and re-sorts the grid after every upload has reported. Submitting sends the text and a
 * comma-joined list of image URLs; on success it posts an EventBus event, fires a notify request
 * without waiting for it, and closes the screen.
 */
package com.dorratro.studio.ui.activity.department

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager

import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.prinozo.libcommon.baseinterface.iResultCallback
import com.prinozo.libcommon.utils.allfinishhelper.WaitAllFinishHelper
import com.prinozo.libcommon.view.CommonItemDivider
import com.prinozo.util.PictureSelectorUtils
import com.prinozo.util.ToastUtil
import com.zxing.utils.ImageWatcherUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityPublishDepartmentPostBinding
import com.dorratro.doctor.entity.DynamicVisibleResponse
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.department.WorkroomNoticeCreateResponse
import com.dorratro.doctor.entity.department.WorkroomNoticeTipsResponse
import com.dorratro.doctor.entity.personcenter.UploadResourceReturn
import com.dorratro.doctor.network.HltNetworkUtil
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.FilePath
import com.dorratro.doctor.utils.FullScreenUtil
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.doctor.utils.ProgressDialogUtil
import com.dorratro.doctor.utils.setShapeParam
import com.dorratro.doctor.utils.StatusBarUtil
import com.dorratro.doctor.utils.context
import com.dorratro.studio.model.ImgData
import com.dorratro.studio.model.MediaData
import com.dorratro.studio.model.MediaType
import com.dorratro.studio.ui.activity.dynamic.adapter.DoctorDynamicAdapter
import com.dorratro.studio.ui.view.dialog.CommonScrollViewImgDialog

import com.google.gson.JsonObject

import java.io.File
import java.net.URLEncoder

import kotlin.math.abs

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.jetbrains.anko.sdk25.coroutines.textChangedListener

import org.simple.eventbus.EventBus

import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.lastItemClickTime

/**
 * @desc : 发布科室动态
 */
class PublishDepartmentPostActivity : BaseActivity() {
    lateinit var mDataBind: ActivityPublishDepartmentPostBinding
    lateinit var mediaAdapter: DoctorDynamicAdapter
    /**
     * Shared by the adapter, the delete handler and the upload callbacks; the add tile, when
     * present, is kept as the last entry.
     */
    val mediaDatas = mutableListOf<MediaData>() //素材列表
    var patientVisibleData: MutableList<DynamicVisibleResponse.DynamicVisible>? = null //可见范围树形数据
    private val maxImgNum = 3
    /**
     * Set back to img after each successful upload; getChoosableImgNum returns 0 whenever this is
     * video.
     */
    var mediaSelectType = MediaType.img //选择素材的类型
    /**
     * Recomputed by initSendBtn after every text change and upload; the submit button checks it
     * before calling preSubmit.
     */
    var hasInputContent = false//是否有输入内容
    var hltFromNetwork: HltNetworkUtil.FromNetwork? = null
    var currentSelectVisibleData: DynamicVisibleResponse.DynamicVisible? = null //当前选中的可见分组
    /**
     * Last measured keyboard height in pixels; the layout listener compares against it so repeated
     * callbacks for the same height do nothing.
     */
    private var keyboardHeight = 0//键盘高度变化

    /**
     * Built on first use, which is the first tap on an image cover; the status bar offset is only
     * applied below Lollipop and is 0 from Lollipop on.
     */
    private val iwHelper: ImageWatcherHelper by lazy {
        val glideSimpleLoader = ImageWatcherUtil.glideSimpleLoader
        ImageWatcherHelper.with(
            this,
            glideSimpleLoader
        ) // 一般来讲， ImageWatcher 需要占据全屏的位置
            .setTranslucentStatus(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) StatusBarUtil.getStatusBarHeight(this) else 0) // 如果是透明状态栏，你需要给ImageWatcher标记 一个偏移值，以修正点击ImageView查看的启动动画的Y轴起点的不正确
            .setErrorImageRes(R.mipmap.error_picture) // 配置error图标 如果不介意使用lib自带的图标，并不一定要调用这个API
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(
            this,
            R.layout.activity_publish_department_post
        )
        // Separate from fromNetwork and used only for the notify call made after a post is
        // created.
        hltFromNetwork = HltNetworkUtil.getRetrofit().create(HltNetworkUtil.FromNetwork::class.java)
        // initMediaList must run before initData, because initAllData calls setNewInstance on
        // mediaAdapter, which would throw if it were not yet initialised.
        initView()
        initMediaList()
        initData()
        initListener()
    }

    private fun initMediaList() {
        mDataBind.rvMedia.layoutManager = GridLayoutManager(this, 3)
        mDataBind.rvMedia.addItemDecoration(CommonItemDivider(0, 20))
        mediaAdapter = DoctorDynamicAdapter(this)
        mDataBind.rvMedia.adapter = mediaAdapter
    }

    private fun initView() {

    }

    private fun initData() {
        initAllData()
    }

    fun initAllData() {
        initMediaData()
        initSendBtn()
        //改变一下视频和图片列数
        mDataBind.rvMedia.layoutManager =
            GridLayoutManager(this, if (mediaSelectType == MediaType.video) 2 else 3)
        // Later code changes mediaDatas and only calls notifyDataSetChanged, without passing the
        // list to the adapter again.
        mediaAdapter.setNewInstance(mediaDatas)
    }

    //初始化添加media和添加按钮
    fun initMediaData() {
        // Keeps the add tile rule: an empty list becomes just the add tile. With three images plus
        // the add tile, size is 4 and exceeds maxImgNum 3, so the last entry, the add tile, is
        // removed.
        if (mediaDatas.size == 0) {
            mediaDatas.add(MediaData(MediaType.add))
        } else if (mediaDatas.size > 0) {
            if (!isContainsAdd(mediaDatas))
                mediaDatas.add(MediaData(MediaType.add))
            if (mediaDatas.size > maxImgNum)
            //这里之所以会肯定最后一条数据是ADD类型的数据，是因为媒体达到3张之后才会显示始终移除添加按钮
                mediaDatas.removeAt(mediaDatas.size - 1)
        }
    }

    private fun initListener() {
        mDataBind.clContentRoot.singleClick {
            KeyBoardUtils.closeKeybord(mDataBind.etContent, this)
        }
        // Returns false so the RecyclerView still handles the touch and scrolls normally after the
        // keyboard is closed.
        mDataBind.rvMedia.setOnTouchListener { v, event ->
            KeyBoardUtils.closeKeybord(mDataBind.etContent, this)
            false
        }
        //根布局点击
        mDataBind.clRoot.singleClick {
            KeyBoardUtils.closeKeybord(mDataBind.etContent, this)
        }
        //文本框输入监听
        mDataBind.etContent.textChangedListener {
            afterTextChanged {
                // Trims pasted overflow, for example 520 characters become 500 through delete(500,
                // 520).
                if (it?.length ?: 0 > 500) {
                    it?.delete(500, it.length)
                    ToastUtil.showCommonToast("输入不能超过500字")
                }
                initSendBtn()
            }
        }
        // Keyboard height is the screen height minus the bottom of the visible frame; for example
        // 2000 - 1200 = 800 px while the keyboard is open.
        mDataBind.etContent.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            window.decorView.getWindowVisibleDisplayFrame(r)
            val screenHeight: Int = window.decorView.rootView.height
            val preHeight: Int = screenHeight - r.bottom
            val navigationHeight = FullScreenUtil.getNavigationBarHeightIfRoom(this)
            if (preHeight != keyboardHeight) {
                //防抖，同一个高度变化回调多次
                keyboardHeight = preHeight
                val layoutParams =
                    mDataBind.llBtn.layoutParams as ConstraintLayout.LayoutParams
                // With an 800 px keyboard and a 100 px navigation bar, the button bar's bottom
                // margin is animated from 0 to 700.
                val changeHeight = keyboardHeight - navigationHeight
                //y轴向上滚动，不确定回调的指，可能导致小范围抖动。将值的范围控制在50px为极限，过滤小范围抖动
                if (abs(changeHeight) < 50 && layoutParams.bottomMargin == 0) {
                    return@addOnGlobalLayoutListener
                }
                // A height above the navigation bar means the keyboard is open. Otherwise the
                // margin animates from preHeight down to 0 after a 100 ms delay, for example from
                // 100 px to 0 when only a 100 px navigation bar remains.
                if (preHeight > navigationHeight) {
                    //y轴向上滚动
                    ValueAnimator.ofInt(0, changeHeight).apply {
                        duration = 150
                        addUpdateListener {
                            layoutParams.bottomMargin = it.animatedValue as Int
                            mDataBind.llBtn.layoutParams = layoutParams
                        }
                        start()
                    }
                } else {
                    //y轴向下滚动 延迟，减少抖动感
                    mDataBind.etContent.postDelayed({
                        //y轴向下滚动
                        ValueAnimator.ofInt(preHeight, 0).apply {
                            duration = 200
                            addUpdateListener {
                                layoutParams.bottomMargin = it.animatedValue as Int
                                mDataBind.llBtn.layoutParams = layoutParams
                            }
                            start()
                        }
                    }, 100L)
                }
            }
        }
        //退出
        mDataBind.tvCancel.singleClick {
            KeyBoardUtils.closeKeybord(mDataBind.etContent, this)
            this.onBackPressed()
        }
        //发布
        mDataBind.tvSubmit.singleClick {
            KeyBoardUtils.closeKeybord(mDataBind.etContent, this)
            // Depends on hasInputContent as last set by initSendBtn, so whitespace-only text
            // cannot be submitted.
            if (hasInputContent) {
                preSubmit()
            } else {
                ToastUtil.showCommonToast("发布内容不能为空")
            }
        }
        //可见范围
        mDataBind.clVisible.singleClick {
            KeyBoardUtils.closeKeybord(mDataBind.etContent, this)
            workroomNoticeTips()
        }
        //适配器item及其孩子节点点击事件
        mediaAdapter.addChildClickViewIds(
            R.id.iv_add, R.id.iv_delete,
            R.id.fl_status_cover_img, R.id.tv_video_type
        )
        // Taps closer than 800 ms to the previous one, as tracked by lastItemClickTime, are
        // dropped so double taps do not open the picker or delete twice.
        mediaAdapter.setOnItemChildClickListener { _, view, position ->
            if (System.currentTimeMillis() - lastItemClickTime > 800) {
                lastItemClickTime = System.currentTimeMillis()
                KeyBoardUtils.closeKeybord(mDataBind.etContent, this)
                when (view.id) {
                    R.id.iv_add -> {
                        mediaAdd()
                    }
                    R.id.iv_delete -> {
                        // initMediaData then restores the add tile if three images had hidden it.
                        mediaDatas.removeAt(position)
                        initMediaData()
                        //当mediaDatas只剩图片的时候，说明还能继续添加图片和视频
                        if (mediaDatas.size == 1 && mediaDatas[0].mediaType == MediaType.img) {
                            mediaSelectType = MediaType.img
                        }
                        initSendBtn()
                        mDataBind.rvMedia.layoutManager = GridLayoutManager(this, 3)
                        mediaAdapter.notifyDataSetChanged()
                    }
                    R.id.fl_status_cover_img -> {
                        // Only image URLs are collected. Because images precede the add tile, the
                        // adapter position indexes the same image in this list.
                        val url = ArrayList<Uri>()
                        mediaDatas.forEach {
                            if (it.mediaType == MediaType.img) {
                                url.add((Uri.parse(it.imgData.url)))
                            }
                        }
                        iwHelper.show(url, position)
                    }
                    R.id.tv_video_type -> {
                    }
                }
            }
        }
    }

    //弹跳可见范围对应的提示语
    private fun workroomNoticeTips() {
        // Shows the visibility scope explanation as an image dialog; nothing is shown when the
        // response has no data.
        fromNetwork.workroomNoticeTips().compose(
            RxActivityHelper<WorkroomNoticeTipsResponse>().ioMain(this, false)
        ).subscribe(object : MySubscribe<WorkroomNoticeTipsResponse>(this, false) {
            override fun success(t: WorkroomNoticeTipsResponse) {
                t.data?.run {
                    CommonScrollViewImgDialog(
                        this@PublishDepartmentPostActivity,
                        "", this.image
                    ).show()

                }
            }
        })
    }

    private fun preSubmit() {
        releaseContent()
    }

    /**
     * 控制发布按钮颜色
     */
    fun initSendBtn() {
        // Trimmed so that text made only of spaces counts as empty. The button colour differs only
        // in alpha, FF when there is content and 66 when it is dimmed.
        hasInputContent = !TextUtils.isEmpty(
            mDataBind.etContent.text.toString().trim()
        )
        mDataBind.tvSubmit.apply {
            if (hasInputContent) {
                setShapeParam(
                    Color.parseColor("#FFF7830D"),
                    this@PublishDepartmentPostActivity.resources.getDimension(R.dimen.dp_8)
                )
            } else {
                setShapeParam(
                    Color.parseColor("#66F7830D"),
                    this@PublishDepartmentPostActivity.resources.getDimension(R.dimen.dp_8)
                )
            }
        }
    }

    //添加素材
    fun mediaAdd() {
        when (mediaSelectType) {
            MediaType.img -> {
                // The picker limit is the number of free slots, so the total can never go past
                // maxImgNum.
                val num = getChoosableImgNum()
                if (num > 0) {//图片可选择
                    PictureSelectorUtils.getInstance().choosePicture(
                        this,
                        num,
                        null,
                        object : OnResultCallbackListener<LocalMedia?> {
                            override fun onResult(result: ArrayList<LocalMedia?>) {
                                upLoadImgs(result.toMutableList())
                            }

                            override fun onCancel() {

                            }

                        })
                }
            }
            else -> {
            }
        }
    }

    //获取可以选择的图片数
    private fun getChoosableImgNum(): Int {
        // The add branch returns the full 3.
        return when {
            mediaSelectType == MediaType.video -> { //假如选择了视频就不让选择了
                0
            }
            mediaSelectType == MediaType.add -> { //0条数据默认为添加类型
                maxImgNum
            }
            mediaSelectType == MediaType.img && mediaDatas.size > 0 -> {
                // Counts free slots and ignores the add tile. For example, two images plus the add
                // tile give size 3 with add last, so 3 + 1 - 3 = 1.
                maxImgNum + (if (mediaDatas[mediaDatas.size - 1].mediaType == MediaType.add) 1 else 0) - mediaDatas.size
            }
            else -> {
                0
            }
        }
    }

    private fun releaseContent() {
        // LinkedHashMap keeps content before images in the request's insertion order.
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["content"] = mDataBind.etContent.text.toString()
        var imags = StringBuilder()
        // Builds a comma-joined string of image URLs, skipping the add tile and removing the
        // trailing comma; for example, urls a and b give "a,b".
        if (this.mediaDatas.size > 0 && this.mediaSelectType == MediaType.img) {
            imags = StringBuilder()
            this.mediaDatas.forEach {
                if (it.mediaType != MediaType.add) {
                    imags.append(it.imgData.url + ",")
                }
            }
            if (!TextUtils.isEmpty(imags.toString())) {
                if (imags.isNotEmpty() && imags.last() == ',') {
                    imags.deleteCharAt(imags.length - 1)
                }
                params["images"] = imags.toString()
            } else {
                params["images"] = ""
            }
        }
        // The second argument to ioMain and to MySubscribe differs from the silent upload and tips
        // calls, which pass false.
        fromNetwork.workroomNoticeCreate(
            params
        ).compose(
            RxActivityHelper<WorkroomNoticeCreateResponse>().ioMain(this, true)
        ).subscribe(object : MySubscribe<WorkroomNoticeCreateResponse>(this, true) {
            override fun success(commonReturn: WorkroomNoticeCreateResponse) {
                ToastUtil.showCommonToastSuccess("已发布")
                //通知那个页面数据更新了
                EventBus.getDefault()
                    .post(true, "PublishDepartmentPostActivity.publish")
                // The notify request is sent without waiting and its result and errors are
                // ignored; finish runs right after it starts.
                val jsonObject = JsonObject()
                jsonObject.addProperty("noticeId", commonReturn.data.id)
                hltFromNetwork?.workroomNoticeNotify(jsonObject)?.compose(
                    RxActivityHelper<CommonReturn>().ioMain(this@PublishDepartmentPostActivity, false)
                )?.subscribe(object : MySubscribe<CommonReturn>(context, false) {
                    override fun success(t: CommonReturn?) {

                    }

                    override fun onMyError(code: Int, errorMessage: String) {
                    }
                })
                this@PublishDepartmentPostActivity.finish()
            }
        })
    }


//可见范围
    fun getRequestViewRange():StringBuilder{
        // Collects the values of the checked children of the selected group, joined by commas, or
        // the group's own value when it has no children or an empty child list. It returns an
        // empty builder when no group is selected.
        val viewRangeValues = StringBuilder()
        currentSelectVisibleData?.let {
            if (it.children != null) {
                if (it.children!!.size > 0) {
                    it.children!!.forEach { c ->
                        if (c.checked) {
                            viewRangeValues.append(c.value + ",")
                        }
                    }
                } else {
                    viewRangeValues.append(it.value)
                }
            } else {
                viewRangeValues.append(it.value)
            }
            if (viewRangeValues.isNotEmpty() && viewRangeValues.last() == ',') {
                viewRangeValues.deleteCharAt(viewRangeValues.length - 1)
            }
        }
        return viewRangeValues
    }

//上传图片
    private fun upLoadImgs(result: MutableList<LocalMedia?>) {
        // Does nothing for an empty selection, so no progress dialog is shown.
        if (result.isNotEmpty()) {
            ProgressDialogUtil.showProgress(this, "图片上传中，请稍候...", false)
            val helper = WaitAllFinishHelper()
            mDataBind.rvMedia.layoutManager = GridLayoutManager(this, 3)
            // Image count before this batch, not counting the trailing add tile; it becomes the
            // base order index, so with one image already present the new picks get 1, 2 and so
            // on.
            val lastImgSize = this.mediaDatas.size - 1
            for (index in result.indices) {
                val media = result[index]
                // Unedited content URIs are copied to a cache file first; cropped or compressed files keep
                // their plain path. Both end up as a string for File.
                val path: Any = if (PictureMimeType.isContent(media!!.availablePath) && !media.isCut
                    && !media.isCompressed
                ) {
                    FilePath.copyContentToCache(this, Uri.parse(media.availablePath))
                } else media.availablePath
                // Each picked file registers one waiting slot, and the finish listener fires once
                // every slot has reported success or failure. The path is a copied cache file for
                // unedited content URIs and the media path itself for cropped or compressed files.
                val callback = helper.newWaitingObj()

                sendPhotoToServer(path.toString(), object : MySubscribe<UploadResourceReturn>(this, false) {
                    override fun success(resultBean: UploadResourceReturn) {
                        mediaSelectType = MediaType.img
                        resultBean.data?.run {
                            // Each new image is inserted just before the last entry, the add tile,
                            // so the tile stays at the end. The block is synchronized on the
                            // activity because several upload callbacks change mediaDatas.
                            synchronized(this@PublishDepartmentPostActivity) {
                                //添加imgData
                                this@PublishDepartmentPostActivity.mediaDatas.add(
                                    this@PublishDepartmentPostActivity.mediaDatas.size - 1, MediaData(
                                        ImgData(this.url), lastImgSize + index
                                    )
                                )
                                // Drops the add tile once the third image arrives, so later
                                // inserts in the same batch go before the last image instead.
                                initMediaData()
                                initSendBtn()
                            }
                        }
                        // Reported after the list update, so the finish listener sees every
                        // successful insert.
                        callback.callback(true)
                    }

                    override fun onError(e: Throwable) {
                        callback.callback(false)
                        super.onError(e)
                    }
                })
            }

            helper.setOnFinishListener(iResultCallback {
                ProgressDialogUtil.dismiss()
                // Uploads can complete in any order, so the list is sorted with MediaData's own
                // ordering before the grid is refreshed.
                mediaDatas.sort()
                mediaAdapter.notifyDataSetChanged()
            })

        }
    }

    private fun sendPhotoToServer(filePath: String, subscribe: MySubscribe<UploadResourceReturn>) {
        val file = File(filePath)
        val fileParams: MutableMap<String, RequestBody> = HashMap()
        // Used as a multipart map key, the embedded quotes close the part name and add a filename,
        // so the part is sent as name "file" with the URL-encoded file name.
        fileParams["file\"; filename=\"" + URLEncoder.encode(
            file.name,
            "UTF-8"
        ) + ""] =
            RequestBody.create("image/*".toMediaTypeOrNull(), file)
        fromNetwork.upload(fileParams).compose(
            RxActivityHelper<UploadResourceReturn>().ioMain(this, false)
        ).subscribe(subscribe)
    }

    //判断数组中是否包含ADD类型的
    fun isContainsAdd(urls: List<MediaData>): Boolean {
        // Linear scan over all entries; it returns true as soon as an add tile is found anywhere
        // in the list.
        for (i in urls.indices) {
            if (urls[i].mediaType == MediaType.add) return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        // Closes the keyboard when the screen loses focus, so it does not stay open over the next
        // screen.
        KeyBoardUtils.closeKeybord(mDataBind.etContent, this)
    }

    override fun finish() {
        super.finish()
        // Uses no enter animation and slides this screen out with exit_bottom on every close,
        // including after a successful post.
        overridePendingTransition(0, R.anim.exit_bottom)
    }
}
