/*
 * Screen for creating or editing a notice template made of a subject, a content text, up to three
 * uploaded images and an optional service package. onCreate builds the image grid first, then
 * fills the fields from the template extra, then wires the listeners, which also hands mediaDatas
 * to the adapter. mediaDatas is the single list behind the grid: images first, then one "add"
 * placeholder while fewer than three images are held. Saving sends the fields as a map, posts a
 * "TemplateChange" event and closes the screen.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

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
import com.dorratro.doctor.databinding.ActivityEditOrAddTemplateBinding
import com.dorratro.doctor.entity.TemplateListResponse
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.personcenter.UploadResourceReturn
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageTemplateResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.FilePath
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.doctor.utils.ProgressDialogUtil
import com.dorratro.doctor.utils.StatusBarUtil
import com.dorratro.doctor.view.TitlebarView
import com.dorratro.studio.model.ImgData
import com.dorratro.studio.model.MediaData
import com.dorratro.studio.model.MediaType
import com.dorratro.studio.ui.activity.dynamic.ServicePackageHelper
import com.dorratro.studio.ui.activity.dynamic.adapter.DoctorDynamicAdapter
import com.dorratro.studio.ui.activity.servicepack.SelectMyServicePackActivity

import java.io.File
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.jetbrains.anko.sdk25.coroutines.textChangedListener
import org.simple.eventbus.EventBus

import com.dorratro.studio.ext.lastItemClickTime
import com.dorratro.studio.ext.singleClick

class EditOrAddTemplateActivity : BaseActivity() {
    lateinit var mDataBind: ActivityEditOrAddTemplateBinding
    lateinit var mediaAdapter: DoctorDynamicAdapter
    /**
     * Read lazily from the launch intent; null means add mode. The title, the optional "id" field
     * and the success toast all branch on it.
     */
    private val data: TemplateListResponse.DataBean.NoticeTemplateBean? by lazy {
        intent.getSerializableExtra(
            intent_key_template_data
        ) as TemplateListResponse.DataBean.NoticeTemplateBean?
    }
    /**
     * Filled from the template, from the package picker result or by userTemplate; null hides the
     * package row and leaves service_package_id out of the save request.
     */
    var servicePackage: ServicePackageListResponse.ServicePackage? = null
    /**
     * Matched against requestCode in onActivityResult to recognise the package picker's result.
     */
    private val servicePackageRequestCode: Int = 999
    /**
     * Passed to the adapter by setNewInstance, so later changes here show up after
     * notifyDataSetChanged without handing over a new list.
     */
    val mediaDatas = mutableListOf<MediaData>()
    /**
     * Caps the grid size including the placeholder: with three images, initMediaData drops the
     * placeholder.
     */
    private val maxImgNum = 3
    var mediaSelectType = MediaType.img //资源类型
    /**
     * On API levels below 21 the status bar height is passed as the translucent offset; otherwise
     * 0.
     */
    private val iwHelper: ImageWatcherHelper by lazy {
        ImageWatcherHelper.with(this, ImageWatcherUtil.glideSimpleLoader)
            .setTranslucentStatus(if (Build.VERSION.SDK_INT < 21) StatusBarUtil.getStatusBarHeight(this) else 0)
            .setErrorImageRes(R.mipmap.error_picture)
    }

    companion object {
        private const val intent_key_template_data = "data"
        /**
         * Sends the template as a Serializable extra, so the opened screen runs in edit mode.
         */
        fun start(context: Activity, noticeTemplate: TemplateListResponse.DataBean.NoticeTemplateBean) {
            val intent = Intent(context, EditOrAddTemplateActivity::class.java)
            intent.putExtra(intent_key_template_data, noticeTemplate)
            JumpHelper.jump(context, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_edit_or_add_template)
        // Must run first: it creates mediaAdapter, which initListener uses, and initView fills
        // mediaDatas before initListener appends the placeholder.
        initMediaList()
        initView()
        initListener()
    }

    private fun initView() {
        findViewById<TitlebarView>(R.id.title_view).setTitle(if (data == null) "添加通知模板" else "重新编辑")
        data?.let {
            // The package is kept only when the template reports a non-null package.
            if (!it.isServicePackageNull()) servicePackage = it.service_package
            val title = it.subject
            val content = it.content
            initAllTextData(title, content)
            if (it.images != null) {
                if (it.images.size > 0) {
                    // Each image gets its list index as the second MediaData argument, the same
                    // value upLoadImgs continues from before sorting.
                    mediaDatas.clear()
                    for (index in it.images.indices) {
                        val item = it.images[index]
                        mediaDatas.add(index, MediaData(ImgData(item), index))
                    }
                }
            }
        }
    }

    /**
     * Fills both edit fields, shows counters such as "12/50" and puts the caret at the end. It
     * also refreshes the package row, so initView and userTemplate can both call it after changing
     * servicePackage.
     */
    fun initAllTextData(subject: String, content: String) {
        mDataBind.etSubject.setText(subject)
        findViewById<TextView>(R.id.tv_title_tip).setText("${subject.length}" + "/50")
        mDataBind.etSubject.setSelection(subject.length)
        mDataBind.etContent.setText(content)
        findViewById<TextView>(R.id.tv_content_tip).setText("${content.length}" + "/1000")
        mDataBind.etContent.setSelection(content.length)
        initServicePackage()
    }

    private fun initListener() {
        // The clicked group is visible only while servicePackage is set, as initServicePackage
        // arranges.
        mDataBind.clServicePackage.singleClick {
            ServicePackageHelper.openServicePackBuyHtml(
                this,
                servicePackage!!.doc_package_id,
                servicePackage!!.package_name
            )
        }
        mDataBind.ivDeleteServicePackage.singleClick {
            servicePackage = null
            initServicePackage()
        }
        // Opens the package picker with mode 2 and the current doc_package_id, or "" when none is
        // set. The choice returns through onActivityResult.
        mDataBind.tvServicePackageAdd.singleClick {
            SelectMyServicePackActivity.start(
                this,
                2,
                servicePackageRequestCode,
                servicePackage?.doc_package_id ?: ""
            )
        }
        // Counters are recomputed from the full text on every change rather than from the change
        // arguments.
        mDataBind.etSubject.textChangedListener {
            onTextChanged { _, _, _, _ ->
                findViewById<TextView>(R.id.tv_title_tip).setText("${mDataBind.etSubject.text.length}/50")
            }
        }
        mDataBind.etContent.textChangedListener {
            onTextChanged { _, _, _, _ ->
                findViewById<TextView>(R.id.tv_content_tip).setText("${mDataBind.etContent.text.length}/1000")
            }
        }
        mDataBind.tvSave.singleClick {
            val titleStr = mDataBind.etSubject.text.toString()
            val contentStr = mDataBind.etContent.text.toString()
            // Checks run in order, so when both fields are blank only the subject toast appears.
            when {
                titleStr.isEmpty() -> {
                    ToastUtil.showCommonToast("请输入主题")
                }
                contentStr.isEmpty() -> {
                    ToastUtil.showCommonToast("请输入通知内容")
                }
                else -> {
                    val hashMap = LinkedHashMap<String, String>()
                    hashMap["subject"] = titleStr
                    hashMap["content"] = contentStr
                    if (data != null) {
                        // The id is sent only in edit mode.
                        hashMap["id"] = data!!.id
                    }
                    if (servicePackage != null) {
                        hashMap["service_package_id"] = servicePackage!!.package_id.toString()
                    }
                    // Image URLs are joined with commas, the placeholder is skipped and the
                    // trailing comma is stripped. For example, [a, b, add] gives "a,b," and then
                    // "a,b". If only the placeholder remains, images is sent as "".
                    if (mediaDatas.size > 0 && mediaSelectType == MediaType.img) {
                        val images = StringBuilder()
                        for (i in mediaDatas) {
                            if (i.mediaType != MediaType.add) {
                                images.append(i.imgData.url + ",")
                            }
                        }
                        if (!TextUtils.isEmpty(images.toString())) {
                            if (images.last().toString() == ",") {
                                images.deleteCharAt(images.lastIndex)
                            }
                            hashMap["images"] = images.toString()
                        } else {
                            hashMap["images"] = ""
                        }
                    }
                    // On success the toast depends on add or edit mode. Then true is posted under
                    // the "TemplateChange" tag and the screen finishes.
                    fromNetwork.templateStore(hashMap)
                        .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
                        .subscribe(object : MySubscribe<CommonReturn>(this, false) {
                            override fun success(t: CommonReturn) {
                                if(data == null){
                                    ToastUtil.showCommonToastSuccess("添加成功")
                                }else{
                                    ToastUtil.showCommonToastSuccess("编辑成功")
                                }
                                EventBus.getDefault().post(true, "TemplateChange")
                                finish()
                            }
                        })
                }
            }
        }

        // Both cover ids are registered, but the handler below acts only on fl_status_cover_img.
        mediaAdapter.addChildClickViewIds(
            R.id.iv_add,
            R.id.iv_close,
            R.id.fl_status_cover_img,
            R.id.status_cover_img
        )
        // Clicks within 800 ms of the shared lastItemClickTime are ignored. The keyboard is closed
        // before any action.
        mediaAdapter.setOnItemChildClickListener { _, view, position ->
            if (System.currentTimeMillis() - lastItemClickTime > 800) {
                lastItemClickTime = System.currentTimeMillis()
                KeyBoardUtils.closeKeybord(mDataBind.etContent, this)
                when (view.id) {
                    /** 选择资源**/
                    R.id.iv_add -> {
                        mediaAdd()
                    }
                    /**预览**/
                    R.id.fl_status_cover_img -> {
                        // Only image items are collected. Because the placeholder sits last, the
                        // clicked position matches the index in this list.
                        val list = mutableListOf<Uri>()
                        for (i in mediaDatas) {
                            if (i.mediaType == MediaType.img) {
                                val uri = Uri.parse(i.imgData.url)
                                list.add(uri)
                            }

                        }
                        iwHelper.show(list, position)
                    }
                    /**删除资源**/
                    R.id.iv_close -> {
                        // After removal, initMediaData restores the placeholder if three images
                        // had filled the grid. For example, [a, b, c] with b removed becomes [a,
                        // c, add].
                        mediaDatas.removeAt(position)
                        initMediaData()
                        /** 设置资源类型**/
                        if (mediaDatas.size == 1 && mediaDatas[0].mediaType == MediaType.img) {
                            mediaSelectType = MediaType.img
                        }

                        mDataBind.rvMedia.layoutManager = GridLayoutManager(this, 3)
                        mediaAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
        // Ensures the placeholder is present before the list is handed to the adapter. Video mode
        // uses two columns, otherwise three.
        initMediaData()
        mDataBind.rvMedia.layoutManager =
            GridLayoutManager(this, if (mediaSelectType == MediaType.video) 2 else 3)
        mediaAdapter.setNewInstance(mediaDatas)

    }

    fun mediaAdd() {
        // Only image mode opens the picker; the chosen files go straight to upLoadImgs.
        when (mediaSelectType) {
            MediaType.img -> {
                val chooseImgNum = getChoosableImgNum()
                if (chooseImgNum > 0) {
                    PictureSelectorUtils.getInstance().choosePicture(
                        this,
                        chooseImgNum, null, object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>) {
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

    /**
     * The remaining slots are counted against the list size. With the placeholder last, [a, add]
     * gives 3+1-2 = 2 and [add] gives 3. Without it, [a, b, c] gives 3-3 = 0.
     */
    private fun getChoosableImgNum(): Int {
        return when {
            //如果已经添加了视频，那么此时可以选择的张数为0
            mediaSelectType == MediaType.video -> {
                0
            }
            mediaSelectType == MediaType.add -> {
                maxImgNum
            }
            mediaSelectType == MediaType.img && mediaDatas.size > 0 -> {
                (if (mediaDatas[mediaDatas.size - 1].mediaType == MediaType.add) maxImgNum + 1 else maxImgNum) - mediaDatas.size
            }
            else -> {
                0
            }
        }
    }

    /**
     * Appends a placeholder when none is present, then drops the last entry if the size exceeds
     * three. For example, inserting c into [a, b, add] gives [a, b, c, add], and the placeholder
     * is then removed to leave [a, b, c].
     */
    fun initMediaData() {
        when {
            mediaDatas.size == 0 -> {
                mediaDatas.add(MediaData(MediaType.add))
            }
            mediaDatas.size > 0 -> {
                if (!isContainsAdd(mediaDatas)) {
                    mediaDatas.add(MediaData(MediaType.add))
                }
                if (mediaDatas.size > maxImgNum) {
                    mediaDatas.removeAt(mediaDatas.size - 1)
                }
            }
        }
    }

    /**
     * Three columns with a divider. The adapter is created here so that initListener can register
     * clicks on it.
     */
    private fun initMediaList() {
        mDataBind.rvMedia.layoutManager = GridLayoutManager(this, 3)
        mDataBind.rvMedia.addItemDecoration(CommonItemDivider(0, 20))
        mediaAdapter = DoctorDynamicAdapter(this)
        mDataBind.rvMedia.adapter = mediaAdapter
    }

    /**
     * Each picked file gets its own waiter from finishHelper, and one upload request is started
     * per file. A success inserts the image before the last entry (the placeholder) with the value
     * lastImgSize + i. The finish listener then sorts the list so that completion order does not
     * decide display order.
     */
    private fun upLoadImgs(paths: List<LocalMedia>) {
        if (paths.isNotEmpty()) {
            ProgressDialogUtil.showProgress(this, "图片上传中，请稍候...", false)
            val finishHelper = WaitAllFinishHelper()
            mDataBind.rvMedia.layoutManager = GridLayoutManager(this, 3)
            // Assumes the placeholder is present. For example, [a, add] gives 1, so two new picks
            // carry 1 and 2 after a's 0.
            val lastImgSize = mediaDatas.size - 1  //添加上一次已上传的图片张数
            for (i in paths.indices) {
                // Content uris that were neither cropped nor compressed are copied to a cache file,
                // whose path is the upload path.
                var comparable: Any = paths[i].availablePath
                // Content URIs that were neither cropped nor compressed have no file path, so they
                // are copied to a cache file first.
                if (PictureMimeType.isContent(paths[i].availablePath) && !paths[i].isCut && !paths[i].isCompressed) {
                    comparable = FilePath.copyContentToCache(this, Uri.parse(paths[i].availablePath))
                }
                val builder = finishHelper.newWaitingObj()
                sendPhotoToServer(comparable.toString(), object : MySubscribe<UploadResourceReturn>(this, false) {
                    override fun success(resultBean: UploadResourceReturn) {
                        mediaSelectType = MediaType.img
                        resultBean.data?.let {
                            // Locks on the activity so that concurrent successes do not interleave
                            // the insert and the placeholder trim.
                            synchronized(this@EditOrAddTemplateActivity) {
                                mediaDatas.add(
                                    mediaDatas.size - 1,
                                    MediaData(ImgData(resultBean.data.url), lastImgSize + i)
                                )
                                initMediaData()
                            }
                        }
                        builder.callback(true)
                    }

                    override fun onError(e: Throwable?) {
                        // A failed upload still reports to the waiter, so the finish listener can
                        // run and dismiss the dialog.
                        builder.callback(false)
                        super.onError(e)
                    }
                })
            }
            // Registered after every request has been started. It dismisses the dialog and sorts
            // the list whether or not all uploads succeeded.
            finishHelper.setOnFinishListener(object : iResultCallback {
                override fun callback(success: Boolean) {
                    ProgressDialogUtil.dismiss()
                    mediaDatas.sort()
                    mediaAdapter.notifyDataSetChanged()
                }
            })
        }
    }

    private fun sendPhotoToServer(filePath: String, subscribe: MySubscribe<UploadResourceReturn>) {
        val file = File(filePath)
        val map: HashMap<String, RequestBody> = HashMap()
        val reqFile = RequestBody.create("image/*".toMediaTypeOrNull(), file)
        // The map key places a filename attribute inside the part name, so the multipart part
        // carries the URL-encoded file name.
        map["file\"; filename=\"" + URLEncoder.encode(file.name, "UTF-8")] = reqFile
        fromNetwork.upload(map)
            .compose(RxActivityHelper<UploadResourceReturn>().ioMain(this, false))
            .subscribe(subscribe)
    }

    /**
     * Scans every item and returns true if any item is the placeholder.
     */
    fun isContainsAdd(urls: List<MediaData>): Boolean {
        var isAdd = false
        for (i in urls.indices) {
            if (urls[i].mediaType == MediaType.add) {
                isAdd = true
            }
        }
        return isAdd
    }

    /**
     * Shows the package title and, only when it is not empty, its group name; the add button shows
     * only when no package is set.
     */
    fun initServicePackage() {
        if (servicePackage == null) {
            mDataBind.tvServicePackageAdd.visibility = View.VISIBLE
            mDataBind.groupServicePackage.visibility = View.GONE
        } else {
            mDataBind.tvServicePackageAdd.visibility = View.GONE
            mDataBind.groupServicePackage.visibility = View.VISIBLE
            mDataBind.tvServicePackageTitle.text = servicePackage!!.package_name
            if (!TextUtils.isEmpty(servicePackage!!.package_group_name)) {
                mDataBind.tvServicePackageGroupName.visibility = View.VISIBLE
                mDataBind.tvServicePackageGroupName.text = servicePackage!!.package_group_name
            } else {
                mDataBind.tvServicePackageGroupName.visibility = View.GONE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the package request with a non-null intent is handled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == servicePackageRequestCode && data != null) {
                val servicePackage =
                    data.getSerializableExtra("ServicePack") as ServicePackageListResponse.ServicePackage?
                val isUseTemplate = data.getBooleanExtra("isUseTemplate", false)
                // isUseTemplate decides between loading that package's notice template and only
                // attaching the package.
                if (isUseTemplate) {
                    userTemplate(servicePackage)
                } else {
                    this.servicePackage = servicePackage
                    initServicePackage()
                }
            }
        }
    }

    private fun userTemplate(servicePackage: ServicePackageListResponse.ServicePackage?) {
        if (servicePackage != null) {
            // Fetches the package's "notice" template with a progress dialog. A null package does
            // nothing.
            fromNetwork.getServicePackageTemplate(servicePackage.package_id.toString(), "notice")
                .compose(RxActivityHelper<ServicePackageTemplateResponse>().ioMain(this, true))
                .subscribe(object : MySubscribe<ServicePackageTemplateResponse>(this, true) {
                    override fun success(t: ServicePackageTemplateResponse?) {
                        // The package is set, and the subject and content replaced, only when
                        // notice_data exists; otherwise the screen is unchanged.
                        t?.data?.notice_data?.let {
                            this@EditOrAddTemplateActivity.servicePackage = servicePackage
                            initAllTextData(t.data.notice_data.subject,t.data.notice_data.text)
                        }
                    }
                })
        }
    }


}
