/*
 * Drives a profession-verification form: a name, a career type, a hospital, a department and a job
 * rank, plus up to four groups of certificate photos. The loaded DocInfoResponse in docInfo is the
 * shared model, and each photo group is a list in docInfo.data.doc_info.new_lincense that normally
 * ends with an ImgData("add") placeholder. Four ProfessionAuthCertAdapter instances show these
 * lists. careerTypeInfo decides which groups appear and which are required; when it or its
 * new_lincense is null, the screen falls back to a single certificate list. Picked photos are
 * uploaded one request per file, then the group is re-sorted and redrawn once a
 * WaitAllFinishHelper reports every upload finished. Submitting sends everything as one multipart
 * form, and leaving can cache the model as JSON for getInputData to restore within three days.
 */
package com.dorratro.studio.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.google.gson.Gson
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.prinozo.libcommon.baseinterface.iResultCallback
import com.prinozo.libcommon.utils.allfinishhelper.WaitAllFinishHelper
import com.prinozo.libcommon.view.CommonItemDivider
import com.prinozo.util.PictureSelectorUtils
import com.prinozo.util.ToastUtil
import com.zxing.utils.ImageWatcherUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.application.Session
import com.dorratro.doctor.entity.CareerTypeInfoResponse
import com.dorratro.doctor.entity.DocInfoResponse
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.FilePath
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.ProgressDialogUtil
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.StatusBarUtil
import com.dorratro.studio.model.ImgData
import com.dorratro.studio.model.SingleFileUploadResponse
import com.dorratro.studio.ui.activity.adapter.ProfessionAuthCertAdapter
import com.dorratro.studio.ui.view.CommonInputDialog
import com.dorratro.studio.ui.view.CommonSearchSelectDialog
import com.dorratro.studio.ui.view.ExampleAuthDialog

import java.io.File
import java.net.URLEncoder

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.activity_profession_auth.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import org.json.JSONArray
import org.json.JSONObject

/**
 * 专业认证界面
 */
class ProfessionAuthActivity : BaseActivity() {
    /**
     * Intent keys and the two launch helpers; every entry goes through JumpHelper with extras read
     * back in initIntentData.
     */
    companion object {
        private const val intent_key_is_failed = "is_failed" // 是否审核失败
        private const val intent_key_career_id = "career_id"
        private const val intent_key_is_edit = "is_edit"

        /**
         * Sets the refused flag and edit flag to true together with the career id, so
         * initIntentData loads the refused data through getDocRefuseInfo instead of the current
         * profile.
         */
        fun startForAuthFailed(activity: Activity, careerId: String) {
            JumpHelper.jump(activity, Intent(activity, ProfessionAuthActivity::class.java).apply {
                putExtra(intent_key_career_id, careerId)
                putExtra(intent_key_is_failed, true)
                putExtra(intent_key_is_edit, true)
            })
        }

        /**
         * Carries no career id; with is_failed false, initIntentData loads the current profile via
         * getDocInfo, and isEdit decides whether the form opens editable or behind the v_mask
         * overlay.
         */
        fun start(activity: Activity, isEdit: Boolean = true) {
            JumpHelper.jump(activity, Intent(activity, ProfessionAuthActivity::class.java).apply {
                putExtra(intent_key_is_failed, false)
                    putExtra(intent_key_is_edit, isEdit)
            })
        }
    }

    /**
     * lateinit: reading either property before it is assigned throws
     * UninitializedPropertyAccessException; within this class certRequestKey is assigned only in
     * the fallback branch of initCareerTypeInfo.
     */
    lateinit var careerId: String
    lateinit var certRequestKey:String

    /**
     * Each adapter's data list is what handleCertClick indexes by position and what
     * checkAllCertTypesComplete and saveInputData read, so adapter data and the model lists must
     * stay in step.
     */
    private val certAdapter by lazy { ProfessionAuthCertAdapter(this) }
    private val qualificationAdapter by lazy { ProfessionAuthCertAdapter(this) }
    private val titleAdapter by lazy { ProfessionAuthCertAdapter(this) }
    /**
     * The ID-card adapter alone gets the extra arguments "修改" and true; for this group,
     * handleCertClick treats tv_delete as a replace action instead of a delete.
     */
    private val idCardAdapter by lazy { ProfessionAuthCertAdapter(this, "修改", true) }

    /**
     * Null until a profile arrives; nearly every method below returns early on null, so clicks
     * before loading finishes do nothing.
     */
    var docInfo: DocInfoResponse? = null
    /**
     * certRequire is set from the career type data in initCareerTypeInfo; roomRequire and
     * jobRequire are reset by initProfessionLayout and decide whether department and job rank are
     * checked in checkInputComplete and sent in projectSava.
     */
    private var certRequire = true// 为true表示证书类要上传
    private var jobRequire = true
    private var roomRequire = true
    /**
     * Recomputed by checkInputComplete; projectSava returns without any message while it is false,
     * and initSaveBtn picks the button fill from it.
     */
    private var inputComplete = true
    /**
     * Chooses between saving a cached draft (saveInputData) and a plain finish in onBackPressed.
     */
    internal var isBackSave = false // 是否在按返回按钮时保存数据

    /**
     * Null until initCareerTypeInfo runs; while it is null, initAllCerts, updateCertVisibility and
     * projectSava all take their single-certificate or no-certificate paths.
     */
    internal var careerTypeInfo=null as CareerTypeInfoResponse?
    internal var isCert = false
    /**
     * Upper bound on slots for every group except the ID card, placeholder included in the counts;
     * initData overwrites it with audit_license_num, and initImgs replaces a zero with 4.
     */
    var maxPic = 4

    // 是否可编辑
    internal var isEdit = true

    /**
     * Order matters: the layout must be inflated before initIntentData, because that call already
     * runs initSaveBtn against tv_submit and v_mask; the listeners are attached last, once the
     * adapters are bound to their lists.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profession_auth)
        // Keeps the scroll view at its top when the screen opens.
        sv_content.scrollTo(0, 0)
        initIntentData()
        initList()

        initAllCertViews()
        initListener()
    }

    /**
     * Each of the four photo lists is laid out as a two-column grid with the same item spacing.
     */
    private fun initAllCertViews() {
        // 初始化各证件的图片列表
        rv_cert.layoutManager = GridLayoutManager(this, 2)
        rv_cert.addItemDecoration(CommonItemDivider(0, 30))
        rv_cert.adapter = certAdapter
        rv_id_card.layoutManager = GridLayoutManager(this, 2)
        rv_id_card.addItemDecoration(CommonItemDivider(0, 30))
        rv_id_card.adapter = idCardAdapter
        rv_qualification.layoutManager = GridLayoutManager(this, 2)
        rv_qualification.addItemDecoration(CommonItemDivider(0, 30))
        rv_qualification.adapter = qualificationAdapter
        rv_title.layoutManager = GridLayoutManager(this, 2)
        rv_title.addItemDecoration(CommonItemDivider(0, 30))
        rv_title.adapter = titleAdapter
    }

    /**
     * Reads isEdit first so the submit button and the overlay are correct before any data arrives;
     * the fetched profile is handed to a subscriber instead of being returned.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initIntentData() {
        isEdit = intent.getBooleanExtra(intent_key_is_edit, true)
        initSaveBtn()
        // 审核失败时拉取被拒的资料，否则拉取当前资料
        if (intent.getBooleanExtra(intent_key_is_failed, false)) {
            // The career id comes from the launching intent; only startForAuthFailed puts it
            // there.
            fromNetwork.getDocRefuseInfo(intent.getStringExtra(intent_key_career_id)).compose(
                RxActivityHelper<DocInfoResponse>().ioMain(
                    this, false
                )
            ).subscribe(
                DocInfoSubscriber(this)
            )
        } else {
            // Default path: loads the user's current profile; DocInfoRefreshSubscriber receives
            // the response.
            fromNetwork
                .getDocInfo()
                .compose(RxActivityHelper<DocInfoResponse>().ioMain(this, false))
                .subscribe(DocInfoRefreshSubscriber(this))
        }
    }

    /**
     * Fetches the certificate rules for one career id; the result reaches the caller only through
     * CertTypeSubscriber, which is given the callback.
     */
    fun getCertType(careerId: String, callback:iResult1ParamCallback<CareerTypeInfoResponse>){
        fromNetwork
            .getCareerTypeInfo(careerId)
            .compose(RxActivityHelper<CareerTypeInfoResponse>().ioMain(this,true))
            .subscribe(CertTypeSubscriber(this, callback))
    }
    
    /**
     * Takes the slot limit from the server before building the lists, because every init*Imgs call
     * compares list sizes with maxPic. updateViewData calls initAllCerts a second time; this is
     * harmless because the init functions add a placeholder only when none is present.
     */
    internal fun initData() {
        docInfo?.let {
            maxPic=it.data.audit_license_num
            // 证件照片
            initAllCerts()
            // 其他信息
            updateViewData()
        }

    }

    /**
     * Group of the current add or replace action ("license", "id_card", "qualification" or
     * "title"), set on each such click before the picker opens.
     */
    internal var currentCertType: String = ""

    /**
     * Normalizes the practising-licence list: it creates a missing group or list, appends one
     * "add" placeholder when below maxPic and none exists yet, and drops the last item when over
     * the cap. Example: with maxPic 4 and three photos, a placeholder is appended (size 4); with
     * maxPic 0 and an empty list, no placeholder is added on this call (0 < 0 is false), and
     * maxPic becomes 4 for later calls.
     */
    fun initImgs() {
        val docInfo = docInfo ?: return
        // 医师执业证书※
        if (docInfo.data.doc_info.new_lincense.pc_licenses == null) {
            docInfo.data.doc_info.new_lincense.pc_licenses =
                DocInfoResponse.NewLicense.LicenseImgData()
        }
        if (docInfo.data.doc_info.new_lincense.pc_licenses.license_img == null) {
            docInfo.data.doc_info.new_lincense.pc_licenses.license_img = ArrayList()
        }
        if (docInfo.data.doc_info.new_lincense.pc_licenses.license_img.size < maxPic) {
            val isContainsAdd =
                isContainsAdd(docInfo.data.doc_info.new_lincense.pc_licenses.license_img)
            if (!isContainsAdd) {
                docInfo.data.doc_info.new_lincense.pc_licenses.license_img.add(
                    ImgData(
                        "add"
                    )
                )
            }
        }
        if (maxPic == 0) {
            maxPic = 4
        }
        // Removes only a single trailing item per call, so a list more than one over the cap stays
        // over it until later calls.
        if (docInfo.data.doc_info.new_lincense.pc_licenses.license_img.size > maxPic) {
            docInfo.data.doc_info.new_lincense.pc_licenses.license_img.removeAt(
                docInfo.data.doc_info.new_lincense.pc_licenses.license_img.size - 1
            )
        }
    }

    /**
     * 初始化所有证书
     */
    private fun initAllCerts() {
        // With career type rules present, each known server key fills its adapter from the model
        // list that the matching init*Imgs call just normalized; keys outside the four are
        // ignored. Without rules, only the practising-licence adapter is filled.
        val docInfo = docInfo
        docInfo?.let {
            val newLicenses = careerTypeInfo?.data?.new_lincense
            if (newLicenses != null) {
                // 使用新接口的数据
                for (license in newLicenses) {
                    // Server keys here are "pc_licenses", "tc_licenses", "qc_licenses" and
                    // "id_licenses", while click handling uses "license", "title", "qualification"
                    // and "id_card"; the per-type helpers map between the two.
                    when (license.key) {
                        "pc_licenses" -> {
                            initImgs()
                            val images =
                                docInfo.data.doc_info.new_lincense?.pc_licenses?.license_img
                                    ?: ArrayList()
                            certAdapter.setNewInstance(images)
                        }

                        "tc_licenses" -> {
                            initTitleImgs()
                            val images =
                                docInfo.data.doc_info.new_lincense?.tc_licenses?.license_img
                                    ?: ArrayList()
                            titleAdapter.setNewInstance(images)
                        }

                        "qc_licenses" -> {
                            initQualificationImgs()
                            val images =
                                docInfo.data.doc_info.new_lincense?.qc_licenses?.license_img
                                    ?: ArrayList()
                            qualificationAdapter.setNewInstance(images)
                        }

                        "id_licenses" -> {
                            initIdCardImgs()
                            val images =
                                docInfo.data.doc_info.new_lincense?.id_licenses?.license_img
                                    ?: ArrayList()
                            // 身份证必须确保有两个位置
                            if (images.isEmpty()) {
                                // These appends go into the same list held by docInfo, so the
                                // model gains the placeholders too. Trace: an empty ID list gets
                                // one "add" from initIdCardImgs (size 1), then a second one in the
                                // size == 1 branch, giving two tappable slots.
                                images.add(ImgData("add"))
                                images.add(ImgData("add"))
                            } else if (images.size == 1) {
                                images.add(ImgData("add"))
                            }
                            idCardAdapter.setNewInstance(images)
                        }
                    }
                }

            } else {
                // Fallback when the server sends no per-group rules: initImgs still prepares
                // pc_licenses, but the adapter shows doc_info.license_img.
                initImgs()
                certAdapter.setNewInstance(docInfo.data.doc_info.license_img)
            }
        }
    }

    /**
     * 初始化身份证照片（固定2个位置）
     */
    private fun initIdCardImgs() {
        val docInfo = docInfo ?: return
        if (docInfo.data.doc_info.new_lincense.id_licenses == null) {
            docInfo.data.doc_info.new_lincense.id_licenses =
                DocInfoResponse.NewLicense.LicenseImgData()
        }
        if (docInfo.data.doc_info.new_lincense.id_licenses.license_img == null) {
            docInfo.data.doc_info.new_lincense.id_licenses.license_img = ArrayList()
        }
        // 身份证固定2个位置
        if (docInfo.data.doc_info.new_lincense.id_licenses.license_img.size < 2) {
            val isContainsAdd =
                isContainsAdd(docInfo.data.doc_info.new_lincense.id_licenses.license_img)
            if (!isContainsAdd) {
                docInfo.data.doc_info.new_lincense.id_licenses.license_img.add(
                    ImgData("add")
                )
            }
        }
        if (docInfo.data.doc_info.new_lincense.id_licenses.license_img.size > 2) {
            docInfo.data.doc_info.new_lincense.id_licenses.license_img.removeAt(
                docInfo.data.doc_info.new_lincense.id_licenses.license_img.size - 1
            )
        }
    }

    /**
     * 初始化医师资格证书照片（最多maxPic张）
     */
    private fun initQualificationImgs() {
        val docInfo = docInfo ?: return
        if (docInfo.data.doc_info.new_lincense.qc_licenses == null) {
            docInfo.data.doc_info.new_lincense.qc_licenses = DocInfoResponse.NewLicense.LicenseImgData()
        }
        if (docInfo.data.doc_info.new_lincense.qc_licenses.license_img == null) {
            docInfo.data.doc_info.new_lincense.qc_licenses.license_img = ArrayList()
        }
        if (docInfo.data.doc_info.new_lincense.qc_licenses.license_img.size < maxPic) {
            val isContainsAdd =
                isContainsAdd(docInfo.data.doc_info.new_lincense.qc_licenses.license_img)
            if (!isContainsAdd) {
                docInfo.data.doc_info.new_lincense.qc_licenses.license_img.add(
                    ImgData(
                        "add"
                    )
                )
            }
        }
        if (docInfo.data.doc_info.new_lincense.qc_licenses.license_img.size > maxPic) {
            docInfo.data.doc_info.new_lincense.qc_licenses.license_img.removeAt(
                docInfo.data.doc_info.new_lincense.qc_licenses.license_img.size - 1
            )
        }
    }

    /**
     * 初始化医师职称证书照片（最多maxPic张）
     */
    private fun initTitleImgs() {
        val docInfo = docInfo ?: return
        if (docInfo.data.doc_info.new_lincense.tc_licenses == null) {
            docInfo.data.doc_info.new_lincense.tc_licenses = DocInfoResponse.NewLicense.LicenseImgData()
        }
        if (docInfo.data.doc_info.new_lincense.tc_licenses.license_img == null) {
            docInfo.data.doc_info.new_lincense.tc_licenses.license_img = ArrayList()
        }
        if (docInfo.data.doc_info.new_lincense.tc_licenses.license_img.size < maxPic) {
            val isContainsAdd =
                isContainsAdd(docInfo.data.doc_info.new_lincense.tc_licenses.license_img)
            if (!isContainsAdd) {
                docInfo.data.doc_info.new_lincense.tc_licenses.license_img.add(
                    ImgData(
                        "add"
                    )
                )
            }
        }
        if (docInfo.data.doc_info.new_lincense.tc_licenses.license_img.size > maxPic) {
            docInfo.data.doc_info.new_lincense.tc_licenses.license_img.removeAt(
                docInfo.data.doc_info.new_lincense.tc_licenses.license_img.size - 1
            )
        }
    }

    /**
     * All four adapters register the same three child views (add area, delete/replace label,
     * photo) and pass clicks to handleCertClick with their own type string.
     */
    private fun initListener() {
        iv_left.setOnClickListener { onBackPressed() }
        certAdapter.addChildClickViewIds(
            R.id.v_click_add,
            R.id.tv_delete,
            R.id.iv_cert
        )
        certAdapter.setOnItemChildClickListener { _, view, position ->
            handleCertClick(view, position, "license") // 执业证书
        }

        idCardAdapter.addChildClickViewIds(
            R.id.v_click_add,
            R.id.tv_delete,
            R.id.iv_cert
        )
        idCardAdapter.setOnItemChildClickListener { _, view, position ->
            handleCertClick(view, position, "id_card") // 身份证
        }

        qualificationAdapter.addChildClickViewIds(
            R.id.v_click_add,
            R.id.tv_delete,
            R.id.iv_cert
        )
        qualificationAdapter.setOnItemChildClickListener { _, view, position ->
            handleCertClick(view, position, "qualification") // 资格证书
        }

        titleAdapter.addChildClickViewIds(
            R.id.v_click_add,
            R.id.tv_delete,
            R.id.iv_cert
        )
        titleAdapter.setOnItemChildClickListener { _, view, position ->
            handleCertClick(view, position, "title") // 职称证书
        }

        // The sample dialogs share one layout and differ only in the CertType passed in.
        tv_cert_sample.setOnClickListener {
            ExampleAuthDialog(this, R.layout.dialog_example_license, ExampleAuthDialog.CertType.DocLicenses).show()
        }
        tv_qualification_sample.setOnClickListener {
            ExampleAuthDialog(this, R.layout.dialog_example_license, ExampleAuthDialog.CertType.QualificationCert).show()
        }
        tv_title_sample.setOnClickListener {
            ExampleAuthDialog(this, R.layout.dialog_example_license, ExampleAuthDialog.CertType.TitleCert).show()
        }
        // Every field editor below first returns on a read-only form; the name editor also needs a
        // loaded profile because NameResultCallback is given docInfo.
        cl_name.setOnClickListener {

            if(isEdit.not()){
                return@setOnClickListener
            }
            // 姓名
            val docInfo = docInfo ?: return@setOnClickListener
            CommonInputDialog(this, "姓名", "填写姓名", tv_name_value.text.toString(), NameResultCallback(docInfo, this)).show()
        }
        // The career-type row opens the profession list fetched in selectJob.
        cl_profession.setOnClickListener {

            if(isEdit.not()){
                return@setOnClickListener
            }
            // 职业类型
            selectJob()
        }
        cl_hospital.setOnClickListener {
            if(isEdit.not()){
                return@setOnClickListener
            }

            // 所属医院 (a hospital the server locks only toasts)
            HospitalClickListener(cl_hospital, 0, this).onClick(it)
        }
        // Department and job-rank pickers only open when isCert is true; otherwise a toast
        // explains that the choice is not needed.
        cl_room.setOnClickListener {

            if(isEdit.not()){
                return@setOnClickListener
            }

            if (isCert) {
                // 所属科室
                HospitalDeptClickListener(cl_room, 0, this).onClick(it)
            } else {
                ToastUtil.showCommonToast("该护理审核无需选择科室")
            }
        }
        cl_job.setOnClickListener {

            if(isEdit.not()){
                return@setOnClickListener
            }

            if (isCert) {
                // 职务
                ProfessionClickListener(cl_job, 0, this).onClick(it)
            } else {
                ToastUtil.showCommonToast("该护理审核无需选择职务")
            }
        }
        tv_submit.setOnClickListener {
            // In read-only mode the button reads 修改: warn, then switch to editing.
            SubmitClickListener(tv_submit, 0, this).onClick(it)
        }
    }
    

    /**
     * Three child views drive one group. The add area opens the picker with room for the free
     * slots: for "license" with maxPic 4 and an adapter holding [A, B, add], 4 + 1 − 3 = 2 photos
     * may be picked, the +1 cancelling the placeholder. For a blank ID card [add, add], 2 + 1 − 2
     * = 1. The position is passed on so the ID card can replace that slot.
     */
    internal fun handleCertClick(view: View, position: Int, certType: String) {
        if (docInfo == null) return

        when (view.id) {
            R.id.v_click_add -> {
                currentCertType = certType
                val currentCount = getCurrentCountForCertType(certType)
                val maxCount = getMaxCountForCertType(certType)
                val maxNum = maxCount + 1 - currentCount
                choosePicture(maxNum,  position)
            }

            // On an ID-card placeholder, the photo view acts like the add area; any other photo
            // opens full-screen.
            R.id.iv_cert -> {
                if (certType == "id_card") {
                    var isAddCert = false
                    if ("add" == idCardAdapter.data[position].url) {
                        isAddCert = true
                    }
                    if (isAddCert) {
                        currentCertType = certType
                        val currentCount = getCurrentCountForCertType(certType)
                        val maxCount = getMaxCountForCertType(certType)
                        val maxNum = maxCount + 1 - currentCount
                        choosePicture(maxNum, position)
                        return
                    }
                }

                val images = getImagesForCertType(certType)
                // The stored url is relative and resolved through Session before preview; only the
                // tapped photo is shown, at index 0 of a one-item list.
                val fullUrl = Session.getInstance().getResourceBaseUrl(images[position].url)
                // 点击查看大图
                val mUrlList: MutableList<Uri> = ArrayList()
                mUrlList.add(Uri.parse(fullUrl))
                iwHelper.show(mUrlList, 0)
            }

            // For the ID card this label replaces the photo at this position through the picker.
            // The other groups delete it, renumber the remaining photos, put a placeholder back if
            // the list dropped below its cap, give the adapter the model list and re-check
            // completeness.
            R.id.tv_delete -> {


                if("id_card"== certType){

                    // 身份证的修改按钮，点击效果与v_click_add相同
                    currentCertType = certType
                    val currentCount = getCurrentCountForCertType(certType)
                    val maxCount = getMaxCountForCertType(certType)
                    val maxNum = maxCount + 1 - currentCount
                    choosePicture(maxNum,  position)

                }else{

                    // 执照、资格证、职称证才实现删除功能，身份证由于只有两张，不可以删除。
                    // 删除图片
                    removeImageFromCertType(position, certType)
                    val newImgList = getImagesForCertType(certType)
                    reSetImgsPos(newImgList)

                    // 重新初始化
                    initImgsForCertType(certType)
                    getAdapterForCertType(certType).setList(getImagesForCertType(certType))
                    checkInputComplete()
                }
            }
        }
    }

    // 返回证件类型对应的适配器
    private fun getAdapterForCertType(certType: String): ProfessionAuthCertAdapter {
        return when (certType) {
            "id_card" -> idCardAdapter
            "license" -> certAdapter
            "qualification" -> qualificationAdapter
            "title" -> titleAdapter
            // 找不到：返回一个默认
            else -> certAdapter
        }
    }

    // 选择图片
    private fun choosePicture(num: Int, position: Int) {

        PictureSelectorUtils.getInstance().choosePicture(this, num, true, null,
            object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                    upLoadImgs(result.toMutableList(), position)
                }

                override fun onCancel() {

                }
            })
    }

    // 上传图片
    @SuppressLint("NotifyDataSetChanged")
    private fun upLoadImgs(imgs: List<LocalMedia>, position: Int) {
        if (imgs.isNotEmpty()) {
            ProgressDialogUtil.showProgress(this, "图片上传中，请稍候...", false)
            // One waiting object is created per file and given to its UploadImgSubscriber; the
            // finish listener below is the only place where the progress dialog is dismissed and
            // the group redrawn.
            val helper = WaitAllFinishHelper()
            // The type picked for this batch; the user may switch types before the uploads finish.
            val certType = currentCertType
            // Maps each upload path to its sort number; two identical paths in one batch share a
            // single key, and the later number wins.
            val paramsPath = HashMap<String, Int>()
            // Holds either the cache copy or the path string; only its toString() is used
            // afterwards.
            var img: Comparable<*>
            var picName: Int // 上传图片对应的顺序
            val previousSize = imgs.size
            for (i in 0 until previousSize) {
                // Raw content uris that were not cropped or compressed are copied to a cache file;
                // otherwise the file path string is used. Both go on as a file path.
                img = if (PictureMimeType.isContent(imgs[i].availablePath) && !imgs[i].isCut && !imgs[i].isCompressed) {
                    FilePath.copyContentToCache(this, Uri.parse(imgs[i].availablePath))
                } else {
                    imgs[i].availablePath
                }

                // Sort numbers continue after the last real photo, which is assumed to sit just
                // before the trailing placeholder. Example: a list [photo with sort 3, add] has
                // size 2, so a batch of two gets 4 and 5; a list holding only the placeholder, or
                // nothing, starts at 1.
                val certSize = getImagesForCertType(currentCertType).size
                if (certSize == 0 || certSize == 1) {
                    picName = i + 1
                } else {
                    picName = (getImagesForCertType(currentCertType)[certSize - 2].sort + 1) + i
                }
                paramsPath[img.toString()] = picName // 文件路径

                val singleFinish = helper.newWaitingObj()
                // Uploads start one after another inside the loop without waiting for each other;
                // completion is counted through singleFinish.
                uploadSingleImg(
                    img.toString(),
                    UploadImgSubscriber(this, singleFinish, i, certSize, paramsPath, img, position)
                )
            }

            helper.setOnFinishListener(object : iResultCallback {
                override fun callback(res: Boolean) {
                    // The listener may be called off the main thread, so the dialog and adapter
                    // work is moved to the UI thread.
                    runOnUiThread {
                        ProgressDialogUtil.dismiss()
                        // 所有图片上传完成
                        val allCertImgs = getImagesForCertType(certType)
                        Log.d("ddddd", "Uploaded images for $certType: $allCertImgs") // 可选的：用于调试
                        // 更新UI
                        sortImagesForCertType(certType)
                        val adapter = getAdapterForCertType(certType)
                        adapter.setList(allCertImgs)
                        adapter.notifyDataSetChanged()
                    }
                }
            })
        }
    }

    // 获取指定证件类型的最大图片数量
    internal fun getMaxCountForCertType(certType: String): Int {
        return when (certType) {
            "id_card" -> 2  // 身份证固定2张
            else -> maxPic  // 其他证件类型使用maxPic数量
        }
    }

    // 获取指定证件类型的当前图片数量
    private fun getCurrentCountForCertType(certType: String): Int {
        val adapter = getAdapterForCertType(certType)
        return adapter.data.size
    }

    // 根据证件类型获取对应的图片列表，列表不存在时新建并写回
    private fun getImagesForCertType(certType: String): MutableList<ImgData> {
        val newLicense = docInfo?.data?.doc_info?.new_lincense ?: return ArrayList()
        return when (certType) {
            "id_card" -> newLicense.id_licenses?.license_img
                ?: DocInfoResponse.NewLicense.LicenseImgData().also {
                    it.license_img = ArrayList()
                    newLicense.id_licenses = it
                }.license_img
            "license" -> newLicense.pc_licenses?.license_img
                ?: DocInfoResponse.NewLicense.LicenseImgData().also {
                    it.license_img = ArrayList()
                    newLicense.pc_licenses = it
                }.license_img
            "qualification" -> newLicense.qc_licenses?.license_img
                ?: DocInfoResponse.NewLicense.LicenseImgData().also {
                    it.license_img = ArrayList()
                    newLicense.qc_licenses = it
                }.license_img
            "title" -> newLicense.tc_licenses?.license_img
                ?: DocInfoResponse.NewLicense.LicenseImgData().also {
                    it.license_img = ArrayList()
                    newLicense.tc_licenses = it
                }.license_img
            else -> ArrayList()
        } ?: ArrayList()
    }

    // 添加图片到指定证件类型
    internal fun addImageToCertType(imgData: ImgData, certType: String, position: Int) {
        when (certType) {
            "id_card" -> {
                docInfo?.data?.doc_info?.new_lincense?.id_licenses?.license_img?.set(
                    position,
                    imgData
                )  // 身份证固定两个位置，直接替换
            }

            "license" -> {
                docInfo?.data?.doc_info?.new_lincense?.pc_licenses?.license_img?.let {
                    it.add(it.size - 1, imgData)  // 插在最后一项之前
                }
                docInfo?.data?.doc_info?.new_lincense?.pc_licenses?.license_img?.sortWith(
                    ImgSortComparator()
                )  // 重新排序
            }

            "qualification" -> {
                docInfo?.data?.doc_info?.new_lincense?.qc_licenses?.license_img?.let {
                    it.add(it.size - 1, imgData)
                }
                docInfo?.data?.doc_info?.new_lincense?.qc_licenses?.license_img?.sortWith(
                    QualificationImgSortComparator()
                )
            }

            "title" -> {
                docInfo?.data?.doc_info?.new_lincense?.tc_licenses?.license_img?.let {
                    it.add(it.size - 1, imgData)
                }
                docInfo?.data?.doc_info?.new_lincense?.tc_licenses?.license_img?.sortWith(
                    TitleImgSortComparator()
                )
            }
        }
    }

    // 从指定证件类型删除图片
    private fun removeImageFromCertType(position: Int, certType: String) {
        when (certType) {
            "id_card" -> docInfo?.data?.doc_info?.new_lincense?.id_licenses?.license_img?.removeAt(
                position
            )

            "license" -> docInfo?.data?.doc_info?.new_lincense?.pc_licenses?.license_img?.removeAt(
                position
            )

            "qualification" -> docInfo?.data?.doc_info?.new_lincense?.qc_licenses?.license_img?.removeAt(
                position
            )

            "title" -> docInfo?.data?.doc_info?.new_lincense?.tc_licenses?.license_img?.removeAt(
                position
            )
        }
    }

    // 初始化指定证件类型的图片
    internal fun initImgsForCertType(certType: String) {
        when (certType) {
            "id_card" -> initIdCardImgs()
            "license" -> initImgs()
            "qualification" -> initQualificationImgs()
            "title" -> initTitleImgs()
        }
    }

    // 对指定证件类型的图片进行排序（添加按钮始终在最后）
    private fun sortImagesForCertType(certType: String) {
        val images = getImagesForCertType(certType)
        val sortedImages = images.filter { it.url != "add" }
            .sortedWith(ImgSortComparator())
        val addImages = images.filter { it.url == "add" }
        val finalList = sortedImages + addImages

        // 更新对应的图片列表
        when (certType) {
            "id_card" -> {
                docInfo?.data?.doc_info?.new_lincense?.id_licenses?.license_img =
                    finalList.toMutableList()
            }

            "license" -> {
                docInfo?.data?.doc_info?.new_lincense?.pc_licenses?.license_img =
                    finalList.toMutableList()
            }

            "qualification" -> {
                docInfo?.data?.doc_info?.new_lincense?.qc_licenses?.license_img =
                    finalList.toMutableList()
            }

            "title" -> {
                docInfo?.data?.doc_info?.new_lincense?.tc_licenses?.license_img =
                    finalList.toMutableList()
            }
        }
    }

    /**
     * Resets both flags to true first so an earlier call cannot leave them false. An empty career
     * name hides hospital, department and certificate rows. When isCert is true, hospital,
     * department and job rows show. Otherwise the department row hides and neither department nor
     * job rank is required.
     */
    private fun initProfessionLayout(prof: String) {
        roomRequire = true
        jobRequire = true
        if (prof.isEmpty()) {
            cl_hospital.visibility = View.GONE
            cl_room.visibility = View.GONE
            cl_cert.visibility = View.GONE
        } else if (isCert) {
            cl_hospital.visibility = View.VISIBLE
            cl_room.visibility = View.VISIBLE
            cl_job.visibility = View.VISIBLE
        } else {
            cl_hospital.visibility = View.VISIBLE
            cl_room.visibility = View.GONE
            cl_cert.visibility = View.VISIBLE
            roomRequire = false
            jobRequire = false
        }
    }

    // 职务选择
    internal fun selectJob() {
        fromNetwork
            .profession
            .compose(RxActivityHelper<ProfessionResponse>().ioMain(this, false))
            .subscribe(SelectJobSubscriber(this))
    }

    /**
     * Stores the rules used by every later certificate step. With per-group entries, certificates
     * count as required when any entry is required, and the per-group labels are set later in
     * updateCertVisibility. Without them, the single certificate section takes its title, required
     * star and key from the top-level data; the sample link shows only for the three certificate
     * keys.
     */
    @SuppressLint("SetTextI18n")
    internal fun initCareerTypeInfo(result: CareerTypeInfoResponse) {
        careerTypeInfo = result
        val licenses = result.data.new_lincense
        if (!licenses.isNullOrEmpty()) {
            // 只要有一个证件必传，证书类就需要上传
            certRequire = licenses.any { it.required }
        } else {
            certRequire = result.data.required
            certRequestKey = result.data.key
            tv_title_cert_type.text = result.data.title
            tv_cert_tip.text = "${result.data.title}仅用于职业认证，不会用于其他用途，我们将严格保护您的隐私"
            tv_cert_star.visibility = if(certRequire) View.VISIBLE else View.INVISIBLE
            tv_cert_sample.visibility = if(certRequestKey.equals("pc_licenses")||certRequestKey.equals("qc_licenses")||certRequestKey.equals("tc_licenses")) View.VISIBLE else View.INVISIBLE
        }
    }
    /**
     * Checks in this order: profile present, completeness (fails without a message), name of at
     * most 15 characters, and a non-empty job text. Only then is the multipart form built.
     */
    @SuppressLint("CheckResult")
    internal fun projectSava() {
        val docInfo = docInfo ?: return
        if (!inputComplete) {
            return
        }
        if (docInfo.data.doc_info.name.length > 15) {
            ToastUtil.showCommonToast("姓名不能超过15位")
            return
        }
        if (tv_job_value.text.toString().isEmpty()) {
            ToastUtil.showCommonToast("职称必填")
            return
        }

        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // 基础参数
        builder.addFormDataPart(
            "hosp_id",
            docInfo.data.doc_info.hosp_id.toString()
        )
        // Department and job rank are sent only while initProfessionLayout marks them as required.
        if (roomRequire) {
            builder.addFormDataPart(
                "dept_id",
                docInfo.data.doc_info.dept_id.toString()
            )
        }
        if (jobRequire) {
            builder.addFormDataPart(
                "job_rank",
                docInfo.data.doc_info.job_rank.toString()
            )
        }

        builder.addFormDataPart("career_id", docInfo.data.doc_info.career_id.toString())
        builder.addFormDataPart("career_name", docInfo.data.doc_info.career_name)
        builder.addFormDataPart("name", docInfo.data.doc_info.name)

        // 统一的证件字段处理，用JSON key判断不同证件类型
        careerTypeInfo?.data?.new_lincense?.forEach {
            when (it.key) {
                "id_licenses" -> {
                    // 身份证处理
                    val images =
                        docInfo.data.doc_info.new_lincense?.id_licenses?.license_img
                    if (!images.isNullOrEmpty()) {
                        for (img in images) {
                            if (img.url != "add" && !TextUtils.isEmpty(img.url)) {
                                builder.addFormDataPart("id_licenses[]", img.`object`)
                            }
                        }
                    }
                }

                "pc_licenses" -> {
                    // 执业证书处理
                    val images =
                        docInfo.data.doc_info.new_lincense?.pc_licenses?.license_img
                    if (!images.isNullOrEmpty()) {
                        for (img in images) {
                            if (img.url != "add" && !TextUtils.isEmpty(img.url)) {
                                builder.addFormDataPart("pc_licenses[]", img.`object`)
                            }
                        }
                    }
                }

                "tc_licenses" -> {
                    // 职称证书处理
                    val images =
                        docInfo.data.doc_info.new_lincense?.tc_licenses?.license_img
                    if (!images.isNullOrEmpty()) {
                        for (img in images) {
                            if (img.url != "add" && !TextUtils.isEmpty(img.url)) {
                                builder.addFormDataPart("tc_licenses[]", img.`object`)
                            }
                        }
                    }
                }

                "qc_licenses" -> {
                    // 资格证书处理
                    val images =
                        docInfo.data.doc_info.new_lincense?.qc_licenses?.license_img
                    if (!images.isNullOrEmpty()) {
                        for (img in images) {
                            if (img.url != "add" && !TextUtils.isEmpty(img.url)) {
                                builder.addFormDataPart("qc_licenses[]", img.`object`)
                            }
                        }
                    }
                }
            }
        }

        // The whole form goes in one request; ProjectSaveSubscriber handles the response.
        fromNetwork
            .hospMemberSaveNew(builder.build())
            .compose(RxActivityHelper<CommonReturn>().ioMain(this, true))
            .subscribe(
                ProjectSaveSubscriber(this)
            )
    }

    /**
     * Writes a group into a JSONArray only when its first item is a real photo. Each value goes to
     * the same index it had in the list. Example: [A, B, add] becomes [A.object, B.object].
     */
    private fun saveCertImages(
        jsonObject: JSONObject,
        paramName: String,
        images: List<ImgData>?
    ) {
        // 统一的证件照片保存逻辑
        if (!images.isNullOrEmpty() && images[0].url != "add") {
            val jsonArray = JSONArray()
            images.forEachIndexed { index, imgData ->
                if (imgData.url != "add" && !TextUtils.isEmpty(imgData.url)) {
                    jsonArray.put(index, imgData.`object`)
                }
            }
            jsonObject.put(paramName, jsonArray)
        }
    }



    /**
     * Without per-group rules, only the legacy certificate section shows. Otherwise everything is
     * hidden first and each listed key reveals its section with the server's title, star and tip;
     * if no key matched, the legacy section is shown so the screen never lacks a certificate area.
     */
    private fun updateCertVisibility() {

        val careerTypeInfo = careerTypeInfo?.data
        val newLicenses = careerTypeInfo?.new_lincense

        if (careerTypeInfo == null ||
            newLicenses == null
            ) {
            cl_cert.visibility = View.VISIBLE
            cl_id_card.visibility = View.GONE
            cl_qualification.visibility = View.GONE
            cl_title.visibility = View.GONE
            return
        }

        // 先隐藏所有证书区域
        cl_cert.visibility = View.GONE
        cl_id_card.visibility = View.GONE
        cl_qualification.visibility = View.GONE
        cl_title.visibility = View.GONE

        var atLeastOne = false

        for ( newLicense in newLicenses) {

            when (newLicense.key) {
                "id_licenses" -> {
                    atLeastOne = true
                    cl_id_card.visibility = View.VISIBLE
                    tv_id_card_star.visibility = if(newLicense.required) View.VISIBLE else View.INVISIBLE
                    tv_id_card_title.text = newLicense.title
                    // 取消身份证的温馨提示和示例
                    tv_id_card_tip.visibility = View.GONE
                    tv_id_card_sample.visibility = View.GONE
                }
                "pc_licenses" -> {
                    atLeastOne = true
                    cl_cert.visibility = View.VISIBLE
                    tv_cert_star.visibility = if(newLicense.required) View.VISIBLE else View.INVISIBLE
                    tv_title_cert_type.text = newLicense.title
                    tv_cert_tip.text = "${newLicense.title}仅用于职业认证，不会用于其他用途，我们将严格保护您的隐私"
                    tv_cert_sample.visibility = View.VISIBLE
                }
                "tc_licenses" -> {
                    atLeastOne = true
                    cl_title.visibility = View.VISIBLE
                    tv_title_star.visibility = if(newLicense.required) View.VISIBLE else View.INVISIBLE
                    tv_title_cert_title.text = newLicense.title
                    tv_title_tip.text = "${newLicense.title}仅用于职业认证，不会用于其他用途，我们将严格保护您的隐私"
                    tv_title_sample.visibility = View.VISIBLE
                }
                "qc_licenses" -> {
                    atLeastOne = true
                    cl_qualification.visibility = View.VISIBLE
                    tv_qualification_star.visibility = if(newLicense.required) View.VISIBLE else View.INVISIBLE
                    tv_qualification_title.text = newLicense.title
                    tv_qualification_tip.text = "${newLicense.title}仅用于职业认证，不会用于其他用途，我们将严格保护您的隐私"
                    tv_qualification_sample.visibility = View.VISIBLE
                }
            }

        }

        // 兜底：都找不到则显示默认的cl_cert
        if (!atLeastOne) {
            cl_cert.visibility = View.VISIBLE
        }
    }

    /**
     * initProfessionLayout must run before checkInputComplete, because it sets the department and
     * job requirement flags that the check reads. Null or empty names are shown as blank text.
     */
    @SuppressLint("SetTextI18n")
    internal fun updateViewData() {
        val docInfo = docInfo ?: return
        val docInfoDocInfo = docInfo.data.doc_info
        // 证件区域（根据新接口数据控制显示）
        updateCertVisibility()
        initAllCerts()
        tv_name_value.text = if (TextUtils.isEmpty(docInfoDocInfo.name)) "" else docInfoDocInfo.name
        tv_profession_value.text =
            if (TextUtils.isEmpty(docInfoDocInfo.career_name)) "" else docInfoDocInfo.career_name
        tv_hospital_value.text =
            if (TextUtils.isEmpty(docInfoDocInfo.hosp_name)) "" else docInfoDocInfo.hosp_name
        tv_room_value.text =
            if (TextUtils.isEmpty(docInfoDocInfo.dept_name)) "" else docInfoDocInfo.dept_name
        tv_job_value.text =
            if (TextUtils.isEmpty(docInfoDocInfo.job_rank_name)) "" else docInfoDocInfo.job_rank_name
        initProfessionLayout(docInfoDocInfo.career_name)

        checkInputComplete()
    }

    // 检查输入是否完整
    internal fun checkInputComplete() {
        val docInfo = docInfo ?: return
        inputComplete =
            !(TextUtils.isEmpty(docInfo.data.doc_info.name) ||
                    TextUtils.isEmpty(docInfo.data.doc_info.career_name) ||
                    TextUtils.isEmpty(docInfo.data.doc_info.hosp_name) ||
                    (roomRequire && TextUtils.isEmpty(docInfo.data.doc_info.dept_name)) ||
                    (jobRequire && TextUtils.isEmpty(docInfo.data.doc_info.job_rank_name)) ||
                    !checkAllCertTypesComplete()
                    )
        initSaveBtn()
    }

    // 检查所有证件类型是否符合条件
    private fun checkAllCertTypesComplete(): Boolean {


        val jsonTypeInfo = careerTypeInfo ?: return false
        val careerInfoData = jsonTypeInfo.data ?: return false
        val newLicenses = careerInfoData.new_lincense ?: return false

        for ( newLicense in newLicenses) {

            when (newLicense.key) {
                "id_licenses" -> {

                    // 必传时第一个位置不能是"add"
                    val adapter = idCardAdapter.data
                    if (newLicense.required &&
                        (adapter.isEmpty() || adapter[0].url == "add") // 第一个是add表示还未上传
                        ) {
                        return false
                    }
                }
                "pc_licenses" -> {


                    val adapter = certAdapter.data
                    // 若图片列表为空，则代表未选照片，认定非完整状态返回false
                    if (newLicense.required &&
                        (adapter.isEmpty() || adapter[0].url == "add") // 第一个是add表示还未上传
                    ) {
                        return false
                    }
                }
                "tc_licenses" -> {

                    val adapter = titleAdapter.data
                    // 若图片列表为空，则代表未选照片，认定非完整状态返回false
                    if (newLicense.required &&
                        (adapter.isEmpty() || adapter[0].url == "add") // 第一个是add表示还未上传
                    ) {
                        return false
                    }
                }
                "qc_licenses" -> {

                    val adapter = qualificationAdapter.data
                    // 若图片列表为空，则代表未选照片，认定非完整状态返回false
                    if (newLicense.required &&
                        (adapter.isEmpty() || adapter[0].url == "add") // 第一个是add表示还未上传
                    ) {
                        return false
                    }
                }
                else -> {
                    // 未知证件类型没有对应的图片列表，必传时视为未上传
                    if (newLicense.required) {
                        return false
                    }
                }
            }
        }

        return true
    }


    /**
     * The time stamp written here is what getInputData compares against its three-day window.
     */
    private fun saveInputData() {

        val docInfo = docInfo ?: return
        // 更新时间戳
        docInfo.time = System.currentTimeMillis().toString()

        // Creates the certificate container when the profile has none, so the assignments below
        // have somewhere to go.
        docInfo.data.doc_info.new_lincense?:let {
            docInfo.data.doc_info.new_lincense = DocInfoResponse.NewLicense()
        }

        val newLicenses = careerTypeInfo?.data?.new_lincense
        // 所有证书类型，直接使用新接口数据
        if (newLicenses != null) {
            for ( newLicense in newLicenses) {

                val data = DocInfoResponse.NewLicense.LicenseImgData()

                // 把 RecyclerView 的数据全部拿到来
                // 可以通过 URL 字段来过滤哪些是 “添加” 按钮，哪些是实际已上传的凭证。
                val allList=when (newLicense.key) {
                    "id_licenses" -> idCardAdapter.data
                    "pc_licenses" -> certAdapter.data
                    "tc_licenses" -> titleAdapter.data
                    "qc_licenses" -> qualificationAdapter.data
                    else -> ArrayList()
                }

                // The draft keeps only real photos from the adapter; placeholders are added back
                // when it is restored. Groups not listed in the rules keep their previous data.
                data.license_img=allList.filter { it.url!="add" }



                when (newLicense.key) {
                    "id_licenses" -> {
                        docInfo.data.doc_info.new_lincense.id_licenses=data
                    }
                    "pc_licenses" -> {
                        docInfo.data.doc_info.new_lincense.pc_licenses=data
                    }
                    "tc_licenses" -> {
                        docInfo.data.doc_info.new_lincense.tc_licenses=data
                    }
                    "qc_licenses" -> {
                        docInfo.data.doc_info.new_lincense.qc_licenses=data

                    }
                }

            }
        }
        // The whole model is stored as JSON and the screen closes right after.
        SharePreUtils.saveProfessionAuthActivity(this, Gson().toJson(docInfo))

        finish()
    }

    // 设置保存按钮的状态
    internal fun initSaveBtn() {
        if(isEdit){
            v_mask.visibility = View.GONE
            tv_submit.text = "提交"
            if (inputComplete) {
                tv_submit.shapeDrawableBuilder.setSolidColor(Color.parseColor("#FFF7830D"))
                    .setRadius(resources.getDimension(R.dimen.dp_8)).intoBackground()
            } else {
                tv_submit.shapeDrawableBuilder.setSolidColor(Color.parseColor("#66F7830D"))
                    .setRadius(resources.getDimension(R.dimen.dp_8)).intoBackground()
            }
        }else{
            v_mask.visibility = View.VISIBLE
            tv_submit.text = "修改"
            tv_submit.shapeDrawableBuilder.setSolidColor(Color.parseColor("#FFF7830D"))
                .setRadius(resources.getDimension(R.dimen.dp_8)).intoBackground()
        }

    }

    /**
     * Binds only the practising-licence list; initAllCertViews binds all four.
     */
    private fun initList() {
        rv_cert.layoutManager = GridLayoutManager(this, 2)
        rv_cert.addItemDecoration(CommonItemDivider(0, 30))
        rv_cert.adapter = certAdapter
    }

    /**
     * 上传单张图片
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun uploadSingleImg(
        path: String,
        mySubscribe: MySubscribe<SingleFileUploadResponse>
    ) {


        // One file per request under the form field "file", sent as application/octet-stream. The
        // file name is URL-encoded in UTF-8, so for example "a b.jpg" is sent as "a+b.jpg".
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        val file = File(path)
        val requestBody =
            file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        builder.addFormDataPart(
            "file",
            URLEncoder.encode(file.name, "UTF-8"),
            requestBody
        )

        fromNetwork
            .licenseSaveSingle(builder.build())
            .compose(
                RxActivityHelper<SingleFileUploadResponse>().ioMain(this, false)
            )
            .subscribe(mySubscribe)
    }

    /**
     * An open full-screen viewer takes the back press first; only then does isBackSave decide
     * between caching a draft and closing.
     */
    override fun onBackPressed() {
        // 查看大图，先关掉大图
        if (iwHelper.handleBackPressed()) return

        if (isBackSave) {
            saveInputData()
        } else {
            finish()
        }
    }

    /**
     * 获取输入信息
     * @param nowTimeStamp 当前时间戳
     * @return 缓存在三天内时返回true
     */
    internal fun getInputData(nowTimeStamp: String): Boolean {

        // Restores a cached draft when its stamp is at most 3 × 24 × 60 × 60 = 259200 seconds
        // older than nowTimeStamp. Example: a gap of 100,000,000 ms is 100,000 s and is restored;
        // an empty stamp or an empty cache returns false. Both stamps go through toLong, so
        // non-numeric text throws NumberFormatException. A restore replaces docInfo entirely and
        // returns true even when no rules are loaded to refresh the adapters.
        val dataCache = SharePreUtils.getCurrentUserProfessionAuthActivity(this)
        if (!TextUtils.isEmpty(dataCache)) {
            val docInfo = Gson().fromJson(dataCache, DocInfoResponse::class.java)
            var time: Long
            if (!TextUtils.isEmpty(nowTimeStamp)) {
                time = nowTimeStamp.toLong()
                val cacheTime = docInfo.time.toLong()
                var retention = (time - cacheTime) / 1000
                if (retention <= 3 * 24 * 60 * 60) {
                    // 缓存时间在三天内
                    // 证件照片信息
                    this.docInfo = docInfo
                    // 其他信息放在界面获取数据时读取
                    // 初始化证件
                    val newLicenses = careerTypeInfo?.data?.new_lincense
                    if (newLicenses != null) {
                        for (license in newLicenses) {
                            val images = when (license.key) {
                                "pc_licenses" -> this.docInfo?.data?.doc_info?.new_lincense?.pc_licenses?.license_img
                                    ?: ArrayList()

                                "tc_licenses" -> this.docInfo?.data?.doc_info?.new_lincense?.tc_licenses?.license_img
                                    ?: ArrayList()

                                "qc_licenses" -> this.docInfo?.data?.doc_info?.new_lincense?.qc_licenses?.license_img
                                    ?: ArrayList()

                                "id_licenses" -> this.docInfo?.data?.doc_info?.new_lincense?.id_licenses?.license_img
                                    ?: ArrayList()

                                else -> ArrayList()
                            }
                            // The adapter gets a copy, so the placeholder appended here never
                            // enters the cached model lists; no cap is applied, so a full group
                            // still gains a placeholder.
                            val imagesCopy: MutableList<ImgData> = images.toMutableList()
                            var isContainsAdd = false
                            for (imgData in imagesCopy) {
                                if (imgData.url == "add") {
                                    isContainsAdd = true
                                    break
                                }
                            }
                            if (!isContainsAdd) {
                                imagesCopy.add(ImgData("add"))
                            }
                            when (license.key) {
                                "pc_licenses" -> certAdapter.setNewInstance(imagesCopy)
                                "tc_licenses" -> titleAdapter.setNewInstance(imagesCopy)
                                "qc_licenses" -> qualificationAdapter.setNewInstance(imagesCopy)
                                "id_licenses" -> idCardAdapter.setNewInstance(imagesCopy)
                            }
                        }
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Created on first use: the full-screen image viewer loads pictures through ImageWatcherUtil's
     * Glide loader and shows error_picture when loading fails. A status-bar offset is applied only
     * below Lollipop, and it is 0 otherwise.
     */
    private val iwHelper: ImageWatcherHelper by lazy {
        ImageWatcherHelper.with(this, ImageWatcherUtil.glideSimpleLoader)
            .setTranslucentStatus(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) StatusBarUtil.getStatusBarHeight(
                this
            ) else 0)
            .setErrorImageRes(R.mipmap.error_picture)
    }

    /**
     * True when any item's url equals "add"; the whole list is scanned even after a match.
     */
    fun isContainsAdd(urls: List<ImgData>): Boolean {
        var adds = false
        for (i in urls.indices) {
            if (!TextUtils.isEmpty(urls[i].url) && urls[i].url == "add") {
                adds = true
            }
        }
        return adds
    }

    /**
     * Numbers real photos in descending order, using the full size including the placeholder.
     * Example: [A, B, add] gives A.index = 3 and B.index = 2, and the placeholder is left as it
     * was.
     */
    private fun reSetImgsPos(imgDatas: List<ImgData>) {
        // imgDatas数据顺序应该是添加类型的数据放在最后
        for (i in imgDatas.indices) {
            if (imgDatas[i].url != "add") {
                imgDatas[i].index = imgDatas.size - i
            }
        }
    }
}
