/*
 * Runs a form screen for an integrated application. The form rows come from the
 * IntegrateApplyFromResponse passed in the intent. They are merged with a draft kept in
 * SharePreUtils if that draft is under three days old, padded with "add" image placeholders, and
 * shown through DoctorAllAuthorizedFieldAdapter. Picked images are uploaded one request per file,
 * and a WaitAllFinishHelper keeps a progress dialog up until each upload reports back. Agreement
 * data from getAgreement decides whether a submit first ticks the agreement box, captures a
 * signature in UploadSignActivity (which answers on the "sign_success" EventBus tag), or saves at
 * once through projectSava.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.app.Dialog
import com.dorratro.doctor.entity.DeptResponse
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.view.agreement.AgreementCheckBox
import com.dorratro.studio.ui.view.CommonAgreementDialog
import com.dorratro.studio.ui.view.CommonSelectDialog
import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.prinozo.libcommon.baseinterface.iResultCallback
import com.prinozo.libcommon.utils.allfinishhelper.WaitAllFinishHelper
import com.prinozo.util.PictureSelectorUtils
import com.prinozo.util.permissions.PermissionInterceptor
import com.zxing.utils.ImageWatcherUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.AgreementListInfo
import com.dorratro.doctor.entity.CareerTypeInfoResponse
import com.dorratro.doctor.entity.user.IntegrateApplyFromResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.AppUtils
import com.dorratro.doctor.utils.FilePath
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.ProgressDialogUtil
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.StatusBarUtil
import com.dorratro.doctor.view.TitlebarView
import com.dorratro.doctor.view.agreement.AgreementUtil
import com.dorratro.studio.adapter.DoctorAllAuthorizedFieldAdapter
import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnItemClick
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.model.ImgData
import com.dorratro.studio.model.SingleFileUploadResponse
import com.dorratro.studio.ui.activity.applyproject.callback.ChoosePicListeners
import com.dorratro.studio.ui.activity.reference.UploadSignActivity

import java.io.File
import java.net.URLEncoder
import com.dorratro.doctor.entity.base.CommonReturn

import kotlinx.android.synthetic.main.activity_doctor_all_authorized_list_field.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * initEventAndData registers with EventBus and onDestroy unregisters, so uploadSignSuccess can
 * only be reached while the screen exists. The lazy fields read the intent, so they must not be
 * touched before the activity has one.
 */
class DoctorAllAuthorizedFieldActivity : BaseNewActivity() {

    /**
     * Built on first use and shared by the adapter and the item-click preview. Below Lollipop the
     * status-bar height is passed in; on newer versions 0 is passed.
     */
    private val iwHelper by lazy {
        ImageWatcherHelper.with(this, ImageWatcherUtil.glideSimpleLoader)  // 加入GlideImageLoader
            .setTranslucentStatus(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) StatusBarUtil.getStatusBarHeight(
                this
            ) else 0) // 状态栏高度
           .setErrorImageRes(R.mipmap.error_picture) // 加载失败显示的图片
    }

    var choosePicResultListener: iResult1ParamCallback<ImgData>? = null
    /**
     * Lazy, so the callback can refer to the adapter itself. Every result from the adapter's
     * refresh callback first re-runs checkTcLicenses over the current rows, and only then goes to
     * AdapterRefreshCallback. That way the tc_licenses required flag is recomputed before the
     * refresh is handled.
     */
    internal val doctorAllAuthorizedFieldAdapter: DoctorAllAuthorizedFieldAdapter by lazy {
        DoctorAllAuthorizedFieldAdapter(iwHelper, iResultCallback {
            checkTcLicenses(doctorAllAuthorizedFieldAdapter.data)
            AdapterRefreshCallback(this).callback(it)
        }, ChoosePicCallback(this))
    }
    /**
     * getStringExtra gives null when the extra is absent. start() always supplies it, and several
     * methods use type!!, which throws if it is missing.
     */
    internal val type by lazy { intent.getStringExtra(intent_key_type) }
    internal val bu_id by lazy { intent.getStringExtra(intent_key_bu_id) }
    /**
     * The cast to a non-null type means a missing extra throws on first access. getProjectNotApply
     * edits the rows inside this object in place before handing them to the adapter.
     */
    private val integrateApplyFromResponse by lazy { intent.getSerializableExtra(intent_key_integrate_apply_fromresponse) as IntegrateApplyFromResponse }
    /**
     * Starts true and only ever flips to false, when an agreement response has an empty list. A
     * later non-empty response does not set it back.
     */
    var hasAgreement = true
    /**
     * Agreement version ids from AgreementUtil.checkIds. readAgreement sends nothing while this is
     * empty.
     */
    internal var ids = ""
    /**
     * Assigned only when a non-empty agreement list arrives. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var agreementList: MutableList<AgreementListInfo.DataBean.AgreementInfo>
    /**
     * Set from AgreementUtil.isSign. When true, submitting goes through the UploadSignActivity
     * signature path instead of a direct save.
     */
    var shouldSign: Boolean = false
    /**
     * Taken from a restored hosp_id row that has a value, during getProjectNotApply.
     */
    var hospId: String? = null
    /**
     * Set only when a draft career_id row matches an entry in integrate_career. checkTcLicenses
     * needs it to be non-empty before it marks anything required.
     */
    var careerId: String? = null
    /**
     * Cache filled by getDoctorName. It keeps its last value when no row is named "name".
     */
    private var doctorName: String = ""

    companion object {
        private const val intent_key_type = "type"
        private const val intent_key_bu_id = "bu_id"
        private const val intent_key_integrate_apply_fromresponse = "integrateApplyFromResponse"

        /**
         * Passes the whole response as a Serializable extra. The new screen reads all three values
         * back lazily.
         */
        fun start(activity: Activity, type: String, bu_id: String, integrateApplyFromResponse: IntegrateApplyFromResponse) {
            activity.run {
                JumpHelper.jump(this, Intent(this, DoctorAllAuthorizedFieldActivity::class.java).apply {
                    putExtra(intent_key_type, type)
                    putExtra(intent_key_bu_id, bu_id)
                    putExtra(intent_key_integrate_apply_fromresponse, integrateApplyFromResponse)
                })
            }
        }
    }

    /**
     * size limits how many pictures the selector returns. maxSize and sortSize are passed on to
     * upLoadImgs unchanged. A cancel does nothing, so no progress dialog ever appears.
     */
    internal fun choosePicture(maxSize: Int, sortSize: Int, size: Int) {
        PictureSelectorUtils.getInstance().choosePicture(
            this, size, null,
            object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                    upLoadImgs(maxSize, sortSize, result.toMutableList())
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * An empty result returns before the progress dialog is shown, so there is nothing to dismiss.
     * Each file takes one waiting object and starts its own upload. The uploads run in parallel,
     * and UploadImageSubscriber receives the file's index i with each one.
     */
    private fun upLoadImgs(maxSize: Int, size: Int, result: MutableList<LocalMedia>) {
        if (result.isNotEmpty()) {
            //图片上传loading
            ProgressDialogUtil.showProgress(this, "图片上传中，请稍候...", false)
            val finishHelper = WaitAllFinishHelper()
            for (i in result.indices) {
                // Cropped or compressed results keep their file path. Only untouched content paths
                // are copied to a cache file. uploadSingleImg receives a file path in both
                // cases.
                var realUpLoadPath: Any = result[i].availablePath
                // 未裁剪且未压缩的content路径先复制到缓存文件再上传
                if (PictureMimeType.isContent(result[i].availablePath)
                    && (!result[i].isCut && !result[i].isCompressed)
                ) {
                    // The cache copy's location is held as Any and turned into a path string with
                    // toString() when the upload starts.
                    realUpLoadPath = FilePath.copyContentToCache(this, Uri.parse(result[i].availablePath))
                }
                // Created before the upload starts, so the helper knows about this file before any
                // response can arrive.
                val wakeObj = finishHelper.newWaitingObj()
                // size is the field's url count (sortSize), not a row index: the photo row's own
                // callback (choosePicResultListener) places the uploaded image.
                uploadSingleImg(realUpLoadPath.toString(), UploadImageSubscriber(this, wakeObj, maxSize, size, i))
            }
            // Attached after the loop, when every upload already holds its waiting object. The
            // progress dialog closes from here.
            finishHelper.setOnFinishListener {
                ProgressDialogUtil.dismiss()
            }
        }
    }

    /**
     * Builds a one-part multipart form whose part is named "file", with the bytes sent as
     * application/octet-stream. The file name is URL-encoded as UTF-8; for example, "my scan.jpg"
     * is sent as "my+scan.jpg". The response goes to the subscriber the caller passes in.
     */
    private fun uploadSingleImg(
        file2: String,
        myObserver: MySubscribe<SingleFileUploadResponse>,
    ) {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val file = File(file2)
        val requestFile = RequestBody.create(
            "application/octet-stream".toMediaTypeOrNull(),
            file
        )
        builder.addFormDataPart(
            "file",
            URLEncoder.encode(file.name, "UTF-8"),
            requestFile
        )
        val body = builder.build()
        fromNetwork.licenseSaveSingle(body)
            .compose(RxActivityHelper<SingleFileUploadResponse>().ioMain(this, true))
            .subscribe(myObserver)
    }

    override fun getLayout(): Int = R.layout.activity_doctor_all_authorized_list_field

    /**
     * The list uses a vertical layout with the lazily built adapter. The EventBus registration
     * here is what lets the sign_success event reach this screen.
     */
    override fun initEventAndData() {
        EventBus.getDefault().register(this)
        rcv_doctor_all_authorized_field.vertical()
        rcv_doctor_all_authorized_field.adapter = doctorAllAuthorizedFieldAdapter

        // Rows that hold image urls open the image viewer instead of a dialog. Placeholder and
        // empty urls are dropped first, so a row holding only "add" shows nothing.
        doctorAllAuthorizedFieldAdapter.singleOnItemClick { adapter, view, position ->
            val urls = doctorAllAuthorizedFieldAdapter.data[position].urls
            if (urls.isNullOrEmpty()) {
                // A plain field: its dialog (hospital search, department, career, title, input,
                // date); singleOnItemClick has already debounced the tap.
                FormItemClickListener(-1, this).onItemClick(adapter, view, position)
                return@singleOnItemClick
            }
            // 预览已上传的图片
            val imgUris = urls.filter { !TextUtils.isEmpty(it.url) && it.url != "add" }
                .map { Uri.parse(it.url) }
            if (imgUris.isNotEmpty()) {
                // Opens on the first real image; index 0 refers to the filtered list, not to the
                // row's urls.
                iwHelper.show(imgUris, 0)
            }
        }
        csb_now_auth_complete.singleClick {
            // The flow only goes on when every required row is filled. Otherwise it stops at the
            // toast below.
            if (checkOptionComplete(doctorAllAuthorizedFieldAdapter.data)) {
                getAgreement(type.toString(), bu_id.toString())
                // With agreements, the draft is saved and the tick decides between showing the
                // checkbox tip and continuing through agressAgreement.
                if (hasAgreement) {
                    saveInputData()
                    //没有勾选协议
                    if (!cb_agreement.isChecked)
                        cb_agreement.showTip()
                    else
                        agressAgreement()
                } else {
                    saveInputData()
                    if (shouldSign) {//必须签字
                        // Same permission and signature path as agressAgreement. If
                        // MANAGE_EXTERNAL_STORAGE is not fully granted, the signature screen does
                        // not open and nothing else happens.
                        XXPermissions.with(this).permission(Permission.MANAGE_EXTERNAL_STORAGE)
                            .interceptor(PermissionInterceptor())
                            .request(object : OnPermissionCallback {
                                override fun onGranted(
                                    permissions: MutableList<String>,
                                    allGranted: Boolean,
                                ) {
                                    if (allGranted) {
                                        UploadSignActivity.start(
                                            this@DoctorAllAuthorizedFieldActivity,
                                            "project"
                                        )
                                    }
                                }

                                override fun onDenied(
                                    permissions: MutableList<String>,
                                    never: Boolean,
                                ) {
                                }
                            })
                    } else
                        projectSava(doctorAllAuthorizedFieldAdapter.data)
                }
            } else {
                ToastUtils.show("请全部填写完成后再进行下一步")
            }
        }

        // The fuller submit takes the button: an unticked agreement opens the agreement dialog, and
        // the form stays open until the save opens the audit result.
        csb_now_auth_complete.setOnClickListener(AgreementSubmitClickListener(csb_now_auth_complete, 800, this))

        // The left title-bar button goes through onBackPressed, so it also stores the draft.
        tbv.setOnViewClick(object : TitlebarView.onViewClick {
            override fun leftClick() {
                onBackPressed()
            }

            override fun rightClick() {
            }
        })

        // Stores the current rows as a draft and closes without submitting. The next open restores
        // the draft if it is under three days old.
        tv_save_info_and_back.singleClick {
            saveInputData()
            finish()
        }
    }

    /**
     * The form rows and the agreements load independently. getProjectNotApply sets the adapter
     * rows, careerId and hospId, while getAgreement only touches agreement state, so the order of
     * the two calls does not matter.
     */
    override fun onListen() {
        getProjectNotApply()
        getAgreement(type.toString(), bu_id.toString())
    }

    /**
     * An empty buId is left out of the query map. The response is handled by updateAgreement.
     */
    fun getAgreement(type: String, buId: String) {
        val data: MutableMap<String, String> = HashMap()
        data["type"] = type
        if (buId.isNotEmpty()) {
            data["bu_id"] = buId
        }
        fromNetwork.getIntegrateAgreementList(data)
            .compose(RxActivityHelper<AgreementListInfo>().ioMain(this, false))
            .subscribe(object : MySubscribe<AgreementListInfo?>(this@DoctorAllAuthorizedFieldActivity, false) {
                override fun success(agreementListInfo: AgreementListInfo?) {
                    updateAgreement(agreementListInfo)
                }
            })
    }

    /**
     * A null response changes nothing. An empty list hides the checkbox and clears hasAgreement.
     * Otherwise the box is shown and filled, and ids, shouldSign and agreementList are all
     * refreshed from the same data.
     */
    fun updateAgreement(t: AgreementListInfo?) {
        if (t != null) {
            if (t.data.list.size == 0) {
                hasAgreement = false
                cb_agreement.setVisibility(View.GONE)
            } else {
                cb_agreement.setVisibility(View.VISIBLE)
                ids = AgreementUtil.checkIds(t.data)
                shouldSign = AgreementUtil.isSign(t.data.list)
                agreementList = t.data.list
                cb_agreement.setAgreeData(
                    "已阅读并同意以下协议",
                    t.data.list,
                    Color.parseColor("#538de2")
                )
            }
        }
    }

    /**
     * 项目阅读协议
     */
    private fun readAgreement(sign_img_id: String) {
        // Nothing is reported while no agreement version ids are known.
        if (!TextUtils.isEmpty(ids)) {
            val map = HashMap<String, String>()
            map["agreement_version_ids"] = ids
            map["device_id"] = AppUtils.getIMEIDeviceId(this)
            // The no-signature path passes an empty id, so sign_img_ids is only sent after a
            // signature upload.
            if (!TextUtils.isEmpty(sign_img_id)) {
                map["sign_img_ids"] = sign_img_id
            }
            // Reads the name row's current value from the adapter, so any edit made on this screen
            // is included.
            map["doc_name"] = getDoctorName()
            fromNetwork.agreementRead(map)
                .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
                .subscribe(object : MySubscribe<CommonReturn?>(this@DoctorAllAuthorizedFieldActivity, false) {
                    // The result of the read report is ignored; the save does not depend on it.
                    override fun success(t: CommonReturn?) {

                    }
                })
        }
    }

    /**
     * Called once the agreement is accepted. With shouldSign, the form waits for the signature
     * screen, whose sign_success event later calls uploadSignSuccess. Without it, the read report
     * and the form save are fired back to back, and the save does not wait for the report.
     */
    fun agressAgreement() {
        if (shouldSign) {//必须签字
            XXPermissions.with(this).permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .interceptor(PermissionInterceptor())
                .request(object : OnPermissionCallback {
                    override fun onGranted(
                        permissions: MutableList<String>,
                        allGranted: Boolean,
                    ) {
                        if (allGranted) {
                            UploadSignActivity.start(
                                this@DoctorAllAuthorizedFieldActivity,
                                "project"
                            )
                        }
                    }

                    override fun onDenied(
                        permissions: MutableList<String>,
                        never: Boolean,
                    ) {
                    }
                })
        } else {//项目协议 不需签字
            readAgreement("")
            projectSava(doctorAllAuthorizedFieldAdapter.data)
        }
    }

    /**
     * Receives the signature image id posted under the sign_success tag. The id goes to
     * readAgreement as sign_img_ids, and then the form rows are saved.
     */
    @Subscriber(tag = "sign_success")
    fun uploadSignSuccess(signImgId: String) {
        readAgreement(signImgId)
        projectSava(doctorAllAuthorizedFieldAdapter.data)
    }


    /**
     * Every back press, including the title bar's left button, stores the current rows as a draft
     * before the screen finishes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        saveInputData()
        finish()
    }

    /**
     * Wraps the adapter rows in a new IntegrateApplyFromResponse stamped with the current time in
     * milliseconds. It serialises that object with Gson and stores it; getInputData later compares
     * the stamp with the current time. The method also finishes the activity itself.
     */
    internal fun saveInputData() {
        val mIntegrateApplyFromResponse = IntegrateApplyFromResponse()
        if (doctorAllAuthorizedFieldAdapter.data != null) {
            mIntegrateApplyFromResponse.time = System.currentTimeMillis().toString()
            // Creates the data block when the new object has none, so form_info can be set on it.
            if (mIntegrateApplyFromResponse.data == null) {
                mIntegrateApplyFromResponse.data = IntegrateApplyFromResponse.DataDTO()
            }
            mIntegrateApplyFromResponse.data.form_info = doctorAllAuthorizedFieldAdapter.data
            SharePreUtils.saveDoctorAllAuthorizedFieldActivity(
                this,
                Gson().toJson(mIntegrateApplyFromResponse)
            )
            finish()
        }
    }

    /**
     * Returns the stored draft, or null when none is stored or it is older than 259200 seconds.
     * Example: a draft saved at 1000000 ms and read at 260201000 ms gives (260201000 - 1000000) /
     * 1000 = 259201, which is over the limit, so the result is null. An empty nowTimeStamp skips
     * the age check.
     */
    private fun getInputData(nowTimeStamp: String): IntegrateApplyFromResponse? {
        val data =
            SharePreUtils.getCurrentUserGetDoctorAllAuthorizedFieldActivity(this)
        if (!TextUtils.isEmpty(data)) {
            val integrateApplyFromResponse =
                Gson().fromJson(data, IntegrateApplyFromResponse::class.java)
            if (!TextUtils.isEmpty(nowTimeStamp)) {
                // Integer division drops the milliseconds, so the age is counted in whole seconds.
                val timeValue = (nowTimeStamp.toLong() - integrateApplyFromResponse.time.toLong()) / 1000
                if (timeValue > 259200) {//3天 返回空
                    return null
                }
            }
            return integrateApplyFromResponse
        }
        return null
    }

    /**
     * Merges the draft into the server's rows by label: each server row with the same label as a
     * draft row is replaced by that draft row. career_id rows are restored only when the draft id
     * is listed in integrate_career. A name row that already has a server value keeps it.
     * Afterwards, placeholders are added, the adapter gets the rows, and the license rows and tc
     * requirements are recomputed.
     */
    private fun getProjectNotApply() {
        // Shared by the whole double loop and never reset. Once one career match is found, every
        // later career_id and job_rank row is restored. A job_rank draft row is restored only when
        // a matching career_id draft row came earlier in the draft's order.
        var isHave = false
        // Without form data the method returns early, and the adapter keeps its current, empty
        // list.
        if (integrateApplyFromResponse.data == null) return
        val cauchedIntegrateApplyFromResponse = getInputData(System.currentTimeMillis().toString())
        if (cauchedIntegrateApplyFromResponse != null) {
            for (j in cauchedIntegrateApplyFromResponse.data.form_info.indices) {
                for (i in integrateApplyFromResponse.data.form_info.indices) {
                    if (integrateApplyFromResponse.data.form_info[i].label == cauchedIntegrateApplyFromResponse.data.form_info[j].label) {//当label相等的时候
                        if (integrateApplyFromResponse.data.form_info[i].name == "career_id") {//只回填接口返回的已添加过的职位
                            if (integrateApplyFromResponse.data.integrate_career != null) {
                                for (k in integrateApplyFromResponse.data.integrate_career.indices) {
                                    // integrate_career entries are compared through toString(), so
                                    // a numeric id matches the draft's string id.
                                    if (cauchedIntegrateApplyFromResponse.data.form_info[j].id == integrateApplyFromResponse.data.integrate_career[k].toString()) {
                                        isHave = true
                                        //保存当前的职务id
                                        careerId = cauchedIntegrateApplyFromResponse.data.form_info[j].id
                                    }
                                }
                            }
                            if (!isHave) {//如果没有增加过 就需要填写 如果增加过就不需要填写了
                                continue
                            }
                        }
                        if (integrateApplyFromResponse.data.form_info[i].name == "job_rank") {//职位未回填时职级也不回填
                            if (!isHave) {
                                continue
                            }
                        }
                        if (integrateApplyFromResponse.data.form_info[i].name == "name" && !TextUtils.isEmpty(
                                integrateApplyFromResponse.data.form_info[i].value
                            )
                        ) {
                            continue
                        }
                        // isRequired is copied from the server row first, because the draft row
                        // object itself then takes the server row's place. Later edits in the
                        // adapter change that draft object.
                        cauchedIntegrateApplyFromResponse.data.form_info[j].isRequired =
                            integrateApplyFromResponse.data.form_info[i].isRequired
                        integrateApplyFromResponse.data.form_info[i] =
                            cauchedIntegrateApplyFromResponse.data.form_info[j]
                        if (integrateApplyFromResponse.data.form_info[i].name == "hosp_id" && !TextUtils.isEmpty(
                                integrateApplyFromResponse.data.form_info[i].value
                            )
                        ) {
                            hospId = integrateApplyFromResponse.data.form_info[i].id
                        }
                    }
                }
            }
        }
        Log.d("ddddd", "" + integrateApplyFromResponse.data.form_info)

        // Adds the placeholders before the adapter takes the list, so the first draw already shows
        // the add tiles.
        checkCertData(integrateApplyFromResponse.data.form_info)
        doctorAllAuthorizedFieldAdapter.setNewInstance(integrateApplyFromResponse.data.form_info)
        //是否需要获取执业证、上岗证、医师资格证、第三方认证信息
        checkGetCertType()
        checkTcLicenses(doctorAllAuthorizedFieldAdapter.data)
    }

    /**
     * For each career_id row with a value, and only when a draft exists, it requests the career's
     * certificate types. It makes one getCertType call for each draft row whose card_type is
     * pc_licenses, qc_licenses or id_licenses. When types contain "3" it does nothing.
     */
    fun checkGetCertType() {
        if (integrateApplyFromResponse.data == null) return
        if (!type!!.contains("3")) {//申请类型包含3时无需获取执业证、上岗证、医师资格证
            for (i in doctorAllAuthorizedFieldAdapter.data.indices) {
                if (doctorAllAuthorizedFieldAdapter.data[i].name == "career_id"
                    && !TextUtils.isEmpty(doctorAllAuthorizedFieldAdapter.data[i].value)
                ) {
                    val cauchedIntegrateApplyFromResponse =
                        getInputData(System.currentTimeMillis().toString())
                    if (cauchedIntegrateApplyFromResponse != null) {
                        for (j in cauchedIntegrateApplyFromResponse.data.form_info.indices) {
                            val cardType =
                                cauchedIntegrateApplyFromResponse.data.form_info[j].card_type
                            if (cardType == "pc_licenses" || cardType == "qc_licenses" || cardType == "id_licenses") {
                                getCertType(
                                    doctorAllAuthorizedFieldAdapter.data[i].id,
                                    object : iResult1ParamCallback<CareerTypeInfoResponse> {
                                        override fun callback(result: CareerTypeInfoResponse) {
                                            // Only rows without a card_type survive. Every license
                                            // row is rebuilt from what the server returns, and any
                                            // license type not returned drops out of the form.
                                            val existingFields =
                                                doctorAllAuthorizedFieldAdapter.data.filter { it.card_type == null }
                                                    .toMutableList()

                                            result.data.new_lincense?.forEach { license ->
                                                val newField = createLicenseField(license).apply {
                                                    // Fresh rows start with placeholders only: two for
                                                    // id_licenses, to match its max of 2, and one for
                                                    // the other types.
                                                    urls = if (license.key == "id_licenses") {
                                                        mutableListOf(ImgData("add"), ImgData("add"))
                                                    } else {
                                                        mutableListOf(ImgData("add"))
                                                    }
                                                    name = license.key
                                                    placeholder = ""
                                                    value = ""
                                                    value_editable = true
                                                    urls_editable = true
                                                    id = ""
                                                    // These rows are sent by card_type in projectSava,
                                                    // so requestUseId and id play no part there.
                                                    requestUseId = false
                                                }

                                                // Reuses the draft's uploaded images of the same
                                                // card_type, without its placeholders.
                                                cauchedIntegrateApplyFromResponse.data.form_info.firstOrNull { it.card_type == license.key }
                                                    ?.let { oldField ->
                                                        newField.urls =
                                                            if (license.key == "id_licenses") {
                                                                mutableListOf<ImgData>().apply {
                                                                    addAll(
                                                                        oldField.urls.filter { it.url != "add" }
                                                                    )
                                                                    // Pads to two entries: no saved image gives two
                                                                    // adds, one image gives one add, and two or more
                                                                    // images get no add.
                                                                    while (size < 2) {
                                                                        add(ImgData("add"))
                                                                    }
                                                                }
                                                            } else {
                                                                mutableListOf<ImgData>().apply {
                                                                    addAll(
                                                                        oldField.urls.filter { it.url != "add" }
                                                                    )
                                                                    add(ImgData("add"))
                                                                }
                                                            }
                                                    }

                                                existingFields.add(newField)
                                            }

                                            // Replaces the whole adapter list, so the new rows
                                            // appear in one refresh.
                                            doctorAllAuthorizedFieldAdapter.setNewInstance(
                                                existingFields.toMutableList()
                                            )
                                        }
                                    })
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a bare upload row: id_licenses allows 2 images and every other type allows 4. The
     * urls list starts empty, and the caller fills it.
     */
    private fun createLicenseField(license: CareerTypeInfoResponse.License): IntegrateApplyFromResponse.DataDTO.FormInfoDTO {
        return IntegrateApplyFromResponse.DataDTO.FormInfoDTO().apply {
            card_type = license.key
            label = license.title
            isRequired = license.required
            type = "upload"
            max = if (license.key == "id_licenses") 2 else 4
            urls = mutableListOf()
        }
    }

    fun checkTcLicenses(form_info: List<IntegrateApplyFromResponse.DataDTO.FormInfoDTO>) {
        if (integrateApplyFromResponse.data == null) return
        // Applies only to types containing "3". It sets every tc_licenses row to required when a
        // job_rank row has a value, careerId is set, and that row's id appears in the string form
        // of need_tc_license_job_rank. For example, if the list prints as [12, 30], a job_rank id
        // of "30" matches. This method never sets required back to false.
        if (type!!.contains("3")) {//申请类型包含3且职级需要“认证和进修资料”时，该项设为必填
            for (i in form_info.indices) {
                if (form_info[i].name == "job_rank"
                    && !TextUtils.isEmpty(careerId)
                    && !TextUtils.isEmpty(form_info[i].value)
                    && integrateApplyFromResponse.data.need_tc_license_job_rank != null
                ) {
                    if (integrateApplyFromResponse.data.need_tc_license_job_rank.toString()
                            .contains(form_info[i].id)
                    ) {
                        for (k in form_info.indices) {
                            if (form_info[k].card_type == "tc_licenses") {
                                form_info[k].isRequired = true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gives each row a non-null urls list and at least one placeholder where room is left.
     * id_licenses rows are filled with "add" up to max: max 2 with one image adds one, and at or
     * above max the loop runs zero times. Other rows get a single "add" only when they are below
     * max and hold no placeholder yet.
     */
    fun checkCertData(form_info: List<IntegrateApplyFromResponse.DataDTO.FormInfoDTO>) {
        for (i in form_info.indices) {
            if (form_info[i].urls == null) {
                form_info[i].urls = mutableListOf()
            }
            if (form_info[i].card_type == "id_licenses"){
                val r = form_info[i].max - form_info[i].urls.size
                for (k in 0 until r )
                    form_info[i].urls.add(ImgData("add"))
            }else{
                if (form_info[i].urls.size < form_info[i].max) {
                    if (form_info[i].urls.size == 0)
                        form_info[i].urls.add(ImgData("add"))
                    else {
                        if (!isContainsAdd(form_info[i].urls)) {
                            form_info[i].urls.add(ImgData("add"))
                        }
                    }
                }
            }
        }
    }

    /**
     * True when any entry's url equals "add". Null and empty urls are skipped.
     */
    fun isContainsAdd(urls: List<ImgData>): Boolean {
        var isContains = false
        for (i in urls.indices) {
            if (!TextUtils.isEmpty(urls[i].url)) {
                if (urls[i].url == "add") {
                    isContains = true
                }
            }
        }
        return isContains
    }

    /**
     * Checks only required rows and reports false if any of them fails. An id_licenses row fails
     * while any placeholder remains. Other image rows look only at their first entry, so a
     * required pc_licenses row holding [image, add] passes, while [add] fails. A row with a type
     * but no card_type needs a non-empty value, and a row with neither is never checked.
     */
    fun checkOptionComplete(form_info: List<IntegrateApplyFromResponse.DataDTO.FormInfoDTO>): Boolean {
        var isComplete = true
        for (i in form_info.indices) {
            if (form_info[i].isRequired) {
                if (form_info[i].card_type != null) {
                    if (form_info[i].card_type=="id_licenses"){
                        var l = false
                        form_info[i].urls.forEach { if (it.url == "add") {l = true} }
                        if (l){
                            isComplete = false
                        }
                    }else if (form_info[i].urls.size > 0) {
                        if (form_info[i].urls[0].url == "add") {
                            isComplete = false
                        }
                    }
                } else {
                    if (form_info[i].type != null) {
                        if (TextUtils.isEmpty(form_info[i].value)) {
                            isComplete = false
                        }
                    }
                }
            }
        }
        return isComplete
    }

    /**
     * Builds one JSON body from the rows. id_card rows send value under name. Other image rows
     * send, under their card_type, an array holding each uploaded image's object. Plain rows send
     * id when requestUseId is set and value otherwise, and only when the chosen field is
     * non-empty. For example, a department picked in the dialog sends its id, not the name shown.
     */
    fun projectSava(form_info: List<IntegrateApplyFromResponse.DataDTO.FormInfoDTO>) {
        val jsonObject = JSONObject()
        // A null bu_id or type leaves that key out, since JSONObject.put with a null value removes
        // the name.
        jsonObject.put("bu_id", bu_id)
        jsonObject.put("type", type)
        for (i in form_info.indices) {
            if (form_info[i].card_type != null) {
                if (form_info[i].card_type == "id_card") {
                    jsonObject.put(form_info[i].name, form_info[i].value)
                } else {
                    val array = JSONArray()
                    form_info[i].urls.forEachIndexed { j, e ->
                        if (e.url != "add" && !TextUtils.isEmpty(e.url)) array.put(j, e.`object`)
                    }
                    jsonObject.put(form_info[i].card_type, array)
                }
            } else {
                if (form_info[i].type != null) {
                    if ((form_info[i].requestUseId && !TextUtils.isEmpty(form_info[i].id))
                        ||
                        (!form_info[i].requestUseId && !TextUtils.isEmpty(form_info[i].value))
                    ) {
                        jsonObject.put(
                            form_info[i].name,
                            if (form_info[i].requestUseId) form_info[i].id else form_info[i].value
                        )
                    }
                }
            }
        }
        val body = jsonObject.toString().toRequestBody(
            "application/json".toMediaTypeOrNull()
        )
        // ProjectSaveSubscriber opens the result screen and closes this form when the save
        // succeeds.
        fromNetwork.integrateSavaForm(body)
            .compose(RxActivityHelper<CommonReturn>().ioMain(this, true))
            .subscribe(ProjectSaveSubscriber(this))
    }

    /**
     * Takes the value of the last row named "name". When there is none, the previous cached value
     * is returned, which starts empty.
     */
    private fun getDoctorName(): String {
        for (i in doctorAllAuthorizedFieldAdapter.data.indices) {
            if (doctorAllAuthorizedFieldAdapter.data[i].name == "name") {
                doctorName = doctorAllAuthorizedFieldAdapter.data[i].value
            }
        }
        return doctorName;
    }

    /**
     * 获取职称对应的证件类型
     * @param careerId 职称id
     * @param iResultCallback 回调
     */
    fun getCertType(careerId: String, iResultCallback: iResult1ParamCallback<CareerTypeInfoResponse>) {
        // A null response is dropped silently, so the callback only ever receives data.
        fromNetwork.getCareerTypeInfo(careerId)
            .compose(RxActivityHelper<CareerTypeInfoResponse>().ioMain(this, true))
            .subscribe(object :
                MySubscribe<CareerTypeInfoResponse?>(this@DoctorAllAuthorizedFieldActivity, true) {
                override fun success(t: CareerTypeInfoResponse?) {
                    if (t != null) {
                        iResultCallback.callback(t)
                    }
                }
            })
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Makes the same state changes as updateAgreement, but through findViewById. It also reports
     * each visibility change to VdsAgent and, when agreements exist, opens a CommonAgreementDialog
     * whose right button uses RightButtonClickListener. A response without data changes nothing.
     */
    class AgreementListSubscriber(private val activity: DoctorAllAuthorizedFieldActivity) : MySubscribe<AgreementListInfo>(activity, false) {
        override fun success(t: AgreementListInfo) {
            t.data?.let {
                if(it.list.size==0){
                    activity.hasAgreement=false
                    val box = activity.findViewById<AgreementCheckBox>(R.id.cb_agreement)
                    box.visibility= View.GONE
                    VdsAgent.onSetViewVisibility(box, View.GONE)
                }else {
                    val box = activity.findViewById<AgreementCheckBox>(R.id.cb_agreement)
                    box.visibility= View.VISIBLE
                    VdsAgent.onSetViewVisibility(box, View.VISIBLE)
                    activity.ids= AgreementUtil.checkIds(it)
                    activity. shouldSign = AgreementUtil.isSign(it.list)
                    activity.agreementList = it.list
                    activity.findViewById<AgreementCheckBox>(R.id.cb_agreement).setAgreeData("已阅读并同意以下协议", it.list, Color.parseColor("#538de2"))
                    CommonAgreementDialog.Build(activity)
                            .setAgreementStartString("已阅读并同意以下协议")
                            .setAgreementList(activity. agreementList)
                            .setRightButtonListener(RightButtonClickListener(activity))
                            .create().show()
                }
            }
        }
    }

    /**
     * Passes the response to the callback unchanged.
     */
    class CertTypeSubscriber(activity: DoctorAllAuthorizedFieldActivity, private val callback: iResult1ParamCallback<CareerTypeInfoResponse>) : MySubscribe<CareerTypeInfoResponse>(activity, true) {

        override fun success(t: CareerTypeInfoResponse) {
            callback.callback(t)
        }


    }

    class DeptSelectCallback(
        private val response: DeptResponse,
        private val dto: IntegrateApplyFromResponse.DataDTO.FormInfoDTO,
        private val activity: DoctorAllAuthorizedFieldActivity,
        private val position: Int
    ) : iResult1ParamDialogCallback<Int> {

        /**
         * index is the position picked in CommonSelectDialog, which DeptSubscriber fills with
         * names in response order, so it indexes response.data directly. The dialog closes first.
         * The row then stores the department id for sending and its name for display, and only
         * this row is redrawn.
         */
        override fun callback(dialog: Dialog, index: Int) =
            dialog.dismiss().also {
                val data = response.data.get(index)
                dto.id = data.id
                dto.requestUseId = true
                dto.value = data.name
                activity.doctorAllAuthorizedFieldAdapter.notifyItemChanged(
                    position
                )
            }


    }

    class DeptSubscriber(private val activity: DoctorAllAuthorizedFieldActivity, private val fieldContent: IntegrateApplyFromResponse.DataDTO.FormInfoDTO, private val position: Int) : MySubscribe<DeptResponse>(activity, true) {
        override fun success(t: DeptResponse) {
            // Keeps the server's order, so a picked index maps straight back to t.data.
            val mutableListOf = mutableListOf<String>()
            t.data.forEach {
                mutableListOf.add(it.name)
            }
            // The row's placeholder and current value are passed to the dialog together with the
            // name list.
            CommonSelectDialog(activity, fieldContent.placeholder, mutableListOf, DeptSelectCallback(t, fieldContent, activity, position), fieldContent.value).show()
        }


    }

    class ProfessionSelectCallback(
        private val response: ProfessionResponse,
        private val fieldContent: IntegrateApplyFromResponse.DataDTO.FormInfoDTO,
        private val activity: DoctorAllAuthorizedFieldActivity,
        private val position: Int
    ) : iResult1ParamDialogCallback<Int> {
        /**
         * Stores bean.value as the id to send and bean.name as the text shown, with requestUseId
         * set so projectSava sends the id.
         */
        override fun callback(dialog: Dialog, result: Int) {
            dialog.dismiss()
            val bean = response.data[result]
            fieldContent.id = bean.value
            fieldContent.requestUseId = true
            fieldContent.value = bean.name
            if (activity.type!!.contains("3")) {
                // The selected item decides whether the tc license upload is required
                if (bean.is_need_tc_license == 1) {
                    activity.doctorAllAuthorizedFieldAdapter.data.forEach {
                        if (it.card_type == "tc_licenses") {
                            it.required = true
                            activity.doctorAllAuthorizedFieldAdapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    activity.doctorAllAuthorizedFieldAdapter.data.forEach {
                        if (it.card_type == "tc_licenses") {
                            it.required = false
                            activity.doctorAllAuthorizedFieldAdapter.notifyDataSetChanged()
                        }
                    }
                }
            } else {
                // For other types only the edited row is redrawn, and the tc_licenses requirement
                // stays as it is.
                activity.doctorAllAuthorizedFieldAdapter.notifyItemChanged(position)
            }
        }
    }

    class ProjectSaveSubscriber(private val activity:DoctorAllAuthorizedFieldActivity): MySubscribe<CommonReturn>(activity,true) {
        /**
         * Opens the result screen with the same type and bu_id, then closes the form.
         */
        override fun success(t: CommonReturn?) {
            DoctorAllAuthorizedResultActivity.start(activity, activity.type.toString(), activity.bu_id.toString())
            activity.finish()
        }
    }

    class ReadAgreementSubscriber(activity: DoctorAllAuthorizedFieldActivity): MySubscribe<CommonReturn>(activity,false) {
        /**
         * Ignores the result, the same as the inline subscriber inside readAgreement.
         */
        override fun success(t: CommonReturn?) {

        }
    }
}
