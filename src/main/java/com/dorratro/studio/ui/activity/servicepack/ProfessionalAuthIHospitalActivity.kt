/*
 * Collects a doctor's professional certification data and submits it with assessSave, optionally
 * including the extra details needed to open the internet hospital. docInfo, the response fetched
 * from assessInfo, is the working copy: text fields are filled from it, picture grids are bound to
 * its lists, and the selector callbacks, text watchers and upload subscribers write back into it.
 * Picture lists mark an empty slot with an entry whose url is "add". initImgs keeps one such slot
 * at the end of each list while there is room, and checkInputComplete reads that slot to decide
 * whether a list is empty. After almost every change, checkInputComplete recomputes inputComplete
 * and recolours the submit button. On back, the form can be stored as JSON in shared preferences,
 * and getInputData reads it back while it is under three days old.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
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
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.AgreementListInfo
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.servicepack.ProfessionalAuthIHospitalSavaResponse
import com.zxing.utils.ImageWatcherUtil
import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnChildItemClick
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.CareerTypeInfoResponse
import com.dorratro.doctor.entity.servicepack.ProfessionalAuthIHospitalRequest
import com.dorratro.doctor.entity.servicepack.ProfessionalAuthIHospitalResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.AppUtils
import com.dorratro.doctor.utils.FilePath
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.ProgressDialogUtil
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.Utils
import com.dorratro.doctor.view.TitlebarView
import com.dorratro.studio.model.ImgData
import com.dorratro.studio.model.SingleFileUploadResponse
import com.dorratro.studio.ui.activity.adapter.ProfessionAuthCertAdapter
import com.dorratro.studio.ui.activity.applyproject.adapter.NewProjectCardContentAdapter

import kotlinx.android.synthetic.main.activity_professional_auth_internet_hospital.*

import java.io.File
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * 互联网医院专业认证
 */
class ProfessionalAuthIHospitalActivity : BaseNewActivity() {
    /**
     * The synthetic view properties used throughout the class (sv_content, tv_submit, rv_cert and
     * others) are resolved from this layout.
     */
    override fun getLayout(): Int = R.layout.activity_professional_auth_internet_hospital

    /**
     * The working copy of the assessment response. It stays null until assessInfo returns, and
     * most click handlers below dereference it with !!, so they need that fetch to have completed.
     * Every edit on the page ends up in this object, and both projectSava and saveInputData read
     * from it.
     */
    var docInfo: ProfessionalAuthIHospitalResponse? = null

    lateinit var careerId: String

    /**
     * These hold the picked front and back ID-card pictures, and null means that side is still
     * empty. When the switch is on, checkInputComplete treats either being null as incomplete.
     * projectSava sends their `object` values, front first and then back.
     */
    var frontUri: ImgData? = null
    var backUri: ImgData? = null

    /**
     * One full-screen viewer serves every grid and every sample button. It is created on first
     * use, and onBackPressed asks it whether it consumed the back press.
     */
    val iwHelper: ImageWatcherHelper by lazy {
        ImageWatcherHelper.with(this, ImageWatcherUtil.glideSimpleLoader)
    }

    /**
     * The order matters. cardContentAdapter is lateinit and only initCardView assigns it, so
     * updateViewData, which runs from the assessInfo result, relies on this method having finished
     * first. initList binds the grids before any data is set on them.
     */
    override fun initEventAndData() {
        sv_content.scrollTo(0, 0)
        // 获取认证信息
        initIntentData()
        // 初始化rv
        initList()
        // Wires every click handler. This is also where the three lazy certificate adapters are
        // first touched.
        initListener()
        // Fetches the agreement list, so that ids can be sent as read when the form is submitted.
        initAgreement()
        initCardView()
    }

    /**
     * The two cells backing the ID-card grid: index 0 is the front and index 1 is the back, and a
     * cell whose url is "add" is shown as empty. updateViewData replaces the contents with the
     * entries of ehosp_info.id_licenses.
     */
    val idCards = mutableListOf<ImgData>()
    private fun initCardView() {
        // Two placeholders let both cells render before the server data arrives.
        idCards.add(ImgData("add"))
        idCards.add(ImgData("add"))
        rv_cardinfo_outer.layoutManager = GridLayoutManager(this, 2)
        cardContentAdapter =
            NewProjectCardContentAdapter(this, "id_licenses", idCards)
        rv_cardinfo_outer.addItemDecoration(CommonItemDivider(0, 30))
        rv_cardinfo_outer.adapter = cardContentAdapter
        // Only these three child views are routed to the handler below: the add area, the delete
        // button and the picture itself.
        cardContentAdapter.addChildClickViewIds(R.id.v_add_click, R.id.tv_delete, R.id.iv_cert)
        cardContentAdapter.singleOnChildItemClick { _, view, position ->
            // 这里执行带有控件点击事件的方法
            val bean = cardContentAdapter.data[position]
            when (view.id) {
                // 添加
                R.id.v_add_click -> {
                    // Position 0 is the front cell and position 1 the back cell.
                    choosePic(1, if (position == 0) REQUEST_CODE_ID_CARD_FRONT else REQUEST_CODE_ID_CARD_BACK)
                }
                // 查看大图
                R.id.iv_cert -> {
                    // 显示多张图
                    val imgUrlList = mutableListOf<String>()
                    // Only real pictures are collected, so the viewer's start index is the tapped
                    // picture's position among real pictures. For example, with idCards [add, B],
                    // tapping B gives the list [B] and index 0.
                    idCards.forEach {
                        if (it.url != "add") {
                            imgUrlList.add(it.url)
                        }
                    }
                    iwHelper.show(imgUrlList.map { Uri.parse(it) }, imgUrlList.indexOf(bean.url))
                }
                // 清空删除
                R.id.tv_delete -> {
                    // Deleting resets both frontUri/backUri and the cell's url. The cells share
                    // their ImgData objects with ehosp_info.id_licenses, so that list also sees
                    // the side as "add".
                    if (position == 0) {
                        frontUri = null
                        idCards[0].url = "add"
                    } else if (position == 1) {
                        backUri = null
                        idCards[1].url = "add"
                    }

                    // Recomputing after the delete matters because, with the switch on, a missing
                    // side makes the form incomplete.
                    cardContentAdapter.notifyItemChanged(position)
                    checkInputComplete()
                }
            }
        }
    }

    override fun onListen() {
        // Each watcher also keeps docInfo's ID number and mail in step with the fields.
        et_id_card_num.addTextChangedListener(IdCardNumWatcher(this))
        et_mail.addTextChangedListener(MailWatcher(this))
    }

    /**
     * inputComplete starts out true, so the button is first drawn in the full colour until
     * checkInputComplete runs with real data.
     */
    private fun initIntentData() {
        initSaveBtn()
        fromNetwork.assessInfo()
            .compose(RxActivityHelper<ProfessionalAuthIHospitalResponse>().ioMain(this, false))
            // Sets docInfo, isCert (is_cert == 1) and the career's certificate type, then fills the
            // page; with no name yet a draft saved on leaving (under three days old) takes its place.
            .subscribe(IntentDataSubscriber(this))
    }

    /**
     * These flags say whether department and job rank count as required in checkInputComplete.
     * initProfessionLayout resets both to true and clears them only when a career is set and
     * isCert is false.
     */
    private var roomRequire = true
    private var jobRequire = true
    private fun initListener() {
        tbv.setOnViewClick(TitleBarClickListener(this))
        // Ticking or clearing the agreement checkbox counts toward completeness only while the
        // internet-hospital switch is on.
        cb_agreement.findViewById<CheckBox>(R.id.agree_cb)
            .setOnCheckedChangeListener { _, _ -> checkInputComplete() }
        // 互联网医疗 开关 的开关点击事件
        switch_is_open_auth_doctor.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ll_auth_doctor_content.visibility = View.VISIBLE
            } else {
                ll_auth_doctor_content.visibility = View.GONE
            }
            // The switch picks the branch of checkInputComplete. When it is on, the ID number,
            // mail, both ID sides, the agreement and a first picture in the internet qualification
            // list are required as well, plus one in the title list when isIs_job_rank_cert is
            // set.
            checkInputComplete()
        }

        // An ID-card side not picked yet opens the picker; a picked one opens in the viewer, or
        // loads again if its picture failed to load.
        img_id_card_front.setOnClickListener(FrontCardClickListener(img_id_card_front, 800, this))
        img_id_card_back.setOnClickListener(BackCardClickListener(img_id_card_back, 800, this))
        // Replaces the front side directly. The picker allows one picture, and the upload result
        // overwrites the current front.
        tv_change_front.singleClick {
            choosePic(1, REQUEST_CODE_ID_CARD_FRONT)
        }
        tv_change_back.singleClick {
            choosePic(1, REQUEST_CODE_ID_CARD_BACK)
        }
        // Unlike the grid's add slot, this entry point always allows a single picture for the
        // title-certificate list.
        tv_tc_licenses_sample.singleClick {
            choosePic(1, REQUEST_CODE_TC_LICENSES_ADD)
        }
        // This grid edits the internet title certificates, which initData binds to
        // ehosp_info.tc_licenses.
        tcLicensesImgAdapter.addChildClickViewIds(
            R.id.v_click_add,
            R.id.tv_delete,
            R.id.iv_cert
        )
        tcLicensesImgAdapter.singleOnChildItemClick { _, view, position ->
            // 这里执行带有控件点击事件的方法
            val bean = tcLicensesImgAdapter.data[position]
            // The add limit is maxPic - size + 1 because the list includes its "add" slot. With
            // maxPic 4 and two pictures plus the slot (size 3), the picker allows 2 more.
            when (view.id) {
                // 添加
                R.id.v_click_add -> choosePic(
                    maxPic - tcLicensesImgAdapter.data.size + 1,
                    REQUEST_CODE_TC_LICENSES_ADD
                )
                // 查看大图
                R.id.iv_cert -> {
                    // 显示多张图
                    val imgUrlList = mutableListOf<String>()
                    for (temp in tcLicensesImgAdapter.data) {
                        if (temp.url != "add") {
                            imgUrlList.add(temp.url)
                        }
                    }
                    iwHelper.show(imgUrlList.map { Uri.parse(it) }, imgUrlList.indexOf(bean.url))
                }
                // 清空删除
                R.id.tv_delete -> {
                    // After removing the tapped picture, a trailing "add" slot is dropped and a
                    // fresh one appended, so the list ends with exactly one slot. For example, [A,
                    // B, add] with A deleted becomes [B, add], then [B], then [B, add]. A full
                    // list [A, B, C, D] with B deleted becomes [A, C, D, add].
                    tcLicensesImgAdapter.data.removeAt(position)
                    val imgData = ImgData("add")
                    imgData.`object` = ""
                    if (tcLicensesImgAdapter.data.size > 0 && tcLicensesImgAdapter.data[tcLicensesImgAdapter.data.size - 1].url == "add") {
                        tcLicensesImgAdapter.data.removeAt(tcLicensesImgAdapter.data.size - 1)
                    }
                    tcLicensesImgAdapter.addData(imgData)
                    // A full refresh is used because the delete changes both positions and the
                    // list size.
                    tcLicensesImgAdapter.notifyDataSetChanged()
                    checkInputComplete()
                }
            }
        }
        // The limit counts the list's "add" slot in the same way as the grid's add cell.
        tv_cl_certificate_sample.singleClick {
            choosePic(maxPic - certificateImgAdapter.data.size + 1, REQUEST_CODE_CERT_ADD)
        }
        certificateImgAdapter.addChildClickViewIds(
            R.id.v_click_add,
            R.id.tv_delete,
            R.id.iv_cert
        )
        // This grid uses the same add, view and delete handling for the internet qualification
        // certificates (ehosp_info.qc_licenses). Its pictures upload under REQUEST_CODE_CERT_ADD.
        certificateImgAdapter.singleOnChildItemClick { _, view, position ->
            // 这里执行带有控件点击事件的方法
            val bean = certificateImgAdapter.data[position]
            when (view.id) {
                // 添加
                R.id.v_click_add -> choosePic(
                    maxPic - certificateImgAdapter.data.size + 1,
                    REQUEST_CODE_CERT_ADD
                )
                // 查看大图
                R.id.iv_cert -> {
                    // 显示多张图
                    val imgUrlList = mutableListOf<String>()
                    for (temp in certificateImgAdapter.data) {
                        if (temp.url != "add") {
                            imgUrlList.add(temp.url)
                        }
                    }
                    iwHelper.show(imgUrlList.map { Uri.parse(it) }, imgUrlList.indexOf(bean.url))
                }
                // 清空删除
                R.id.tv_delete -> {
                    certificateImgAdapter.data.removeAt(position)
                    val imgData = ImgData("add")
                    imgData.`object` = ""
                    if (certificateImgAdapter.data.size > 0 && certificateImgAdapter.data[certificateImgAdapter.data.size - 1].url == "add") {
                        certificateImgAdapter.data.removeAt(certificateImgAdapter.data.size - 1)
                    }
                    certificateImgAdapter.addData(imgData)
                    certificateImgAdapter.notifyDataSetChanged()
                    checkInputComplete()
                }
            }
        }
        // This grid is the first certificate area, bound to doc_info.license_img. Its uploads use
        // REQUEST_CODE_LICENSE_ADD, and projectSava sends its pictures to the list chosen by
        // certRequestKey.
        certAdapter.addChildClickViewIds(R.id.v_click_add, R.id.tv_delete, R.id.iv_cert)
        certAdapter.singleOnChildItemClick { _, view, position ->
            // 这里执行带有控件点击事件的方法
            val bean = certAdapter.data[position]
            when (view.id) {
                // 添加
                R.id.v_click_add -> choosePic(
                    maxPic - certAdapter.data.size + 1,
                    REQUEST_CODE_LICENSE_ADD
                )
                // 查看大图
                R.id.iv_cert -> {
                    // 显示多张图
                    val imgUrlList = mutableListOf<String>()
                    for (temp in certAdapter.data) {
                        if (temp.url != "add") {
                            imgUrlList.add(temp.url)
                        }
                    }
                    iwHelper.show(imgUrlList.map { Uri.parse(it) }, imgUrlList.indexOf(bean.url))
                }
                // 清空删除
                R.id.tv_delete -> {
                    certAdapter.data.removeAt(position)
                    val imgData = ImgData("add")
                    imgData.`object` = ""
                    if (certAdapter.data.size > 0 && certAdapter.data[certAdapter.data.size - 1].url == "add") {
                        certAdapter.data.removeAt(certAdapter.data.size - 1)
                    }
                    certAdapter.addData(imgData)
                    certAdapter.notifyDataSetChanged()
                    checkInputComplete()
                }
            }
        }
        // The sample picture is chosen by the current career's certificate key, and any other key
        // shows nothing. certRequestKey is lateinit and is assigned in initCareerTypeInfo, so this
        // handler depends on that having run.
        tv_cert_sample.singleClick {
            if ("id_licenses" == certRequestKey) {
                iwHelper.show(listOf(Uri.parse("https://static.example/image/common/idNumExample2.png")), 0)
            } else if ("pc_licenses" == certRequestKey) {
                iwHelper.show(listOf(Uri.parse("https://static.example/image/common/certificateExample_pc.png")), 0)
            } else if ("qc_licenses" == certRequestKey) {
                iwHelper.show(listOf(Uri.parse("https://static.example/image/common/certificateExample_qc.png")), 0)
            } else if ("tc_licenses" == certRequestKey) {
                //职称证书
                iwHelper.show(listOf(Uri.parse("https://static.example/image/common/certificateExample_tc.png")), 0)
            }
        }

        // Fetches assessInfo again and replaces docInfo with the server copy. Any edits held only
        // in docInfo, such as the hospital, department or pictures, are replaced, and initData
        // then redraws the fields and grids. Unlike the first load, isCert and the certificate
        // type are left as they are.
        cl_name.singleClick {
            fromNetwork.assessInfo()
                .compose(RxActivityHelper<ProfessionalAuthIHospitalResponse>().ioMain(this@ProfessionalAuthIHospitalActivity, false))
                .subscribe(object :
                    MySubscribe<ProfessionalAuthIHospitalResponse>(this@ProfessionalAuthIHospitalActivity, false) {
                    override fun success(baseResponse: ProfessionalAuthIHospitalResponse) {
                        docInfo = baseResponse
                        initData()
                        checkInputComplete()
                        Log.d("ddddd", "当前认证信息为===$docInfo")
                    }
                })
        }
        cl_profession.singleClick {
            selectJob()
        }
        // Only the hospital is picked here. The existing hospital is passed in as the starting
        // selection, and the department and job arguments are left empty.
        cl_hospital.singleClick {
            // 只需选择医院id 不需要科室信息 直接跳转
            JumpHelper.jumpSelect(
                this@ProfessionalAuthIHospitalActivity,
                docInfo!!.data.doc_info.career_id,
                docInfo!!.data.doc_info.hosp_id,
                docInfo!!.data.doc_info.hosp_name,
                "",
                "",
                if (docInfo!!.data.is_ehosp == 1) "" else "id_licenses"
            ) { job: String?, hospId: String?, hospName: String?, deptId: String? ->
                docInfo!!.data.doc_info.hosp_id = hospId
                docInfo!!.data.doc_info.hosp_name = hospName
                tv_hospital_value.text = hospName
                // For a career that can open the internet hospital, changing the hospital empties
                // the uploaded licence pictures. initData then gives license_img a new "add" slot
                // through initImgs, and initProfessionLayout reapplies visibility and the required
                // flags.
                if (docInfo!!.data.is_ehosp == 1) {
                    docInfo!!.data.doc_info.license_img.clear()
                    initData()
                    initProfessionLayout(docInfo!!.data.doc_info.career_name)
                }
                checkInputComplete()
            }
        }
        cl_room.singleClick {
            JumpHelper.jumpSelect(
                this@ProfessionalAuthIHospitalActivity,
                docInfo!!.data.doc_info.career_id,
                docInfo!!.data.doc_info.hosp_id,
                docInfo!!.data.doc_info.hosp_name,
                docInfo!!.data.doc_info.dept_id,
                docInfo!!.data.doc_info.dept_name,
                if (docInfo!!.data.is_ehosp == 1) "" else "id_licenses"
            ) { job: String?, hospId: String?, hospName: String?, deptId: String? ->
                docInfo!!.data.doc_info.dept_id = deptId
                // Only the department id arrives as a callback argument. The name is read from
                // JumpHelper.pickedDeptName, which is state held on JumpHelper.
                docInfo!!.data.doc_info.dept_name = JumpHelper.pickedDeptName
                tv_room_value.text = JumpHelper.pickedDeptName
                if (docInfo!!.data.is_ehosp == 1) {
                    docInfo!!.data.doc_info.license_img.clear()
                    initData()
                    initProfessionLayout(docInfo!!.data.doc_info.career_name)
                }
                checkInputComplete()
            }
        }
        cl_job.singleClick {
            JumpHelper.jumpSelect(
                this@ProfessionalAuthIHospitalActivity,
                docInfo!!.data.doc_info.career_id,
                docInfo!!.data.doc_info.hosp_id,
                docInfo!!.data.doc_info.hosp_name,
                docInfo!!.data.doc_info.dept_id,
                docInfo!!.data.doc_info.dept_name,
                if (docInfo!!.data.is_ehosp == 1) "" else "id_licenses"
            ) { job: String?, hospId: String?, hospName: String?, deptId: String? ->
                docInfo!!.data.doc_info.job_rank = job
                // As with the department, the rank code comes from the job argument and its
                // display name from JumpHelper.pickedJobName.
                docInfo!!.data.doc_info.job_rank_name = JumpHelper.pickedJobName
                tv_job_value.text = JumpHelper.pickedJobName
                if (docInfo!!.data.is_ehosp == 1) {
                    docInfo!!.data.doc_info.license_img.clear()
                    initData()
                    initProfessionLayout(docInfo!!.data.doc_info.career_name)
                }
                checkInputComplete()
            }
        }
        // The button is only recoloured, never disabled, so an incomplete form reaches projectSava
        // and returns there without any message.
        tv_submit.singleClick {
            projectSava()
        }
    }

    /**
     * Loads the career list and opens the profession picker. A pick updates the career in docInfo
     * and redraws the layout, then fetches that career's certificate type.
     */
    private fun selectJob() {
        fromNetwork.assessCareer()
            .compose(RxActivityHelper<ProfessionResponse>().ioMain(this@ProfessionalAuthIHospitalActivity, false))
            .subscribe(object : MySubscribe<ProfessionResponse>(this@ProfessionalAuthIHospitalActivity, false) {
                override fun success(entity: ProfessionResponse) {
                    JumpHelper.jumpProfession(
                        this@ProfessionalAuthIHospitalActivity,
                        "requestCode",
                        entity.data
                    ) { professionName: String?, professionID: String? ->
                        docInfo!!.data.doc_info.career_name = professionName
                        docInfo!!.data.doc_info.career_id = professionID
                        tv_profession_value.text = professionName
                        // professionName and professionID are forced non-null here.
                        initProfessionLayout(professionName!!)
                        checkInputComplete()
                        // 调用接口获取 当前职业信息的 证书材料
                        getCertType(professionID!!) { t: CareerTypeInfoResponse? ->
                            isCert = false
                            docInfo!!.data.ehosp_info.qc_licenses.clear()
                            docInfo!!.data.ehosp_info.tc_licenses.clear()
                            docInfo!!.data.ehosp_info.pc_licenses.clear()
                            initCareerTypeInfo(t!!)
                        }
                    }
                }
            })
    }

    /*
     * 初始化以及后续职业证书信息变更，需要走获取资质接口
     * */
    private var certRequire = true
    /**
     * certRequire comes from the career type's required flag and decides whether license_img must
     * hold a picture. certRequestKey decides which request list each license_img picture goes to
     * in projectSava and which sample picture is shown.
     */
    lateinit var certRequestKey: String
    /**
     * Fetches the certificate type for careerId, showing the progress dialog. The callback runs
     * only when the response carries data, so with null data the previous key and required flag
     * stay in place.
     */
    fun getCertType(
        careerId: String,
        iResultCallback: iResult1ParamCallback<CareerTypeInfoResponse>
    ) {
        fromNetwork.getCareerTypeInfo(careerId)
            .compose(RxActivityHelper<CareerTypeInfoResponse>().ioMain(this@ProfessionalAuthIHospitalActivity, true))
            .subscribe(object : MySubscribe<CareerTypeInfoResponse>(this@ProfessionalAuthIHospitalActivity, true) {
                override fun success(mBaseResponse: CareerTypeInfoResponse) {
                    if (mBaseResponse.data == null) return
                    iResultCallback.callback(mBaseResponse)
                }
            })
    }

    /**
     * Takes the picture cap from audit_license_num, normalises the lists through initImgs, fills
     * the text fields, and binds each certificate adapter to its list in docInfo. The qc and tc
     * grids are rebound only when those lists are non-null.
     */
    fun initData() {
        docInfo?.let {
            maxPic = it.data.audit_license_num
            initImgs()
            updateViewData()
            certAdapter.setNewInstance(it.data.doc_info.license_img)
            if (it.data.ehosp_info.qc_licenses != null) {
                certificateImgAdapter.setNewInstance(it.data.ehosp_info.qc_licenses)
            }
            if (it.data.ehosp_info.tc_licenses != null) {
                tcLicensesImgAdapter.setNewInstance(it.data.ehosp_info.tc_licenses)
            }
        }
    }

    /*
     * 各图片列表未满时补一个添加位，超出上限时去掉末尾
     * */
    fun initImgs() {
        // Each list gets one trailing "add" slot when it is below maxPic and holds none. A list
        // over maxPic loses only its last entry on each call. For example, with maxPic 4, [A, B]
        // becomes [A, B, add]. [A, B, C, D, add], as produced when an upload fills the last place
        // before the slot, already has a slot and has size 5 > 4, so the trailing slot is removed.
        docInfo?.let { info ->
            if (info.data.doc_info.license_img == null) {
                info.data.doc_info.license_img = ArrayList()
            }
            val imgDatas = info.data.doc_info.license_img
            if (imgDatas.size < maxPic && !isContainsAdd(imgDatas)) {
                info.data.doc_info.license_img.add(ImgData("add"))
            }
            // A cap of 0 from the server is replaced with 4, and the qc and tc lists are checked
            // against that value.
            if (maxPic == 0) {
                maxPic = 4
            }
            if (imgDatas.size > maxPic) {
                imgDatas.removeAt(imgDatas.size - 1)
            }
            // The qc and tc lists are normalised only when ehosp_info is present. A null list is
            // replaced with an empty one, which then receives the "add" slot.
            if (info.data.ehosp_info != null) {
                if (info.data.ehosp_info.qc_licenses == null) {
                    info.data.ehosp_info.qc_licenses = ArrayList()
                }
                val imgEhospInfoDatas = info.data.ehosp_info.qc_licenses
                if (imgEhospInfoDatas.size < maxPic && !isContainsAdd(imgEhospInfoDatas)) {
                    info.data.ehosp_info.qc_licenses.add(ImgData("add"))
                }
                if (imgEhospInfoDatas.size > maxPic) {
                    imgEhospInfoDatas.removeAt(imgEhospInfoDatas.size - 1)
                }
            }
            if (info.data.ehosp_info != null) {
                if (info.data.ehosp_info.tc_licenses == null) {
                    info.data.ehosp_info.tc_licenses = ArrayList()
                }
                val tcLicensesDatas = info.data.ehosp_info.tc_licenses
                if (tcLicensesDatas.size < maxPic && !isContainsAdd(tcLicensesDatas)) {
                    info.data.ehosp_info.tc_licenses.add(ImgData("add"))
                }
                if (tcLicensesDatas.size > maxPic) {
                    tcLicensesDatas.removeAt(tcLicensesDatas.size - 1)
                }
            }
        }
    }

    /**
     * Returns true if any entry, wherever it sits, has the url "add". An empty list gives false,
     * so initImgs would add a slot to it.
     */
    fun isContainsAdd(urls: List<ImgData>): Boolean {
        var containsAdd = false
        for (i in urls.indices) {
            if (!TextUtils.isEmpty(urls[i].url) && urls[i].url == "add") {
                containsAdd = true
            }
        }
        return containsAdd
    }

    /**
     * Applies the career's certificate type. The star shows only when the pictures are required.
     * The sample button shows for the pc, qc and tc keys and stays invisible for id_licenses and
     * any other key.
     */
    fun initCareerTypeInfo(result: CareerTypeInfoResponse) {
        certRequire = result.data.required
        certRequestKey = result.data.key
        tv_title_cert_type.text = result.data.title
        tv_cert_star.visibility = if (certRequire) View.VISIBLE else View.INVISIBLE
        tv_cert_sample.visibility =
            if ("pc_licenses" == certRequestKey || "qc_licenses" == certRequestKey || "tc_licenses" == certRequestKey) View.VISIBLE else View.INVISIBLE
    }

    private fun projectSava() {
        // An incomplete form, or one with no data yet, returns silently. The button colour is the
        // only sign of this.
        if (docInfo == null || !inputComplete) {
            return
        }
        // This check counts characters of the name, so for example a 16-character name is refused
        // with a toast.
        if (docInfo!!.data.doc_info.name.length > 15) {
            ToastUtil.showCommonToast("姓名不能超过15位")
            return
        }

        // 认证
        var dept_id = ""
        var job_rank = ""
        var job_rank_img: MutableList<String> = mutableListOf()
        var id_licenses: MutableList<String> = mutableListOf()
        var id_no = ""
        var mail = ""
        var qc_licenses: MutableList<String> = mutableListOf()
        var tc_licenses: MutableList<String> = mutableListOf()
        // When is_ehosp is 1, license_img pictures are always sent as job_rank_img. The ID number,
        // mail, ID pictures and internet certificates are added only while the switch is on.
        // Otherwise the pictures go to whichever list certRequestKey names.
        if (docInfo?.data?.is_ehosp == 1) {
            dept_id = docInfo!!.data.doc_info.dept_id
            job_rank = docInfo!!.data.doc_info.job_rank
            // 新资质
            if (docInfo!!.data.doc_info.license_img[0].url != "add") {
                for (data in docInfo!!.data.doc_info.license_img) {
                    if (data.url != "add" && !TextUtils.isEmpty(data.url)) {
                        // The request carries each picture's `object` value, not its display url.
                        job_rank_img.add(data.`object`)
                    }
                }
            }
            // The checks run in order: ID number, empty mail, mail over 50 characters, then mail
            // format. The first failure shows a toast and stops before anything is sent. Length is
            // measured on the untrimmed text and format on the trimmed text, and the untrimmed
            // text is what gets sent.
            if (switch_is_open_auth_doctor.isChecked) {
                //身份证号不能为空
                id_no = et_id_card_num.text.toString()
                if (!Utils.isTrueIdCard(id_no)) {
                    val toast = Toast.makeText(this, "请输入正确的身份证号码", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }
                // 邮箱
                mail = et_mail.text.toString()
                if (TextUtils.isEmpty(mail)) {
                    val toast = Toast.makeText(this, "请输入邮箱地址", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }
                if (mail.length > 50) {
                    showToast("邮箱不能超过50个字符")
                    return
                }

                if (!Utils.isTrueEmail(mail.trim())) {
                    val toast = Toast.makeText(this, "请输入正确的邮箱", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }

                // 身份证正面
                if (frontUri?.`object` != null) {
                    id_licenses.add(frontUri!!.`object`)
                }
                // 身份证反面
                if (backUri?.`object` != null) {
                    id_licenses.add(backUri!!.`object`)
                }

                // 互联网资格证
                for (data in certificateImgAdapter.data) {
                    if (data.url != "add") {
                        qc_licenses.add(data.`object`)
                    }
                }
                // 互联网职称
                for (data in tcLicensesImgAdapter.data) {
                    if (data.url != "add") {
                        tc_licenses.add(data.`object`)
                    }
                }
            }
        } else {
            // This branch differs from the one below only in sending dept_id and job_rank. Without
            // isCert, both stay "".
            if (isCert) {
                dept_id = docInfo!!.data.doc_info.dept_id
                job_rank = docInfo!!.data.doc_info.job_rank

                if (docInfo!!.data.doc_info.license_img[0].url != "add") {
                    for (data in docInfo!!.data.doc_info.license_img) {
                        if (data.url != "add" && !TextUtils.isEmpty(data.url)) {
                            // For example, key "pc_licenses" sends these pictures as job_rank_img.
                            // A key outside the four listed ones sends none of them.
                            when (certRequestKey) {
                                "id_licenses" -> {
                                    id_licenses.add(data.`object`)
                                }
                                "pc_licenses" -> {
                                    job_rank_img.add(data.`object`)
                                }
                                "qc_licenses" -> {
                                    qc_licenses.add(data.`object`)
                                }
                                "tc_licenses" -> {
                                    tc_licenses.add(data.`object`)
                                }
                            }
                        }
                    }
                }
            } else {
                if (docInfo!!.data.doc_info.license_img[0].url != "add") {
                    for (data in docInfo!!.data.doc_info.license_img) {
                        if (data.url != "add" && !TextUtils.isEmpty(data.url)) {
                            when (certRequestKey) {
                                "id_licenses" -> {
                                    id_licenses.add(data.`object`)
                                }
                                "pc_licenses" -> {
                                    job_rank_img.add(data.`object`)
                                }
                                "qc_licenses" -> {
                                    qc_licenses.add(data.`object`)
                                }
                                "tc_licenses" -> {
                                    tc_licenses.add(data.`object`)
                                }
                            }
                        }
                    }
                }
            }
        }

        // The read receipt is sent alongside the save, without waiting for it, and it sends
        // nothing while ids is empty.
        readAgreement()

        // When the switch is off, id_no and mail go out as "" and the ID and internet certificate
        // lists go out empty. The final list argument is always empty.
        fromNetwork.assessSave(
            ProfessionalAuthIHospitalRequest(
                docInfo!!.data.doc_info.hosp_id,
                dept_id,
                job_rank,
                docInfo!!.data.doc_info.career_id,
                docInfo!!.data.doc_info.name,
                if (switch_is_open_auth_doctor.isChecked) 1 else 0,
                job_rank_img,
                id_licenses,
                id_no,
                mail,
                qc_licenses,
                tc_licenses,
                mutableListOf<String>()
            )
        ).compose(RxActivityHelper<ProfessionalAuthIHospitalSavaResponse>().ioMain(this@ProfessionalAuthIHospitalActivity, true))
            .subscribe(SaveSubscriber(this))
    }

    /**
     * The per-list picture cap. initImgs adds an "add" slot only below it, and the add handlers
     * derive the picker limit from it.
     */
    var maxPic = 4
    /**
     * Copies docInfo into the visible fields, with empty values shown as "". It then restores the
     * ID-card cells and images, reapplies the career layout, and recomputes completeness.
     */
    fun updateViewData() {
        if (docInfo != null) {
            val docDetail = docInfo!!.data.doc_info
            tv_name_value.text = if (TextUtils.isEmpty(docDetail.name)) "" else docDetail.name
            tv_profession_value.text =
                if (TextUtils.isEmpty(docDetail.career_name)) "" else docDetail.career_name
            tv_hospital_value.text =
                if (TextUtils.isEmpty(docDetail.hosp_name)) "" else docDetail.hosp_name
            tv_room_value.text =
                if (TextUtils.isEmpty(docDetail.dept_name)) "" else docDetail.dept_name
            tv_job_value.text =
                if (TextUtils.isEmpty(docDetail.job_rank_name)) "" else docDetail.job_rank_name
            // 其他的
            if (docInfo!!.data.ehosp_info != null && docInfo!!.data.ehosp_info.id_no != null) {
                val ehospInfo = docInfo!!.data.ehosp_info
                et_id_card_num.setText(
                    if (TextUtils.isEmpty(ehospInfo.id_no)) "" else ehospInfo.id_no
                )
                // setSelection places the cursor after the restored ID number. The mail field
                // below does the same.
                et_id_card_num.setSelection(ehospInfo.id_no.length)
            }

            if (docInfo!!.data.ehosp_info != null && docInfo!!.data.ehosp_info.mail != null) {
                val ehospInfo = docInfo!!.data.ehosp_info
                et_mail.setText(if (TextUtils.isEmpty(ehospInfo.mail)) "" else ehospInfo.mail)
                et_mail.setSelection(ehospInfo.mail.length)
            }

            // With no ID pictures yet, two "add" placeholders are written into docInfo. idCards
            // and frontUri/backUri are left as they are in this case.
            if (docInfo!!.data.ehosp_info.id_licenses == null || docInfo!!.data.ehosp_info.id_licenses.size <= 0) {
                docInfo!!.data.ehosp_info!!.id_licenses = arrayListOf()
                docInfo!!.data.ehosp_info!!.id_licenses.add(ImgData("add"))
                docInfo!!.data.ehosp_info!!.id_licenses.add(ImgData("add"))
            } else {
                // Assumes a non-empty id_licenses list has both front and back. A list with a
                // single entry throws at get(1). An "add" entry, put there on an earlier pass, is a
                // side with no picture yet.
                frontUri = docInfo!!.data.ehosp_info.id_licenses?.get(0)?.takeIf { it.url != "add" }
                backUri = docInfo!!.data.ehosp_info.id_licenses?.get(1)?.takeIf { it.url != "add" }
                // addAll puts the same ImgData objects into idCards. A later delete that sets a
                // cell's url to "add" therefore changes the entry in id_licenses too.
                if (idCards.size > 0) {
                    idCards.clear()
                }
                idCards.addAll(docInfo!!.data.ehosp_info.id_licenses!!)
                if (docInfo!!.data.ehosp_info.id_licenses.size > 0) {
                    cardContentAdapter.notifyDataSetChanged()
                }
                // The standalone front and back image views are reloaded from frontUri and
                // backUri. Their listeners switch between the add overlay and the change button.
                loadIvCardFront()
                loadIvCardBack()
            }
            initProfessionLayout(docDetail.career_name)

            // When the job-rank certificate flag is set, the title-certificate star shows and,
            // with the switch on, checkInputComplete requires a picture in that grid.
            if (docInfo!!.data.doc_info.isIs_job_rank_cert) {
                tv_tc_licenses_star.visibility = View.VISIBLE
            } else {
                tv_tc_licenses_star.visibility = View.INVISIBLE
            }

            checkInputComplete()
        }
    }

    /**
     * Starts with department and job rank required. An empty career hides hospital, department,
     * job and the certificate area. With isCert, all four are shown. Otherwise only hospital and
     * the certificate area are shown, and department and job rank stop being required.
     */
    private fun initProfessionLayout(careerName: String) {
        roomRequire = true
        jobRequire = true
        if (careerName.isEmpty()) {
            cl_hospital.visibility = View.GONE
            cl_room.visibility = View.GONE
            cl_job.visibility = View.GONE
            // 刷新各专业对应第一部分材料控件
            cl_cert.visibility = View.GONE
        } else {
            if (isCert) {
                cl_hospital.visibility = View.VISIBLE
                cl_room.visibility = View.VISIBLE
                cl_job.visibility = View.VISIBLE
                // 刷新各专业对应第一部分材料控件
                cl_cert.visibility = View.VISIBLE
            } else {
                // 只显示医院
                cl_hospital.visibility = View.VISIBLE
                cl_room.visibility = View.GONE
                cl_job.visibility = View.GONE
                // 刷新各专业对应第一部分材料控件
                cl_cert.visibility = View.VISIBLE
                // 表示科室职称非必填
                roomRequire = false
                jobRequire = false
            }
        }
    }

    /*
    * 角色对应的四个基础字段必填基础上：
        1、选择为专业医师时，科室/职称 为必填
        2、选择的是非专业医师时，不用选 科室/职称
        3、当前角色为互联网就诊时，身份证 和邮箱是必填
        4、需要上传 身份证图片（正反两面）
    * */
    private var inputComplete = true
    /**
     * Chooses one of four rule sets: an internet-hospital career with the switch on, the same with
     * the switch off, a certificate career, or neither. Each sets inputComplete and redraws the
     * button. A list counts as empty when its first entry is "add", while an empty internet
     * certificate list passes. In Kotlin && binds tighter than ||, so each required flag guards
     * only its own field. With docInfo null, nothing changes.
     */
    fun checkInputComplete() {
        Log.d(
            "ddddd", "当前职业是否可以开启互联网医院 === " + docInfo?.data?.is_ehosp +
                    "是否需要认证科室 === " + roomRequire +
                    "职称 === " + jobRequire
                    + "当前职业对应材料是否必填 ===" + isCert
        )
        if (docInfo?.data?.is_ehosp == 1) {
            // 当前职业可以开启互联网医院
            if (switch_is_open_auth_doctor.isChecked) {
                docInfo?.let {
                    inputComplete = !(TextUtils.isEmpty(it.data.doc_info.name) ||
                            TextUtils.isEmpty(it.data.doc_info.career_name) ||
                            TextUtils.isEmpty(it.data.doc_info.hosp_name) ||
                            roomRequire && TextUtils.isEmpty(it.data.doc_info.dept_name) ||
                            jobRequire && TextUtils.isEmpty(it.data.doc_info.job_rank_name) ||
                            TextUtils.isEmpty(et_id_card_num.text) ||
                            TextUtils.isEmpty(et_mail.text) ||
                            frontUri == null || backUri == null ||
                            !cb_agreement.isChecked ||
                            (certificateImgAdapter.data.size > 0 && certificateImgAdapter.data.get(0).url == "add") ||
                            (it.data.doc_info.isIs_job_rank_cert && (tcLicensesImgAdapter.data.size > 0 && tcLicensesImgAdapter.data.get(
                                0
                            ).url == "add"))
                            || ((certRequire && (it.data.doc_info.license_img.get(0).url == "add")))
                            )
                    initSaveBtn()
                }
            } else {
                docInfo?.let {
                    inputComplete = !(TextUtils.isEmpty(it.data.doc_info.name) ||
                            TextUtils.isEmpty(it.data.doc_info.career_name) ||
                            TextUtils.isEmpty(it.data.doc_info.hosp_name) ||
                            roomRequire && TextUtils.isEmpty(it.data.doc_info.dept_name) ||
                            jobRequire && TextUtils.isEmpty(it.data.doc_info.job_rank_name) ||
                            (certRequire && (it.data.doc_info.license_img.get(0).url == "add"))
                            )
                    initSaveBtn()
                }
            }
        } else {
            // 2、当前职业不可开启互联网医院
            if (isCert) {
                // 科室职称也必传
                docInfo?.let {
                    inputComplete = !(TextUtils.isEmpty(it.data.doc_info.name) ||
                            TextUtils.isEmpty(it.data.doc_info.career_name) ||
                            TextUtils.isEmpty(it.data.doc_info.hosp_name) ||
                            roomRequire && TextUtils.isEmpty(it.data.doc_info.dept_name) ||
                            jobRequire && TextUtils.isEmpty(it.data.doc_info.job_rank_name) ||
                            (certRequire && (it.data.doc_info.license_img.get(0).url == "add"))
                            )
                    initSaveBtn()
                }
            } else {
                // 只需第一个区域资质证书
                docInfo?.let {
                    inputComplete = !(TextUtils.isEmpty(it.data.doc_info.name) ||
                            TextUtils.isEmpty(it.data.doc_info.career_name) ||
                            TextUtils.isEmpty(it.data.doc_info.hosp_name) ||
                            (certRequire && (it.data.doc_info.license_img.get(0).url == "add"))
                            )
                    initSaveBtn()
                }

            }
        }
    }

    /**
     * Hides v_mask and resets the label. A complete form gets the full colour. An incomplete one
     * gets the same colour with alpha 0x66, about 40% opaque, and both use the dp_8 radius.
     */
    private fun initSaveBtn() {
        v_mask.visibility = View.GONE
        tv_submit.text = "提交"
        if (inputComplete) {
            tv_submit.shapeDrawableBuilder.setSolidColor(
                Color.parseColor(
                    "#FFF7830D"
                )
            ).setRadius(
                resources.getDimension(R.dimen.dp_8)
            ).intoBackground()
        } else {
            tv_submit.shapeDrawableBuilder.setSolidColor(
                Color.parseColor(
                    "#66F7830D"
                )
            ).setRadius(
                resources.getDimension(R.dimen.dp_8)
            ).intoBackground()
        }
    }

    /**
     * Created on first access, which happens when initList assigns it to rv_cert.
     */
    private val certAdapter: ProfessionAuthCertAdapter by lazy {
        ProfessionAuthCertAdapter(this, "")
    }
    /**
     * These codes never leave the activity. choosePic's callback passes them to upLoadImgs, where
     * they only pick which list the uploads fill.
     */
    private val REQUEST_CODE_LICENSE_ADD = 1001
    val REQUEST_CODE_ID_CARD_FRONT = 1003
    val REQUEST_CODE_ID_CARD_BACK = 1004
    /**
     * All three certificate grids use two columns and the same spacing.
     */
    private fun initList() {
        rv_cert.layoutManager = GridLayoutManager(this, 2)
        rv_cert.addItemDecoration(CommonItemDivider(0, 30))
        rv_cert.adapter = certAdapter

        // 互联网资格证
        this.rcv_certificate_img.layoutManager = GridLayoutManager(this, 2)
        this.rcv_certificate_img.addItemDecoration(CommonItemDivider(0, 30))
        this.rcv_certificate_img.adapter = certificateImgAdapter

        // 互联网职称
        this.rcv_tc_licenses_img.layoutManager = GridLayoutManager(this, 2)
        this.rcv_tc_licenses_img.addItemDecoration(CommonItemDivider(0, 30))
        this.rcv_tc_licenses_img.adapter = tcLicensesImgAdapter
    }


    //互联网资格证
    private val REQUEST_CODE_CERT_ADD = 1005
    private val certificateImgAdapter: ProfessionAuthCertAdapter by lazy {
        ProfessionAuthCertAdapter(this, "")
    }

    //互联网职称
    private val REQUEST_CODE_TC_LICENSES_ADD = 1006
    private val tcLicensesImgAdapter: ProfessionAuthCertAdapter by lazy {
        ProfessionAuthCertAdapter(this, "")
    }

    /**
     * 上传所选的图片
     */
    private fun upLoadImgs(result: List<LocalMedia>, requestCode: Int) {
        // An empty result does nothing and shows no dialog. Each picture gets a waiting object,
        // and the finish listener runs once every upload has reported. The licence, tc and qc
        // branches then re-normalise and rebind their lists. The ID-card branches only close the
        // progress dialog.
        if (result.isNotEmpty()) {
            ProgressDialogUtil.showProgress(this, "图片上传中，请稍候...", false)
            val waitAllFinishHelper = WaitAllFinishHelper()
            if (requestCode == REQUEST_CODE_LICENSE_ADD) {
                for (i in result.indices) {
                    // 压缩以后的图片路径
                    val compressPath: Any =
                        if (PictureMimeType.isContent(result[i].availablePath) && !result[i].isCut && !result[i].isCompressed) {
                            // A content Uri that has not been cropped or compressed is copied into
                            // the cache first, because uploadSingleImg opens the picture with
                            // File(path).
                            FilePath.copyContentToCache(this, Uri.parse(result[i].availablePath))
                        } else {
                            result[i].availablePath
                        }
                    // index is read before any upload returns, so every picture in this batch is
                    // numbered from license_img.size and its own position i.
                    val index = docInfo!!.data.doc_info.license_img.size
                    val waitingObj = waitAllFinishHelper.newWaitingObj()
                    // The uploaded picture goes into license_img before its "add" slot; a failed
                    // upload still reports, so the batch finishes.
                    uploadSingleImg(compressPath.toString(), LicenseUploadSubscriber(this, waitingObj, i, index))
                }
                waitAllFinishHelper.setOnFinishListener(object : iResultCallback {
                    override fun callback(isSuccess: Boolean) {
                        // initImgs trims the list back to the cap. For example, with maxPic 4,
                        // three pictures and one new upload give [A, B, C, D, add], which loses
                        // its trailing slot.
                        initImgs()
                        certAdapter.notifyDataSetChanged()
                        certAdapter.setNewInstance(docInfo!!.data.doc_info.license_img)
                        checkInputComplete()
                        ProgressDialogUtil.dismissProgress()
                    }

                })
            } else if (requestCode == REQUEST_CODE_TC_LICENSES_ADD) {
                for (i in result.indices) {
                    // 压缩以后的图片路径
                    val compressPath: Any =
                        if (PictureMimeType.isContent(result[i].availablePath) && !result[i].isCut && !result[i].isCompressed) {
                            FilePath.copyContentToCache(this, Uri.parse(result[i].availablePath))
                        } else {
                            result[i].availablePath
                        }
                    // As in the licence branch, the title-certificate pictures are numbered from
                    // the list's size before this batch together with their own position i.
                    val index = docInfo!!.data.ehosp_info.tc_licenses.size
                    val waitingObj = waitAllFinishHelper.newWaitingObj()
                    uploadSingleImg(compressPath.toString(), TcLicenseUploadSubscriber(this, waitingObj, i, index))
                }
                waitAllFinishHelper.setOnFinishListener(object : iResultCallback {
                    override fun callback(isSuccess: Boolean) {
                        initImgs()
                        tcLicensesImgAdapter.notifyDataSetChanged()
                        tcLicensesImgAdapter.setNewInstance(docInfo!!.data.ehosp_info.tc_licenses)

                        checkInputComplete()
                        ProgressDialogUtil.dismissProgress()
                    }
                })
            } else if (requestCode == REQUEST_CODE_CERT_ADD) {
                for (i in result.indices) {
                    // 压缩以后的图片路径
                    val compressPath: Any =
                        if (PictureMimeType.isContent(result[i].availablePath) && !result[i].isCut && !result[i].isCompressed) {
                            FilePath.copyContentToCache(this, Uri.parse(result[i].availablePath))
                        } else {
                            result[i].availablePath
                        }
                    // Qualification-certificate uploads are numbered the same way, from the
                    // qc_licenses size before the batch.
                    val index = docInfo!!.data.ehosp_info.qc_licenses.size
                    val waitingObj = waitAllFinishHelper.newWaitingObj()
                    uploadSingleImg(compressPath.toString(), QcLicenseUploadSubscriber(this, waitingObj, i, index))
                }
                waitAllFinishHelper.setOnFinishListener(object : iResultCallback {
                    override fun callback(isSuccess: Boolean) {
                        initImgs()
                        certificateImgAdapter.notifyDataSetChanged()
                        certificateImgAdapter.setNewInstance(docInfo!!.data.ehosp_info.qc_licenses)
                        checkInputComplete()
                        ProgressDialogUtil.dismissProgress()
                    }
                })
            } else if (requestCode == REQUEST_CODE_ID_CARD_FRONT) {
                for (i in result.indices) {
                    // 压缩以后的图片路径
                    val compressPath: Any =
                        if (PictureMimeType.isContent(result[i].availablePath) && !result[i].isCut && !result[i].isCompressed) {
                            FilePath.copyContentToCache(this, Uri.parse(result[i].availablePath))
                        } else {
                            result[i].availablePath
                        }
                    val waitingObj = waitAllFinishHelper.newWaitingObj()
                    // The uploaded picture becomes the front side, in the ID-card cells and in
                    // ehosp_info.id_licenses too; with several pictures the last to return wins.
                    uploadSingleImg(compressPath.toString(), FrontCardUploadSubscriber(this, waitingObj))
                }
                waitAllFinishHelper.setOnFinishListener(object : iResultCallback {
                    override fun callback(isSuccess: Boolean) {
                        ProgressDialogUtil.dismissProgress()
                    }
                })
            } else if (requestCode == REQUEST_CODE_ID_CARD_BACK) {
                for (i in result.indices) {
                    // 压缩以后的图片路径
                    val compressPath: Any =
                        if (PictureMimeType.isContent(result[i].availablePath) && !result[i].isCut && !result[i].isCompressed) {
                            FilePath.copyContentToCache(this, Uri.parse(result[i].availablePath))
                        } else {
                            result[i].availablePath
                        }
                    val waitingObj = waitAllFinishHelper.newWaitingObj()
                    uploadSingleImg(compressPath.toString(), BackCardUploadSubscriber(this, waitingObj))
                }
                waitAllFinishHelper.setOnFinishListener(object : iResultCallback {
                    override fun callback(isSuccess: Boolean) {
                        ProgressDialogUtil.dismissProgress()
                    }
                })
            }
        }
    }

    /**
     * Sends one multipart form with a single "file" part typed as application/octet-stream. The
     * file name is URL-encoded as UTF-8, so non-ASCII characters travel as %XX escapes. The
     * response goes to the subscriber chosen by upLoadImgs.
     */
    private fun uploadSingleImg(file: String, mySubscribe: MySubscribe<SingleFileUploadResponse>) {
        var builder: MultipartBody.Builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        val img: File = File(file)
        var requestBody: RequestBody = RequestBody
            .create("application/octet-stream".toMediaTypeOrNull(), img)
        builder.addFormDataPart("file", URLEncoder.encode(img.name, "UTF-8"), requestBody)
        fromNetwork.licenseSaveSingle(builder.build())
            .compose(
                RxActivityHelper<SingleFileUploadResponse>()
                    .ioMain(
                        this, false
                    )
            )
            .subscribe(mySubscribe)
    }

    /*
     * 获取互联网知情同意书id列表
     * */
    var ids = ""
    /**
     * Requests the agreements for the "open_internet_hospital" scene and this device's id, and
     * hands the result to AgreementSubscriber.
     */
    private fun initAgreement() {
        val map: MutableMap<String, String> = HashMap()
        map["scene"] = "open_internet_hospital"
        map["device_id"] = AppUtils.getIMEIDeviceId(this)

        fromNetwork.getAgreementList("open_internet_hospital", AppUtils.getIMEIDeviceId(this))
            .compose(RxActivityHelper<AgreementListInfo>().ioMain(this, false))
            .subscribe(AgreementSubscriber(this))
    }

    /**
     * Marks the agreement versions in ids as read for this device. When ids is empty, no request
     * is made.
     */
    private fun readAgreement() {
        if (TextUtils.isEmpty(ids)) {
            return
        }
        val map: MutableMap<String, String> = HashMap()
        map["agreement_version_ids"] = ids
        map["device_id"] = AppUtils.getIMEIDeviceId(this)
        fromNetwork.agreementRead(map)
            .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
            .subscribe(AgreementReadSubscriber(this))
    }

    /**
     * 选择图片
     */
    fun choosePic(selectMax: Int, requestCode: Int) {
        PictureSelectorUtils.getInstance()
            .choosePicture(
                this, selectMax, null,
                object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        upLoadImgs(result, requestCode)
                    }

                    override fun onCancel() {}
                })
    }

    /**
     * A failed load shows the add overlay and hides the change button, and a successful load does
     * the reverse. Returning false leaves Glide to set the image or error drawable itself.
     */
    fun loadIvCardFront() {
        GlideUtils.loadImage(this, img_id_card_front, frontUri?.url, 4,
            object : RequestListener<Drawable?> {

                override fun onLoadFailed(
                    e: GlideException?, model: Any?,
                    target: com.bumptech.glide.request.target.Target<Drawable?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    v_front_add?.visibility = View.VISIBLE
                    tv_change_front?.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?, model: Any?,
                    target: com.bumptech.glide.request.target.Target<Drawable?>?,
                    dataSource: DataSource?, isFirstResource: Boolean
                ): Boolean {
                    v_front_add?.visibility = View.GONE
                    tv_change_front?.visibility = View.VISIBLE
                    return false
                }
            })
    }

    /**
     * The back side works the same way as loadIvCardFront, using the back overlay and its change
     * button.
     */
    fun loadIvCardBack() {
        GlideUtils.loadImage(this, img_id_card_back, backUri?.url, 4,
            object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?,
                    target: com.bumptech.glide.request.target.Target<Drawable?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    v_back_add?.visibility = View.VISIBLE
                    tv_change_back?.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?, model: Any?,
                    target: com.bumptech.glide.request.target.Target<Drawable?>?,
                    dataSource: DataSource?, isFirstResource: Boolean
                ): Boolean {
                    v_back_add?.visibility = View.GONE
                    tv_change_back?.visibility = View.VISIBLE
                    return false
                }
            })
    }


    /*
     * 打开互联网诊疗 Switch 开关后，登录人是否开启互联网医院
     * 0 === 关
     * 1 === 开
     * */
    fun checkDoctorAuth(is_ehosp: Int) {
        // Turning the switch on fires its change listener whenever the state actually changes,
        // which shows the detail block and recomputes completeness. For other values the block is
        // hidden and the switch is left as it is.
        if (is_ehosp == 1) {
            // 当前职业开启互联网就诊
            ll_sp_show_personal_center.visibility = View.VISIBLE
            switch_is_open_auth_doctor.isChecked = true
        } else {
            // 当前职业不开启互联网就诊
            ll_sp_show_personal_center.visibility = View.GONE
        }
        checkInputComplete()
    }

    // 是否是资质和证书 , 默认是资质
    var isCert = false
    /**
     * Assigned only in initCardView, and used by the ID-card handlers and updateViewData.
     */
    lateinit var cardContentAdapter: NewProjectCardContentAdapter

    companion object {
        /**
         * Opens this page through JumpHelper.jump rather than startActivity.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, ProfessionalAuthIHospitalActivity::class.java)
            JumpHelper.jump(activity, intent)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // If the viewer did not consume the press, the draft is saved when isBackSave is true, and
        // otherwise the activity finishes. Any other result from the viewer also leads to
        // finish().
        if (iwHelper?.handleBackPressed() == false) {
            if (isBackSave) {
                saveInputData()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /*
    * 保存数据到本地
    * */
    var isBackSave: Boolean = false
    /**
     * Stamps docInfo.time with the current milliseconds as a string, stores docInfo as JSON, and
     * finishes. When docInfo is null, nothing is stored and finish() is not called here.
     */
    private fun saveInputData() {
        docInfo?.run {
            time = System.currentTimeMillis().toString()
            SharePreUtils.saveProfessionalAuthIHospitalActivity(
                this@ProfessionalAuthIHospitalActivity,
                Gson().toJson(this)
            )
            Log.d(
                "ddddd",
                "当前页面保存数据为===${Gson().toJson(this@ProfessionalAuthIHospitalActivity.docInfo)}"
            )
            finish()
        }
    }

    /*
    * 读取之前填写数据，超过三天视为过期
    * */
    fun getInputData(time: String): ProfessionalAuthIHospitalResponse? {
        var inputData: ProfessionalAuthIHospitalResponse?
        val stringLiveNewsRequry: String? =
            SharePreUtils.getCurrentUsergetProfessionalAuthIHospitalActivity(
                this
            )
        if (!TextUtils.isEmpty(stringLiveNewsRequry)) {
            inputData = Gson().fromJson(
                stringLiveNewsRequry, ProfessionalAuthIHospitalResponse::class.java
            )
            if (!TextUtils.isEmpty(time)) {
                // 用当前时间比较
                val timeDIff = (time.toLong() - inputData.time.toLong()).div(1000)
                Log.d("ddddd", "两个时间戳相差多少秒 == ${(time.toLong() - inputData.time.toLong()).div(1000)}")
                if (timeDIff > 3 * 24 * 60 * 60) {
                    // 缓存数据已过期
                    Log.d("ddddd", "缓存到期了")
                    inputData = null
                }
            }
        } else {
            inputData = null
        }
        return inputData
    }

    /*
     * 非add的图片按倒序设置位置
     * */
    private fun reSetImgsPos(imgDatas: List<ImgData>) {
        // Each picture, skipping the "add" slot, is numbered by counting down from the list size.
        // For example, [A, B, add] gives A index 3 and B index 2.
        for (i in imgDatas.indices) {
            if (imgDatas[i].url != "add") {
                imgDatas[i].index = imgDatas.size - i
            }
        }
    }

}
