/*
 * Runs the form for joining a project: it reads the business line, career and form data passed by
 * start, loads the certificate card from the network, and shows either a list of service options
 * or a single fixed option. The chosen option's fields are shown by certAdapter, with a header for
 * service selection and a footer for the agreement check box. Picked images are uploaded one by
 * one and handed back to the adapter through choosePicResultListener. Each change re-checks
 * required fields to restyle the next button. Next runs input checks, then agreements, with an
 * optional signature that arrives as an EventBus "sign_success" event, then posts the JSON form.
 */
package com.dorratro.studio.ui.activity.applyproject

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.prinozo.libcommon.baseinterface.iResultCallback
import com.prinozo.libcommon.utils.allfinishhelper.WaitAllFinishHelper
import com.prinozo.libcommon.view.TitlebarView
import com.prinozo.util.PictureSelectorUtils
import com.prinozo.util.ToastUtil
import com.prinozo.util.permissions.PermissionInterceptor
import com.zxing.utils.ImageWatcherUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityProjectCertificateBinding
import com.dorratro.doctor.entity.AgreementListInfo
import com.dorratro.doctor.entity.ProjectFormResponse
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.AppUtils
import com.dorratro.doctor.utils.FilePath
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.ProgressDialogUtil
import com.dorratro.doctor.utils.StatusBarUtil
import com.dorratro.doctor.utils.Utils
import com.dorratro.doctor.view.agreement.AgreementCheckBox
import com.dorratro.doctor.view.agreement.AgreementUtil
import com.dorratro.studio.model.ImgData
import com.dorratro.studio.model.SingleFileUploadResponse
import com.dorratro.studio.ui.activity.applyproject.adapter.ProjectCertificateAdapter
import com.dorratro.studio.ui.activity.applyproject.adapter.ServiceHeaderAdapter
import com.dorratro.studio.ui.activity.applyproject.callback.ChoosePicListeners
import com.dorratro.studio.ui.activity.reference.UploadSignActivity
import com.dorratro.studio.ui.view.CommonAgreementDialog

import java.io.File
import java.net.URLEncoder
import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONObject
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import com.dorratro.studio.ext.lastClickTime
import com.dorratro.studio.ext.lastItemClickTime

class ProjectCertificateActivity: BaseActivity() {

    /**
     * Lists the service options inside the header; its select index marks the highlighted row and
     * its data is replaced when card info arrives.
     */
    private val serviceAdapter by lazy { ServiceHeaderAdapter() }
    lateinit var mDataBind: ActivityProjectCertificateBinding
    /**
     * Agreement responses cached per scene, so switching between service options fetches each
     * scene at most once after it succeeds.
     */
    var serviceAgreement: AgreementListInfo? = null
    var projectAgreement: AgreementListInfo? = null
    private lateinit var footerView: View
    private lateinit var radioPartGroup: Group
    private lateinit var serviceTitleTv: TextView
    private lateinit var serviceHeaderTv: TextView
    /**
     * Agreement version ids built by AgreementUtil.checkIds; readAgreement sends nothing while
     * this stays empty.
     */
    private var ids = ""
    lateinit var cb: AgreementCheckBox
    /**
     * Set only when an agreement response has a non-empty list, so the next button checks
     * isInitialized before showing the agreement dialog.
     */
    lateinit var agreementList: List<AgreementListInfo.DataBean.AgreementInfo>
    /**
     * When true, accepting agreements first opens UploadSignActivity to capture a signature
     * instead of saving at once.
     */
    var shouldSign = false
    private var isBackSave: Boolean = false

    companion object {
        const val intent_key_bu_id = "bu_id"
        const val intent_key_career_id = "career_id"
        const val intent_key_job_rank = "job_rank"
        const val intent_key_form_info = "form_info_key"
        /**
         * Sends the form as a Gson JSON string because ProjectFormResponse is passed as text;
         * initIntentData parses it back with the same class.
         */
        fun start(
            activity: BaseActivity,
            buId: String,
            careerId: String,
            job_rank: String,
            formInfo: ProjectFormResponse
        ) {
            JumpHelper.jump(activity, Intent(activity, ProjectCertificateActivity::class.java).apply {
                putExtra(intent_key_bu_id, buId)
                putExtra(intent_key_career_id, careerId)
                putExtra(intent_key_job_rank, job_rank)
                putExtra(intent_key_form_info, Gson().toJson(formInfo))
            })
        }
    }

    //业务线
    lateinit var buId: String

    //医金职id
    lateinit var careerId: String

    //职称id
    private val jobRankId: String? by lazy { intent.getStringExtra(intent_key_job_rank) }

    //表单信息
    private lateinit var formInfo: ProjectFormResponse

    //服务选择卡片信息
    lateinit var cardInfo: ProjectFormResponse.CardInfo
    /**
     * Guards the one-time reveal of the bottom group and the footer, so the footer is added to
     * certAdapter only once however many options are picked.
     */
    var hasSelectService = false

    //选中的项，默认计入项目卡片
    lateinit var checkOption: ProjectFormResponse.LastOption


    /**
     * Caches filled by getIdCard1, getMailMethod and getDoctorName; each keeps its previous value
     * when no matching user_info entry exists.
     */
    var idCard = ""
    var idMail = ""
    var name = ""

    /**
     * First read in initList, and its constructor calls getIdCard1 and getMailMethod, which read
     * formInfo, so initIntentData must run before initList.
     */
    private val certAdapter by lazy {
        ProjectCertificateAdapter(
            this,
            getIdCard1(),
            getMailMethod(),
            iwHelper,
            object : iResultCallback {
                // Any field edit in the adapter re-adds missing placeholders, recomputes
                // completeness and restyles the next button, in that order, so completeness sees
                // the placeholders.
                override fun callback(isSuccess: Boolean) {
                    checkCertData(checkOption)
                    isRequiredComplete = checkOptionComplete(checkOption)
                    updateNextButton()
                }
            },
            object : ChoosePicListeners {
                override fun choosePic(
                    maxSize: Int, sortSize: Int, localSize: Int,
                    iResult1ParamCallback: iResult1ParamCallback<ImgData>
                ) {
                    // Keeps the adapter's callback so upLoadImgs can return each uploaded image to
                    // the field that asked for it; a later request replaces it.
                    choosePicResultListener = iResult1ParamCallback
                    choosePicture(maxSize, sortSize, localSize)
                }
            })
    }


    /**
     * Full-screen image viewer used by the adapter; it gets a status bar offset only below
     * Lollipop, and onBackPressed asks it to close first.
     */
    private val iwHelper: ImageWatcherHelper by lazy {
        ImageWatcherHelper.with(this, ImageWatcherUtil.glideSimpleLoader)
            .setTranslucentStatus(if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) StatusBarUtil.getStatusBarHeight(
                this
            ) else 0)
            // 加载失败的图片
            .setErrorImageRes(R.mipmap.error_picture)
    }
    /**
     * True when every required field of checkOption has a value or an uploaded image; drives the
     * next button's look and whether next proceeds.
     */
    var isRequiredComplete = false

    var choosePicResultListener: iResult1ParamCallback<ImgData>? = null
    /**
     * Starts true and is set false when the fetched agreement list is empty, after which next
     * saves directly without the check box.
     */
    var hasAgreement = true
    /**
     * Order matters: intent data feeds the adapter, initList inflates the header and footer views
     * that the network callbacks and listeners write to, and only then is card info requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(this, R.layout.activity_project_certificate)
        EventBus.getDefault().register(this)
        initIntentData()
        initList()
        initData()
        initListener()
    }

    private fun initIntentData() {
        // getStringExtra gives null for a missing extra, and toString turns that into the text
        // "null" rather than leaving the lateinit unset.
        buId = intent.getStringExtra(intent_key_bu_id).toString()
        careerId = intent.getStringExtra(intent_key_career_id).toString()
        formInfo = Gson().fromJson(
            intent.getStringExtra(intent_key_form_info),
            ProjectFormResponse::class.java
        )
    }

    private fun initListener() {
        findViewById<TitlebarView>(R.id.titleView).setOnViewClick(object : TitlebarView.onViewClick {
            override fun leftClick() {
                onBackPressed()
            }

            override fun rightClick() {
            }
        })
        // Clicks within 800 ms of the previous item click are ignored; the shared
        // lastItemClickTime spans all items.
        serviceAdapter.setOnItemClickListener { _, _, position ->
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - lastItemClickTime) > 800) {
                lastItemClickTime = currentTimeMillis
                //全部服务
                initAgreement(position == 0)
                serviceHeaderTv.text = serviceAdapter.data[position].header
                serviceAdapter.select = position
                serviceAdapter.notifyDataSetChanged()
                // The option's value is stored so projectSava can send is_open_ehosp_service; it
                // stays -1 until an option is picked.
                is_open_ehosp_service = serviceAdapter.data[position].value
                initCheckOption(serviceAdapter.data[position])
                certAdapter.setNewInstance(serviceAdapter.data[position].fields)
                // The footer and bottom bar appear only after the first selection, so no agreement
                // box shows before an option exists.
                if (!hasSelectService) {
                    hasSelectService = true
                    mDataBind.groupBottom.visibility = View.VISIBLE
                    certAdapter.addFooterView(footerView)
                }
            }
        }
        mDataBind.tvNext.setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            // Debounced at 800 ms unless the view is Checkable; the checks then run in order:
            // required fields, input format, then agreements.
            if ((currentTimeMillis - view.lastClickTime) > 800 || view is Checkable) {
                view.lastClickTime = currentTimeMillis
                if (!isRequiredComplete) ToastUtil.showCommonToast("请完善必填信息")
                else {
                    if (checkInputCorrect()) {
                        if (hasAgreement) {
                            if (cb.isChecked) {
                                agressAgreement()
                            } else {
                                // While the agreement response has not arrived with a non-empty
                                // list, an unchecked box makes the click do nothing.
                                if (::agreementList.isInitialized)
                                    CommonAgreementDialog.Build(this)
                                        .setAgreementStartString("已阅读并同意以下协议")
                                        .setAgreementList(agreementList)
                                        .setRightButtonListener { _, _ ->
                                            cb.setSelect(true)
                                            // Confirming in the dialog ticks the footer check box
                                            // as well, so a later click skips the dialog.
                                            agressAgreement()
                                        }.create().show()
                            }
                        } else projectSava()
                    }
                }
            }
        }
    }


    /**
     * With signing required, storage management permission is requested and the signature screen
     * opened; the save then waits for the sign_success event. Otherwise agreements are marked read
     * without a signature and the form is saved at once.
     */
    fun agressAgreement() {
        if (shouldSign) {
            XXPermissions.with(this).permission(Permission.MANAGE_EXTERNAL_STORAGE).interceptor(
                PermissionInterceptor()
            ).request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    // The signature screen opens only when every requested permission was granted;
                    // a partial or denied grant leaves the user on this screen.
                    if (all) UploadSignActivity.start(this@ProjectCertificateActivity, "project")
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                }
            })
        } else {
            readAgreement("")
            projectSava()
        }
    }

    /**
     * Posted by the signature flow with the uploaded signature image id, which readAgreement sends
     * as sign_img_ids before the form is saved.
     */
    @Subscriber(tag = "sign_success")
    fun uploadSignSuccess(signImgId: String) {
        readAgreement(signImgId)
        projectSava()
    }

    //提交资料
    fun projectSava() {
        // Builds the request body from checkOption and user_info; keys from a later step replace
        // those already put under the same name.
        val json = JSONObject()
        json.put("bu_id", buId);
        if (is_open_ehosp_service != -1) json.put("is_open_ehosp_service", is_open_ehosp_service)
        checkOption.fields.forEach {
            if (it.name != "id_card" && it.name != "mail") {
                // For image fields, each card_type becomes a JSON array of the uploaded objects;
                // placeholder "add" entries and empty urls are skipped, and each object keeps its
                // position from urls. Example: urls [A, B, add] gives [A.object, B.object].
                val cardType = it.fields_content
                cardType.forEach { card ->
                    val array = JSONArray()
                    card.urls.forEachIndexed { index, data ->
                        if (data.url != "add" && !TextUtils.isEmpty(data.url))
                            array.put(index, data.`object`)
                    }
                    json.put(card.card_type, array)
                }
            } else {
                // id_card and mail are text fields, so their typed value is sent under the field's
                // own name.
                json.put(it.name, it.value)
            }
        }

        //user_info
        formInfo.data.user_info.fields.forEach { fields ->
            fields.fields_content.forEach { content ->
                if (((content.requestUseId && !TextUtils.isEmpty(content.id)) || (!content.requestUseId && !TextUtils.isEmpty(
                        content.value
                    )))
                ) json.put(
                    content.name,
                    if (content.requestUseId) content.id else content.value
                )
            }
        }

        // On success the checking page opens with page_title, removing every occurrence of 认证 when
        // present.
        fromNetwork.projectJoinSave(
            RequestBody.create("application/json".toMediaTypeOrNull(), json.toString())
        )
            .compose(RxActivityHelper<CommonReturn>().ioMain(this@ProjectCertificateActivity, true))
            .subscribe(object : MySubscribe<CommonReturn>(this@ProjectCertificateActivity, true) {
                override fun success(model: CommonReturn?) {
                    ProjectJoinCheckingActivity.startFromProject(
                        this@ProjectCertificateActivity,
                        buId,
                        if (formInfo.data.page_title.contains("认证")) formInfo.data.page_title.replace(
                            "认证",
                            ""
                        )
                        else formInfo.data.page_title
                    )
                }
            })
    }

    /**
     * Only id_card and mail are checked here: the id must pass Utils.isTrueIdCard and the mail
     * must be non-empty; other fields are not checked here, and an option with neither returns
     * true.
     */
    private fun checkInputCorrect(): Boolean {
        var isCorrect = true
        for (item in checkOption.fields) {
            if (item.name == "id_card") {
                if (!Utils.isTrueIdCard(item.value)) isCorrect = false
            } else if (item.name == "mail") {
                if (TextUtils.isEmpty(item.value)) isCorrect = false
            }
        }
        return isCorrect
    }

    private fun initData() {
        // Loads the latest card info and merges it into formInfo, keeping the user_info passed in
        // through the intent.
        fromNetwork.getProjectAuthInfo(buId, careerId, jobRankId)
            .compose(RxActivityHelper<ProjectFormResponse>().ioMain(this@ProjectCertificateActivity, false))
            .subscribe(object : MySubscribe<ProjectFormResponse>(this@ProjectCertificateActivity, false) {
                override fun success(model: ProjectFormResponse?) {
                    if (model != null) {
                        formInfo.data.card_info = model.data.card_info
                        cardInfo = formInfo.data.card_info

                        // Quick-join cards show the service list and wait for a click; every
                        // option's id_card and mail fields are prefilled from user_info when those
                        // values are non-empty.
                        if (cardInfo.is_quick_join_ehosp) {
                            radioPartGroup.visibility = View.VISIBLE
                            serviceTitleTv.text = cardInfo.service_option.label
                            cardInfo.service_option.options.forEach {
                                it.fields.forEach { data ->
                                    if (data.name == "id_card") {
                                        var tempIdCard = getIdCard1()
                                        if (!TextUtils.isEmpty(tempIdCard))
                                            data.value = tempIdCard
                                    } else if (data.name == "mail") {
                                        var tempMail = getMailMethod()
                                        if (!TextUtils.isEmpty(tempMail))
                                            data.value = tempMail
                                    }
                                }
                            }
                            serviceAdapter.setNewInstance(cardInfo.service_option.options)
                        } else {
                            // Without quick join there is one fixed option, so the project
                            // agreement is loaded and the option becomes checkOption at once.
                            initAgreement(false)
                            radioPartGroup.visibility = View.GONE
                            serviceHeaderTv.text = cardInfo.last_option.header
                            if (!hasSelectService) {
                                hasSelectService = true
                                mDataBind.groupBottom.visibility = View.VISIBLE
                                certAdapter.addFooterView(footerView)
                            }
                            var data = cardInfo.last_option
                            initCheckOption(data)
                            certAdapter.setNewInstance(cardInfo.last_option.fields)
                        }
                    }
                }
            })
    }


    /**
     * Header and footer are inflated here, before initData, because the network callback writes to
     * their views.
     */
    private fun initList() {
        mDataBind.rvCert.layoutManager = LinearLayoutManager(this)
        mDataBind.rvCert.adapter = certAdapter
        initHeader()
        initFooter()
    }

    /**
     * Inflated now but attached to certAdapter only after an option is chosen; cb must exist
     * before updateAgreement runs.
     */
    private fun initFooter() {
        footerView = layoutInflater.inflate(R.layout.footer_project_cert, mDataBind.rvCert, false)
        cb = footerView.findViewById(R.id.cb_agreement)
    }

    /**
     * The header holds its own RecyclerView for service options and is added to certAdapter, so it
     * scrolls with the certificate fields.
     */
    private fun initHeader() {
        val headerView = layoutInflater.inflate(
            R.layout.header_project_cert_select,
            mDataBind.rvCert,
            false
        )
        radioPartGroup = headerView.findViewById(R.id.group_part_radio)
        serviceTitleTv = headerView.findViewById(R.id.tv_service_title)
        serviceHeaderTv = headerView.findViewById(R.id.tv_header)
        val listRv = headerView.findViewById<RecyclerView>(R.id.rv_project_service)
        listRv.layoutManager = LinearLayoutManager(this)
        listRv.adapter = serviceAdapter
        certAdapter.addHeaderView(headerView)
    }

    /**
     * Uses the cached response for the scene when present, else fetches it; the combined service
     * scene asks for both join_project and open_internet_hospital.
     */
    private fun initAgreement(isService: Boolean) {
        if (isService) {
            if (serviceAgreement != null) {
                updateAgreement(serviceAgreement)
            } else {
                getAgreement(isService, "join_project,open_internet_hospital")
            }
        } else {
            if (projectAgreement != null) {
                updateAgreement(projectAgreement)
            } else
                getAgreement(isService, "join_project")
        }
    }

    fun getAgreement(isService: Boolean, scene: String) {
        fromNetwork.getAgreementList(
            scene,
            AppUtils.getIMEIDeviceId(this),
            buId
        )
            .compose(RxActivityHelper<AgreementListInfo>().ioMain(this, true))
            .subscribe(object : MySubscribe<AgreementListInfo>(this, true) {
                // The response is cached under the scene that requested it and applied even if the
                // user switched option meanwhile.
                override fun success(t: AgreementListInfo?) {
                    if (isService)
                        serviceAgreement = t
                    else projectAgreement = t
                    updateAgreement(t)
                }
            })
    }

    /**
     * A null response changes nothing. An empty list hides the footer and turns off the agreement
     * step; otherwise ids, signing need and the check box text are refreshed.
     */
    fun updateAgreement(t: AgreementListInfo?) {
        if (t != null) {
            if (t.data.list.size == 0) {
                hasAgreement = false
                footerView.visibility = View.GONE
            } else {
                ids = AgreementUtil.checkIds(t.data)
                shouldSign = AgreementUtil.isSign(t.data.list)
                agreementList = t.data.list
                cb.setAgreeData(
                    "已阅读并同意以下协议",
                    t.data.list,
                    Color.parseColor("#538de2")
                )
            }
        }
    }

    /**
     * The third argument of the picker is localSize; the chosen media go to upLoadImgs, where
     * sortSize arrives as its localSize parameter.
     */
    private fun choosePicture(maxSize: Int, sortSize: Int, localSize: Int) {
        PictureSelectorUtils.getInstance().choosePicture(
            this@ProjectCertificateActivity,
            localSize,
            null,
            object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>) {
                    upLoadImgs(maxSize, sortSize, result.toMutableList())
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * Shows one progress dialog for the whole batch and registers each upload with
     * WaitAllFinishHelper, so the dialog closes once every upload has reported success or failure.
     */
    private fun upLoadImgs(maxSize: Int, localSize: Int, data: List<LocalMedia?>) {
        if (data.isNotEmpty()) {
            ProgressDialogUtil.showProgress(this, "图片上传中，请稍候...", false)
            val helper = WaitAllFinishHelper()
            //比如用户选择了3张，则循环三次
            for (i in data.indices) {
                //获取选择的本地路径
                var picPath: Any? =
                    if (PictureMimeType.isContent(data[i]?.availablePath) && !data[i]?.isCut!! && !data[i]?.isCompressed!!) {
                        // Content URIs that were neither cropped nor compressed are copied into
                        // the cache first, so File can read them; other paths are used as given.
                        FilePath.copyContentToCache(this, Uri.parse(data[i]?.availablePath))
                    } else {
                        data[i]?.availablePath
                    }

                //循环后回调,保证所有照片回调完后，再更新列表
                //等待上传完成回调，然后收到消息将success置为true
                val waitingObj = helper.newWaitingObj()
                uploadSingleImg(picPath.toString(),
                    object : MySubscribe<SingleFileUploadResponse?>(this, true) {
                        override fun success(model: SingleFileUploadResponse?) {
                            // Upload callbacks are serialized on the activity so the adapter
                            // callback runs for one image at a time.
                            synchronized(this@ProjectCertificateActivity) {
                                if (model != null) {
                                    // Sets the image's slot as maxSize minus (localSize plus its
                                    // loop index). Example: maxSize 5, localSize 2 gives index 3
                                    // for the first picked image and 2 for the second.
                                    model.data.index = maxSize - (localSize + i)
                                    choosePicResultListener?.callback(model.data)
                                }
                            }
                            waitingObj.callback(true)
                        }

                        // Failures also report to the waiting object, otherwise the progress
                        // dialog would stay open.
                        override fun onError(throwable: Throwable) {
                            waitingObj.callback(false)
                            super.onError(throwable)
                        }
                    }
                )
            }

            helper.setOnFinishListener { ProgressDialogUtil.dismiss() }
        }
    }

    /**
     * Sends one image as a multipart form part named "file"; the file name is URL-encoded in UTF-8
     * so non-ASCII names travel as percent escapes.
     */
    private fun uploadSingleImg(
        pic: String,
        subscriber: MySubscribe<SingleFileUploadResponse?>
    ) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        val file = File(pic)
        val fileBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
        builder.addFormDataPart("file", URLEncoder.encode(file.name, "UTF-8"), fileBody)
        fromNetwork.licenseSaveSingle(builder.build())
            .compose(RxActivityHelper<SingleFileUploadResponse>().ioMain(this@ProjectCertificateActivity, true))
            .subscribe(subscriber)
    }

    /**
     * -1 means no service option has been chosen; projectSava then leaves the key out.
     */
    var is_open_ehosp_service = -1

    /**
     * Switching option replaces checkOption entirely, so fields filled in another option are not
     * sent; placeholders are added before completeness is checked.
     */
    private fun initCheckOption(data: ProjectFormResponse.LastOption) {
        checkOption = data
        checkCertData(checkOption)
        isRequiredComplete = checkOptionComplete(checkOption)
        updateNextButton()
    }

    /**
     * Only the background changes, full opacity when complete and lower alpha otherwise; the click
     * still runs and shows a toast when incomplete.
     */
    fun updateNextButton() {
        if (isRequiredComplete) {
            mDataBind.tvNext.shapeDrawableBuilder.setSolidColor(Color.parseColor("#FFF7830D"))
                .setRadius(resources.getDimension(R.dimen.dp_8)).intoBackground()
        } else {
            mDataBind.tvNext.shapeDrawableBuilder.setSolidColor(Color.parseColor("#66F7830D"))
                .setRadius(resources.getDimension(R.dimen.dp_8)).intoBackground()
        }
    }

    //将添加图标也置入列表
    fun checkCertData(certData: ProjectFormResponse.LastOption) {
        // id_licenses cards are padded with "add" slots up to max, e.g. max 2 with one image gives
        // [img, add]; other cards get one trailing "add" while below max and none is present, e.g.
        // max 3 with [A] gives [A, add]. Calling it again adds nothing.
        certData.fields.forEach {
            it.fields_content.forEach { content ->
                if (content.urls == null) {
                    content.urls = ArrayList<ImgData>()
                }
                if (content.card_type == "id_licenses") {
                    val addSize = content.max - content.urls.size
                    for (i in 0 until addSize) {
                        content.urls.add(ImgData("add"))
                    }
                } else {
                    if (content.urls.size < content.max) {
                        if (content.urls.size == 0 || !isContainsAdd(content.urls)) {
                            content.urls.add(ImgData("add"))
                        }
                    }
                }
            }
        }
    }

    /**
     * True when any entry's url is exactly "add"; an empty list gives false.
     */
    fun isContainsAdd(urls: List<ImgData>): Boolean {
        var hasAdd = false
        for (i in urls.indices) {
            if (!TextUtils.isEmpty(urls[i].url) && urls[i].url == "add") {
                hasAdd = true
            }
        }
        return hasAdd
    }

    //下一步是否可点，必填项是否都选并上传图片
    fun checkOptionComplete(certData: ProjectFormResponse.LastOption): Boolean {
        // A required field is incomplete when its id_card or mail text is empty, when an
        // id_licenses card still holds any "add" slot, or when another card's first entry is
        // "add", meaning no image was uploaded. Once any required field fails, the result stays
        // false.
        var isComplete = true
        var canGo_1 = false
        for (provide in certData.fields) {
            if (provide.required) {
                if ((provide.name == "id_card" && TextUtils.isEmpty(provide.value)) || (provide.name == "mail" && TextUtils.isEmpty(
                        provide.value
                    ))
                ) canGo_1 = true
                else {
                    // The labelled run lets the first placeholder found stop the scan of that
                    // field's cards.
                    run outerBlock@{
                        //判断是否有添加图标
                        provide.fields_content.forEach { content ->
                            if (content.card_type == "id_licenses") {
                                content.urls.forEach { img ->
                                    if (img.url == "add") {
                                        canGo_1 = true
                                        return@outerBlock
                                    }
                                }
                            } else if (content.urls.size > 0 && content.urls[0].url == "add") {
                                canGo_1 = true
                                return@outerBlock
                            }
                        }
                    }
                }
                if (canGo_1) isComplete = false
            }
        }
        return isComplete
    }

    private fun getDoctorName(): String {
        // break leaves only the inner loop, so a "name" entry in a later user_info item overrides
        // an earlier one.
        for (item in formInfo.data.user_info.fields)
            for (content in item.fields_content) {
                if (content.name == "name") {
                    name = content.value
                    break
                }
            }
        return name
    }

    private fun getIdCard1(): String {
        for (item in formInfo.data.user_info.fields)
            for (content in item.fields_content) {
                if (content.name == "id_card") {
                    idCard = content.value
                    break
                }
            }
        return idCard
    }

    private fun getMailMethod(): String {
        for (item in formInfo.data.user_info.fields)
            for (content in item.fields_content) {
                if (content.name == "mail") {
                    idMail = content.value
                    break
                }
            }
        return idMail
    }

    /**
     * Unregisters the subscriber registered in onCreate, so sign_success events stop reaching a
     * destroyed activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (!iwHelper.handleBackPressed() && isBackSave)//是否编辑中？
            finish()
        else finish()
    }
    /**
     * Records the agreements as read, with the doctor name and the signature id when one exists;
     * it does nothing without agreement ids. It is not awaited, so projectSava runs without
     * waiting for it, and its result is ignored.
     */
    private fun readAgreement(sign_img_id:String) {
        if (!TextUtils.isEmpty(ids)) {
            val params: MutableMap<String, String> = HashMap()
            params["agreement_version_ids"] = ids
            params["device_id"] = AppUtils.getIMEIDeviceId(this)
            if (!TextUtils.isEmpty(sign_img_id)) params["sign_img_ids"] = sign_img_id
            params["doc_name"] = getDoctorName()
            fromNetwork.agreementRead(params)
                .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
                .subscribe(object : MySubscribe<CommonReturn?>(this, false) {
                    override fun success(model: CommonReturn?) {
                    }
                })
        }
    }
}
