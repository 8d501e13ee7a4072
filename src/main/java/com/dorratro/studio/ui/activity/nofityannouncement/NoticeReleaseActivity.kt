/*
 * Composes a notice with a subject, body text, up to a few images, an optional service package and
 * a send scope, then posts it to create a new notice or edit an existing one. onCreate builds the
 * screen in a fixed order: it reads the stored team tag, sets up the media grid, then loads intent
 * extras and the scope options before wiring clicks. mediaDatas is the shared image list shown by
 * mediaAdapter, and initMediaData keeps an add placeholder in it while there is room.
 * servicePackage drives the service package views through initServicePackage. Picker and screen
 * results come back through onActivityResult, scope option edits arrive as an EventBus tag, and
 * releaseNotice checks the inputs and builds the request form.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.google.gson.Gson
import com.growingio.android.sdk.collection.GrowingIO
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
import com.dorratro.doctor.databinding.ActivityNoticeReleaseBinding
import com.dorratro.doctor.entity.TemplateListResponse
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.personcenter.UploadResourceReturn
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageTemplateResponse
import com.dorratro.doctor.network.HltNetworkUtil
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.FilePath
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.KeyBoardUtils
import com.dorratro.doctor.utils.ProgressDialogUtil
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.StatusBarUtil
import com.dorratro.studio.adapter.NoticeReleaseAreaAdapter
import com.dorratro.studio.model.ImgData
import com.dorratro.studio.model.MediaData
import com.dorratro.studio.model.MediaType
import com.dorratro.studio.model.NoticeReleaseList
import com.dorratro.studio.model.NoticeReleaseResult
import com.dorratro.studio.model.NoticeScopeInfo
import com.dorratro.studio.model.Scope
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
import org.json.JSONException
import org.json.JSONObject
import org.jetbrains.anko.sdk25.coroutines.onTouch
import org.simple.eventbus.EventBus
import com.dorratro.studio.ext.lastItemClickTime
import com.dorratro.studio.ext.singleClick

/**
 * Screen for writing or editing a notice; the listed item extra switches it to edit mode and the
 * service package extra pre-attaches a package.
 */
class NoticeReleaseActivity : BaseActivity() {
    /**
     * Retrofit service built from HltNetworkUtil's Retrofit instance in onCreate.
     */
    private lateinit var hltFromNetwork: HltNetworkUtil.FromNetwork

    /**
     * Shows mediaDatas in rvMedia; created in initMediaList, which must run before initData hands
     * it the list.
     */
    lateinit var mediaAdapter: DoctorDynamicAdapter

    lateinit var mDataBind: ActivityNoticeReleaseBinding

    /**
     * Set to true only by getSaveTeamTagWorkroomId when the stored team tag is
     * "personal_workroom_team"; together with isNoticeRelease it hides the template button.
     */
    private var isTeamMenu = false //true从团队端进入 false从诊所列表进入

    /**
     * Stays 0 when no workroom id is stored; sent as workroom_id in the scope and release requests
     * whenever isNoticeRelease is true.
     */
    private var team_workroom_id = 0

    /**
     * False when the extra is absent; controls the workroom_id request field and template button
     * visibility, and is passed inverted to the service package picker.
     */
    private val isNoticeRelease by lazy { intent.getBooleanExtra(intent_key_is_notice_release, false) }//是否从  通知列表进入

    /**
     * Non-null means an existing notice is being edited: its fields prefill the form, its id goes
     * into the scope request, and sending goes to the edit endpoint.
     */
    private val item: NoticeReleaseList.DataBean.ItemsBean? by lazy { intent.getSerializableExtra(intent_key_notice_item) as NoticeReleaseList.DataBean.ItemsBean? }//是从通知列表过来的

    /**
     * Null means no package is attached; initServicePackage renders from this field and
     * releaseNotice sends its doc_package_id.
     */
    var servicePackage: ServicePackageListResponse.ServicePackage? = null

    /**
     * When true, initData fetches the template of the package passed in the intent and fills the
     * form from it.
     */
    private val isUseTemplate by lazy { intent.getBooleanExtra(intent_key_is_user_template, false) }


    /**
     * Matched in onActivityResult to read the package picked on the service package screen.
     */
    internal val servicePackageRequestCode = 999
    /**
     * Matched in onActivityResult to read a chosen notice template as JSON.
     */
    private val templateRequestCode = 520

    /**
     * Uploaded images plus at most one add entry; sorted before each full refresh, so MediaData
     * must be comparable.
     */
    val mediaDatas = mutableListOf<MediaData>()//所有的图片、视频信息
    /**
     * Counts the add entry, so the grid holds 2 images plus the add button, or 3 images with the
     * add button dropped by initMediaData.
     */
    private val maxImgNum = 3//可以添加的图片数量,包括添加按钮
    internal var noticeReleaseAreaAdapter: NoticeReleaseAreaAdapter? = null
    internal var noticeData: NoticeScopeInfo? = null//发布的人群，科室，病种，标签
    var selectedNoticeTemplate: TemplateListResponse.DataBean.NoticeTemplateBean? = null//选中的模板
    /**
     * mediaAdd opens the picker only in image mode, and releaseNotice sends images only in image
     * mode; a successful upload sets it back to image.
     */
    var mediaSelectType = MediaType.img//选择类型img、video 第一次点击'+'号时判断

    /**
     * Order matters: the team fields must be read before initData and initListener use them, and
     * the adapter must exist before initData passes it the list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView<ActivityNoticeReleaseBinding>(this, R.layout.activity_notice_release)
        // Needed for refreTag to receive scope updates; undone in onDestroy.
        EventBus.getDefault().register(this)
        hltFromNetwork = HltNetworkUtil.getRetrofit().create(HltNetworkUtil.FromNetwork::class.java)
        getSaveTeamTagWorkroomId()
        initMediaList()
        initData()
        initListener()
    }

    /**
     * Wires the action buttons and media item clicks, and sets the template button visibility from
     * isNoticeRelease and isTeamMenu.
     */
    private fun initListener() {

        with(mDataBind.clServicePackage) {
            singleClick {
                //打开预览界面
                servicePackage?.apply {
                    // Opens the purchase page of the attached package; does nothing when none is
                    // attached.
                    ServicePackageHelper.openServicePackBuyHtml(this@NoticeReleaseActivity, this.doc_package_id, this.package_name)
                }
            }
        }

        with(mDataBind.ivDeleteServicePackage) {
            singleClick {
                //删除
                servicePackage = null
                // Re-rendering with a null package hides the package group and shows the add
                // button again.
                initServicePackage()
            }
        }
        with(mDataBind.tvServicePackageAdd) {
            singleClick {
                // Passes the currently attached package id, or an empty string, so the picker can
                // preselect it; its result is read in onActivityResult under
                // servicePackageRequestCode.
                SelectMyServicePackActivity.Companion.start(this@NoticeReleaseActivity,
                        2, servicePackageRequestCode,
                        servicePackage?.doc_package_id ?: "", !isNoticeRelease)
            }
        }

        with(mDataBind.tvCancel) {
            singleClick {
                // The overridden finish also plays the bottom exit animation.
                finish()
                KeyBoardUtils.closeKeybord(mDataBind.etSubject, this@NoticeReleaseActivity)
            }
        }
        with(mDataBind.tvSend) {

            singleClick {
                // An item passed in the intent selects the edit request; otherwise a new notice is
                // created.
                releaseNotice(item != null)
                KeyBoardUtils.closeKeybord(mDataBind.etSubject, this@NoticeReleaseActivity)
            }
        }
        with(mDataBind.tvTemplate) {
            singleClick {
                // Passes the selected template id or an empty string; the chosen template is read
                // in onActivityResult under templateRequestCode.
                TemplateListActivity.Companion.start(this@NoticeReleaseActivity, selectedNoticeTemplate?.id ?: "")
            }
        }
        /**
         * 设置'使用模板'是否显示
         * isNoticeRelease = true 并且 是在团队menu 时不显示，其余情况显示
         */
        if (isNoticeRelease) {
            // The template button is hidden only when the screen comes from the notice list inside
            // the team menu.
            if (isTeamMenu) {
                mDataBind.tvTemplate.visibility = View.GONE
            } else {
                mDataBind.tvTemplate.visibility = View.VISIBLE
            }
        } else {
            mDataBind.tvTemplate.visibility = View.VISIBLE
        }
        //设置响应点击
        mediaAdapter.addChildClickViewIds(R.id.iv_media, R.id.iv_delete, R.id.fl_status_cover_img, R.id.tv_status_img)
        //设置响应监听
        mediaAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (System.currentTimeMillis() - lastItemClickTime > 800) {
                // Taps within 800 ms of the previous item tap, tracked in the shared
                // lastItemClickTime, are ignored; a second tap 500 ms later does nothing.
                lastItemClickTime = System.currentTimeMillis()
                KeyBoardUtils.closeKeybord(mDataBind.etContent, this)
                when (view.id) {
                    R.id.fl_status_cover_img -> {//图片项
                        // Only image entries become URIs, so the add entry never appears in the
                        // viewer; position is passed as the start index into this list.
                        val uris = mutableListOf<Uri>()
                        mediaDatas.forEachIndexed { index, mediaData ->
                            if (mediaData.mediaType == MediaType.img) {
                                uris.add(Uri.parse(mediaData.imgData.getUrl()))
                            }
                        }
                        iwHelper.show(uris, position)
                    }
                    R.id.iv_media -> {//添加
                        mediaAdd()
                    }
                    R.id.iv_delete -> {//删除
                        // Deleting one of 3 images leaves 2, and initMediaData then appends the
                        // add entry, giving 3 cells again.
                        mediaDatas.removeAt(position)
                        initMediaData()
                        if ((mediaDatas.size == 1) && (mediaDatas.get(0).mediaType == MediaType.img)) {
                            mediaSelectType = MediaType.img
                        }
                        // The grid is reset to 3 columns, the image layout, before the full
                        // refresh.
                        mDataBind.rvMedia.layoutManager = GridLayoutManager(this, 3)
                        mediaAdapter.notifyDataSetChanged()
                    }
                }
            }
        }

    }


    /**
     * In image mode the picker is opened only when getChoosableImgNum allows at least one more
     * image; picked files go straight to upLoadImgs, and cancelling changes nothing.
     */
    internal fun mediaAdd() {
        when (mediaSelectType) {
            MediaType.img -> {
                val choosableImgNum = getChoosableImgNum()
                if (choosableImgNum > 0) {
                    PictureSelectorUtils.getInstance().choosePicture(this, choosableImgNum, null, object : OnResultCallbackListener<LocalMedia?> {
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

    /**
     * 获取还可以选择的图片数量
     */
    private fun getChoosableImgNum(): Int {
        // Worked cases: [image, add] gives 3 + 1 - 2 = 2 more; three images give 3 - 3 = 0; an
        // empty list or video mode gives 0; add mode gives all 3.
        var choosableImgNum = 0
        if (mediaSelectType == MediaType.video) {
        } else if (mediaSelectType == MediaType.add) {
            choosableImgNum = maxImgNum
        } else if (mediaSelectType == MediaType.img) {
            if (mediaDatas.size > 0) {
                choosableImgNum = if (mediaDatas[mediaDatas.size - 1].mediaType == MediaType.add) { //如果最后一个素材为“＋”号，则可继续添加的素材数应该+1
                    maxImgNum + 1 - mediaDatas.size
                } else {
                    maxImgNum - mediaDatas.size
                }
            }
        }
        return choosableImgNum
    }

    /**
     * Reads the stored team tag and workroom id; both stay at their defaults unless the tag is
     * "personal_workroom_team".
     */
    private fun getSaveTeamTagWorkroomId() {
        val teamTag = SharePreUtils.getTeamTag(this)
        val teamWorkroomId = SharePreUtils.getTeamWorkroomId(this)
        if (!TextUtils.isEmpty(teamTag)) {
            if ("personal_workroom_team" == teamTag) {
                isTeamMenu = true
                if (!TextUtils.isEmpty(teamWorkroomId)) {
                    // The stored id is a string and is parsed to the Int sent as workroom_id.
                    team_workroom_id = teamWorkroomId.toInt()
                }
            }
        }
    }

    /**
     * Keeps the list non-empty and puts the add entry back when missing, then removes the last
     * entry once the list exceeds maxImgNum; e.g. three images get an add appended, making 4, and
     * that add is removed again.
     */
    internal fun initMediaData() {
        if (mediaDatas.size == 0) {
            mediaDatas.add(MediaData(MediaType.add))
        } else if (mediaDatas.size > 0) {
            if (!isContainsAdd(mediaDatas)) {
                mediaDatas.add(MediaData(MediaType.add))
            }
            if (mediaDatas.size > maxImgNum) {
                mediaDatas.removeAt(mediaDatas.size - 1)
            }
        }
    }

    /**
     * Three-column grid with a divider; the adapter is given its list later in initData.
     */
    private fun initMediaList() {
        mDataBind.rvMedia.layoutManager = GridLayoutManager(this, 3)
        mDataBind.rvMedia.addItemDecoration(CommonItemDivider(0, 20))
        mediaAdapter = DoctorDynamicAdapter(this)
        mDataBind.rvMedia.adapter = mediaAdapter

    }


    /**
     * Loads the intent extras, installs the length counters, requests the scope options and shows
     * the initial media grid.
     */
    private fun initData() {

        //初始化服务包
        intent.getStringExtra(intent_key_service_package).let {
            // The package arrives as a JSON string, as written by start, and is parsed back with
            // Gson.
            if (!it.isNullOrEmpty()) {
                servicePackage = Gson().fromJson(it, ServicePackageListResponse.ServicePackage::class.java)
                initServicePackage()
            }
        }

        if (isUseTemplate) {
            // The template fetch needs the package passed in the intent; without one nothing is
            // requested.
            servicePackage?.let { userTemplate(it) }
        }

        when (item != null) {
            true -> {
                // In edit mode the item's own package replaces any intent package, and initAllData
                // re-renders the package views.
                servicePackage = item?.service_package
                initAllData(item!!.subject, item!!.content)
            }
            else -> {
            }
        }

        mDataBind.etSubject.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The counter is capped for display, so a 60-character subject shows "50/50".
                mDataBind.tvTitleTip.text = ((if (s.length <= 50) s.length else 50).toString() + "/50")
            }

            override fun afterTextChanged(s: Editable) {}
        })
        mDataBind.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Same capped counter for the body, e.g. 1200 characters shows "1000/1000".
                mDataBind.tvContentTip.text = ((if (s.length <= 1000) s.length else 1000).toString() + "/1000")
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Insertion order is kept, so notice_id comes before workroom_id in the request.
        val map = LinkedHashMap<String, Int>()
        if (item != null) {
            map["notice_id"] = item!!.id
        }
        if (isNoticeRelease) {
            if (isTeamMenu) {
                map["workroom_id"] = team_workroom_id
            } else {
                map["workroom_id"] = team_workroom_id
            }
        }
        // Until this succeeds noticeReleaseAreaAdapter stays null, and releaseNotice then stops
        // with the empty-scope toast because no scopes can be collected.
        fromNetwork.noticeScope(map).compose(RxActivityHelper<NoticeScopeInfo>().ioMain(this, false))
                .subscribe(object : MySubscribe<NoticeScopeInfo>(this, false) {
                    override fun success(noticeScopeInfo: NoticeScopeInfo) {
                        // Kept so refreTag can update the same option objects the area adapter
                        // shows.
                        noticeData = noticeScopeInfo
                        //判断默认选择那一行
                        var isSelect = 0
                        // Picks the first scope row that already has a selection: a workroom row
                        // with any non-empty selected list, or a team row with a checked team or
                        // child; with none, row 0 is used, and the labeled break exits all loops
                        // at the first hit.
                        scopeLoop@ for (i in 0 until noticeData!!.data.scope.size) {
                            val scopeBean = noticeData!!.data.scope[i]
                            if (scopeBean.scope_object_model == "workroom") {
                                for (selectOptionsBean in scopeBean.select_options) {
                                    if (selectOptionsBean.selected != null && selectOptionsBean.selected.size > 0) {
                                        isSelect = i
                                        break@scopeLoop
                                    }
                                }
                            } else if (scopeBean.scope_object_model == "team") {
                                for (teamsBean in scopeBean.teams) {
                                    if (teamsBean.checked) {
                                        isSelect = i
                                        break@scopeLoop
                                    }
                                    for (childrenBean in teamsBean.children) {
                                        if (childrenBean.checked) {
                                            isSelect = i
                                            break@scopeLoop
                                        }
                                    }
                                }
                            }
                        }
                        // The adapter is built with the preselected row index, which releaseNotice
                        // and refreTag later read back as isSelect.
                        noticeReleaseAreaAdapter = NoticeReleaseAreaAdapter(noticeData!!.data, isSelect, this@NoticeReleaseActivity)
                        mDataBind.rvArea.layoutManager = LinearLayoutManager(this@NoticeReleaseActivity)
                        mDataBind.rvArea.adapter = noticeReleaseAreaAdapter
                    }
                })


        // Lets the body field scroll its own text inside the scrolling page.
        mDataBind.etContent.movementMethod = ScrollingMovementMethod.getInstance()

        mDataBind.etContent.onTouch { v, event ->
            if (v.id == R.id.et_content) {
                val etContent = mDataBind.etContent
                if (canVerticalScroll(etContent)) {
                    // While the field can scroll, the parent is told not to steal the gesture, and
                    // on ACTION_UP it is allowed to intercept again.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }

        /**
         * 初始化媒体布局
         */
        initMediaData()
        // Two columns are used in video mode, three otherwise.
        mDataBind.rvMedia.layoutManager = GridLayoutManager(this, if (mediaSelectType == MediaType.video) 2 else 3)
        // Later changes to mediaDatas are shown by calling notifyDataSetChanged on this adapter.
        mediaAdapter.setNewInstance(mediaDatas)

    }

    /**
     * Compares the text layout height with the visible height inside the compound padding; e.g.
     * layout 600, view 400, padding 20 and 20 give 600 - 360 = 240, so it returns true, while a
     * layout of 200 gives -160 and returns false.
     */
    private fun canVerticalScroll(editText: EditText): Boolean {
        //滚动的距离
        val scrollY = editText.scrollY
        //控件内容的总高度
        val scrollRange = editText.layout.height
        //控件实际显示的高度
        val scrollExtent = editText.height - editText.compoundPaddingTop - editText.compoundPaddingBottom
        //控件内容总高度与实际显示高度的差值
        val scrollDifference = scrollRange - scrollExtent
        if (scrollDifference == 0) {
            // Content exactly filling the field needs no scrolling.
            return false
        }
        return scrollY > 0 || scrollY < scrollDifference - 1
    }

    /**
     * 发布
     */
    internal fun releaseNotice(isEdit: Boolean) {
        if (noticeReleaseAreaAdapter != null) {
            // An isSelect of -1 means no scope row is chosen.
            if (noticeReleaseAreaAdapter!!.isSelect == -1) {
                ToastUtil.showCommonToast("发送范围不能为空")
                return
            }
        }
        val subjectString = mDataBind.etSubject.text.toString()
        val contentString = mDataBind.etContent.text.toString()
        if (TextUtils.isEmpty(subjectString)) {
            ToastUtil.showCommonToast("发布主题不能为空")
            return
        }
        if (TextUtils.isEmpty(contentString)) {
            ToastUtil.showCommonToast("发布内容不能为空")
            return
        }
        val scopes = ArrayList<Scope>()
        val adapter = noticeReleaseAreaAdapter
        if (adapter != null) {
            // Only the selected scope row contributes scopes.
            val scopeBean = adapter.noticeData.scope[adapter.isSelect]
            if (scopeBean.scope_object_model == "team") {
                for (i in 0 until scopeBean.teams.size) {
                    val teamsBean = scopeBean.teams[i]
                    if (teamsBean.checked) {
                        // Both a checked team and each checked child become scopes of type "team";
                        // the numeric id is turned into a string by concatenation.
                        val scope = Scope("" + teamsBean.id, teamsBean.name, "team", scopeBean.scope_object_model, scopeBean.scope_object_id)
                        scopes.add(scope)
                    }
                    for (childrenBeanX in scopeBean.teams[i].children) {
                        if (childrenBeanX.checked) {
                            val scope = Scope("" + childrenBeanX.id, childrenBeanX.name, "team", scopeBean.scope_object_model, scopeBean.scope_object_id)
                            scopes.add(scope)
                        }
                    }
                }
            } else {
                for (selectOptionsBean in scopeBean.select_options) {
                    if (selectOptionsBean.selected != null && selectOptionsBean.selected.size > 0) {
                        for (selected in selectOptionsBean.selected) {
                            // The option's allType is used as the scope type when it is non-empty,
                            // otherwise its own type.
                            val scope = Scope(selected.id, selected.name,
                                    if (!TextUtils.isEmpty(selectOptionsBean.allType)) selectOptionsBean.allType else selectOptionsBean.type,
                                    scopeBean.scope_object_model,
                                    scopeBean.scope_object_id)
                            scopes.add(scope)
                        }
                    }
                }
            }
        }
        if (scopes.size == 0) {
            ToastUtil.showCommonToast("通知范围不能为空")
            return
        }
        val map = LinkedHashMap<String, Any>()
        map["subject"] = subjectString
        map["content"] = contentString
        // The scope list is sent as a JSON array string.
        map["scope"] = Gson().toJson(scopes)
        if (isNoticeRelease) {
            if (isTeamMenu) {
                map["workroom_id"] = team_workroom_id
            } else {
                map["workroom_id"] = team_workroom_id
            }
        }
        // The package id is sent only when a package with an id is attached.
        servicePackage?.doc_package_id?.let {
            map["doc_service_package_id"] = it
        }

        // Image URLs are joined with commas and the add entry is skipped; [a, b, add] gives "a,b,"
        // and the trailing comma is removed, while a list holding only the add entry sends an
        // empty images value.
        if (mediaDatas.size > 0 && mediaSelectType == MediaType.img) { //有图片
            val sb = StringBuilder()
            for (mediaData in mediaDatas) {
                when (mediaData.mediaType) {
                    MediaType.add -> {
                    }
                    else -> {
                        sb.append(mediaData.imgData.url + ",")
                    }
                }

            }
            if (!TextUtils.isEmpty(sb.toString())) {
                if (sb.last().toString() == ",") {
                    sb.deleteCharAt(sb.lastIndex)
                }
                map["images"] = sb.toString()
            } else {
                map["images"] = ""
            }
        }

        if (isEdit) {
            //编辑
            fromNetwork.studioNoticeEdit(item!!.id, map)
                    .compose(RxActivityHelper<CommonReturn>().ioMain(this, true))
                    .subscribe(object : MySubscribe<CommonReturn>(this, true) {
                        // On success the screen closes, the keyboard is hidden and the list screen
                        // is told to refresh through the EventBus tag.
                        override fun success(commonReturn: CommonReturn) {
                            this@NoticeReleaseActivity.finish()
                            KeyBoardUtils.closeKeybord(this@NoticeReleaseActivity.mDataBind.etSubject, this@NoticeReleaseActivity)
                            EventBus.getDefault().post(true, "NotifyAnnouncementActivity.list.refresh")
                        }
                    })
        } else {
            //创建
            fromNetwork.releaseNotice(map)
                    .compose(RxActivityHelper<NoticeReleaseResult>().ioMain(this, true))
                    .subscribe(object : MySubscribe<NoticeReleaseResult>(this, true) {
                        // Records an analytics event with subject and body joined by "&" before
                        // closing; a JSONException while building it is only printed and does not
                        // stop the close.
                        override fun success(t: NoticeReleaseResult) {
                            try {
                                GrowingIO.getInstance().track("drstudio_announce", JSONObject().apply {
                                    put("announce_content", "$subjectString&$contentString")
                                })
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            KeyBoardUtils.closeKeybord(mDataBind.etSubject, this@NoticeReleaseActivity)
                            // Same refresh tag as the edit path, so the list reloads after either
                            // request.
                            EventBus.getDefault().post(true, "NotifyAnnouncementActivity.list.refresh")
                            this@NoticeReleaseActivity.finish()
                        }
                    })
        }

    }

    /**
     * 发布范围刷新
     */
    @org.simple.eventbus.Subscriber(tag = "NoticeReleaseActivity.Refresh")
    fun refreTag(selectOptionsBean: NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean) {
        // Receives an edited option on the "NoticeReleaseActivity.Refresh" tag and is ignored
        // until the scope options have loaded.
        if (noticeReleaseAreaAdapter == null) {
            return
        }
        val scopeBean = noticeData!!.data.scope[noticeReleaseAreaAdapter!!.isSelect]
        val selectOptionsBeans = scopeBean.select_options
        if (selectOptionsBeans != null) {
            for (i in selectOptionsBeans.indices) {
                // The option is matched by type within the currently selected row; only the first
                // match gets the new selection and allType, and only that row is redrawn.
                if (selectOptionsBean.type == selectOptionsBeans[i].type) {
                    selectOptionsBeans[i].selected = selectOptionsBean.selected
                    selectOptionsBeans[i].setAllType(selectOptionsBean.allType)
                    noticeReleaseAreaAdapter!!.notifyItemChanged(noticeReleaseAreaAdapter!!.isSelect)
                    break
                }
            }
        }
    }

    /**
     * Only RESULT_OK results are handled; each one updates the package, the form text or the
     * images and then refreshes the related views.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == servicePackageRequestCode) {
                if (data != null) {
                    // When the picker asks for its template, the package is passed to
                    // userTemplate, which attaches it only once template data arrives; otherwise
                    // the package, which may be null, is attached at once.
                    val servicePack = data.getSerializableExtra("ServicePack") as ServicePackageListResponse.ServicePackage?
                    val isUseTemplate = data.getBooleanExtra("isUseTemplate", false)
                    if (isUseTemplate) {
                        userTemplate(servicePack)
                    } else {
                        this.servicePackage = servicePack
                        initServicePackage()
                    }
                }
            } else if (requestCode == templateRequestCode && data != null) {
                val jsonStr = data.getStringExtra("noticeTemplate")
                if (!TextUtils.isEmpty(jsonStr)) {
                    // The template is sent back as JSON and parsed with Gson.
                    val noticeTemplateBean = Gson().fromJson<TemplateListResponse.DataBean.NoticeTemplateBean>(jsonStr, TemplateListResponse.DataBean.NoticeTemplateBean::class.java)
                    selectedNoticeTemplate = noticeTemplateBean
                    // A template without a service package also clears any package attached
                    // earlier.
                    servicePackage = if (selectedNoticeTemplate == null || selectedNoticeTemplate!!.isServicePackageNull) null else selectedNoticeTemplate!!.service_package
                    initServicePackage()

                    // The template's subject and body replace the current text.
                    initAllData(selectedNoticeTemplate!!.subject, selectedNoticeTemplate!!.content)


                    if (selectedNoticeTemplate!!.images != null) {
                        if (selectedNoticeTemplate!!.images.size > 0) {
                            // Template images replace the current list, each tagged with its
                            // index, and initMediaData then adds or trims the add entry before
                            // sorting.
                            mediaDatas.clear()
                            //初始化媒体布局
                            for (i in 0 until selectedNoticeTemplate!!.images.size) {
                                val s = selectedNoticeTemplate!!.images[i]
                                val imgData = ImgData(s)
                                mediaDatas.add(i, MediaData(imgData, i))
                            }
                            initMediaData()
                            mediaDatas.sort()
                            mediaAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }


    /**
     * Built on the first image tap; below Lollipop the viewer is offset by the status bar height,
     * otherwise by 0.
     */
    private val iwHelper by lazy {
        ImageWatcherHelper.with(this, ImageWatcherUtil.glideSimpleLoader) // glide 加载工具
                .setTranslucentStatus(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) StatusBarUtil.getStatusBarHeight(this) else 0) // 这里要设置.状态栏的高度
                .setErrorImageRes(R.mipmap.error_picture)
    }

    /**
     * 使用模板信息
     * @param servicePackage: ServicePackageListResponse.ServicePackage?
     */
    private fun userTemplate(servicePackage: ServicePackageListResponse.ServicePackage?) {
        // Does nothing for a null package; on success with notice data the package is attached and
        // the fields are filled, with null subject or text becoming empty strings.
        if (servicePackage != null) {
            fromNetwork.getServicePackageTemplate("${servicePackage.package_id}", "notice")
                    .compose(RxActivityHelper<ServicePackageTemplateResponse?>().ioMain(this, true)).subscribe(object : MySubscribe<ServicePackageTemplateResponse?>(this, true) {
                        override fun success(t: ServicePackageTemplateResponse?) {
                            val noticeData = t?.data?.notice_data
                            noticeData?.let {
                                this@NoticeReleaseActivity.servicePackage = servicePackage
                                initAllData(noticeData.subject ?: "", noticeData.text ?: "")
                            }
                        }
                    })
        }
    }

    /**
     * Fills both fields, puts the cursor at each end and redraws the package views.
     */
    fun initAllData(subjectString: String, contentString: String) {
        mDataBind.etSubject.setText(subjectString)
        // Set directly because initData can call this before the TextWatchers are added; unlike
        // the watcher, this count is not capped.
        mDataBind.tvTitleTip.text = mDataBind.etSubject.text.toString().length.toString() + "/50"
        mDataBind.etSubject.setSelection(mDataBind.etSubject.text.toString().length)

        mDataBind.etContent.setText(contentString)
        mDataBind.tvContentTip.text = mDataBind.etContent.text.toString().length.toString() + "/1000"
        mDataBind.etContent.setSelection(mDataBind.etContent.text.toString().length)

        initServicePackage()
    }

    /**
     * A package counts as attached only when its doc_package_id is non-null; the group name row is
     * shown only when that name is non-empty.
     */
    internal fun initServicePackage() {
        if (servicePackage?.doc_package_id != null) {
            mDataBind.tvServicePackageAdd.visibility = View.GONE
            mDataBind.groupServicePackage.visibility = View.VISIBLE
            mDataBind.tvServicePackageTitle.text = servicePackage!!.package_name
            if (!TextUtils.isEmpty(servicePackage?.package_group_name)) {
                mDataBind.tvServicePackageGroupName.visibility = View.VISIBLE
                mDataBind.tvServicePackageGroupName.text = servicePackage!!.package_group_name
            } else {
                mDataBind.tvServicePackageGroupName.visibility = View.GONE
            }
        } else {
            mDataBind.tvServicePackageAdd.visibility = View.VISIBLE
            mDataBind.groupServicePackage.visibility = View.GONE
        }
    }

    /**
     * 图片上传
     * @param result List<LocalMedia?>
     */
    private fun upLoadImgs(result: List<LocalMedia?>) {
        // Uploads each picked file, inserting each returned URL just before the last entry; once
        // every upload has reported, the progress dialog closes and the list is sorted and
        // redrawn.
        if (result.isNotEmpty()) {
            ProgressDialogUtil.showProgress(this, "图片上传中，请稍候...", false)
            val waitAllFinishHelper = WaitAllFinishHelper()
            mDataBind.rvMedia.layoutManager = GridLayoutManager(this, 3)
            // Index base for new entries; with [image, add] it is 1, so two new files get indices
            // 1 and 2.
            val size = mediaDatas.size - 1
            for (i in result.indices) {
                // A content URI that was neither cropped nor compressed is copied into the cache
                // to get a file path; otherwise availablePath is used as is.
                val path = if (PictureMimeType.isContent(result[i]?.availablePath) && result[i]?.isCut == false && result[i]?.isCompressed == false) FilePath.copyContentToCache(this, Uri.parse(result[i]?.availablePath)) else result[i]?.availablePath
                val i2 = i
                val waitItem = waitAllFinishHelper.newWaitingObj()
                val subscriber: MySubscribe<UploadResourceReturn> = object : MySubscribe<UploadResourceReturn>(this@NoticeReleaseActivity, false) {
                    override fun success(resultBean: UploadResourceReturn) {
                        mediaSelectType = MediaType.img
                        //上传成功刷新list
                        if (resultBean.data != null) {
                            // Inserting before the last entry keeps the add entry after the new
                            // images, and initMediaData trims it once the grid is full.
                            synchronized(this@NoticeReleaseActivity) {
                                mediaDatas.add(mediaDatas.size - 1, MediaData(ImgData(resultBean.data.url), i2 + size))
                                initMediaData()
                            }
                        }
                        // Each upload reports to its wait object, on success and on error, so the
                        // finish listener can dismiss the dialog.
                        waitItem.callback(true)
                    }

                    override fun onError(e: Throwable) {
                        waitItem.callback(false)
                        super.onError(e)
                    }
                }
                sendPhotoToServer(path.toString(), subscriber)
            }
            waitAllFinishHelper.setOnFinishListener(object : iResultCallback {
                override fun callback(success: Boolean) {
                    ProgressDialogUtil.dismiss()
                    mediaDatas.sort()
                    mediaAdapter.notifyDataSetChanged()

                }
            })
        }
    }

    //以表单的形式传递
    private fun sendPhotoToServer(filePath: String?, subscribe: MySubscribe<UploadResourceReturn>) {
        // Sends the file as a multipart image part; the map key carries a filename clause after
        // the field name file, with the name URL-encoded as UTF-8.
        val file = File(filePath)
        val params = HashMap<String, RequestBody?>()
        //创建一个请求表单
        val requestFile = RequestBody.create("image/*".toMediaTypeOrNull(), file)
        //把文件与文件名封装到我们的表单中
        params["file\"; filename=\"" + URLEncoder.encode(file.name, "UTF-8")] = requestFile
        fromNetwork.upload(params)
                .compose(RxActivityHelper<UploadResourceReturn>().ioMain(this, false))
                .subscribe(subscribe)
    }

    /**
     * 是否包含添加按钮
     * @param urls List<MediaData>
     * @return Boolean
     */
    fun isContainsAdd(urls: List<MediaData>): Boolean {
        var RT = false
        for (i in urls.indices) {
            if (urls[i].mediaType == MediaType.add) {
                RT = true
            }
        }
        return RT
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this)
    }

    override fun finish() {
        super.finish()
        // Back presses route here too, so every exit plays the same animation.
        overridePendingTransition(0, R.anim.exit_bottom)
    }

    override fun onBackPressed() {
        finish()
    }

    companion object {
        private const val intent_key_notice_item = "notice_item"
        private const val intent_key_service_package = "service_package"
        const val intent_key_is_user_template = "isUserTemplate"
        const val intent_key_is_notice_release = "isNoticeRelease" //是获取范围是用的哪个接口
        /**
         * Puts the item as a Serializable and the package as Gson JSON, matching how initData
         * reads them; both flags are always written, so defaults apply only at this call site.
         */
        fun start(context: Activity,
                  itemsBean: NoticeReleaseList.DataBean.ItemsBean? = null,
                  servicePackage: ServicePackageListResponse.ServicePackage? = null,
                  isUserTemplate: Boolean = false,
                  isNoticeRelease: Boolean = false) {
            val intent = Intent(context, NoticeReleaseActivity::class.java).apply {
                itemsBean?.let {
                    putExtra(intent_key_notice_item, it)
                }
                servicePackage?.let {
                    putExtra(intent_key_service_package, Gson().toJson(servicePackage))
                }
                putExtra(intent_key_is_notice_release, isNoticeRelease)
                putExtra(intent_key_is_user_template, isUserTemplate)
            }
            JumpHelper.jump(context, intent)
        }
    }

}
