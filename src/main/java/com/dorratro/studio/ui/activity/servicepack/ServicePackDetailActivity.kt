/*
 * Shows one service package's detail image and a bottom action bar, letting the user add the
 * package to their own list or recommend it to patients. It is launched through either `start`
 * overload: one passes a full package model, the other only an id and a name. Each `onResume`
 * reloads the detail, and only the model mode also fetches the agreement list and the
 * add-permission status. Those calls fill `isGetAllAgreement`, `agreementListInfo` and
 * `addServicePackageStatusResponse` asynchronously, and the click handlers read them. Adding runs
 * in this order: agreement check, optional agreement dialog, `readAgreement`, `checkDocStatus`,
 * optional confirm dialog, `servicePackageSave`, then a detail refresh.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.hjq.shape.layout.ShapeLinearLayout
import com.hjq.shape.view.ShapeTextView
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.AgreementListInfo
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.servicepack.AddServicePackageStatusResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageDetailResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageSaveResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.AppUtils
import com.dorratro.doctor.utils.GlideUtils
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.view.TitlebarView
import com.dorratro.studio.ui.activity.ProfessionAuthActivity
import com.dorratro.studio.ui.activity.reference.CounselActivity
import com.dorratro.studio.ui.activity.reference.MineCertificationActivity
import com.dorratro.studio.ui.view.dialog.AddServicePackAssistantDoctorTipDialog
import com.dorratro.studio.ui.view.dialog.RServicePackDialog
import com.dorratro.studio.ui.view.dialog.ServicePackAgreementDialog
import com.dorratro.studio.ui.view.dialog.service_pack.AddServicePackDialog

import com.dorratro.studio.ext.singleClick

/**
 * Screen state is split between intent extras read lazily, fields filled by network callbacks, and
 * one companion-level flag.
 */
class ServicePackDetailActivity : BaseNewActivity() {
    companion object {
        const val SERVICEPACKAGE = "service_package"
        const val key_detail_only = "showDetailOnly"
        const val SERVICEPACKAGEID = "service_package_id"
        const val SERVICEPACKAGENAME = "service_package_name"

        /**
         * Lives in the companion, so every instance shares one value. The id-based `start` sets
         * it, `servicePackageDetail` reads it to pick the detail image, and `onDestroy` clears it.
         */
        @JvmStatic
        private var isComeFromH5 = false

        //根据服务包model跳转
        fun start(
            context: Context,
            sp: ServicePackageListResponse.ServicePackage,
            shoDetailOnly: Boolean = false
        ) {
            // The model goes in as a `Serializable` extra that `servicePackageLazy` casts back.
            // Detail-only defaults to false here, so the bottom bar can stay visible.
            Intent(context, ServicePackDetailActivity::class.java).apply {
                putExtra(SERVICEPACKAGE, sp)
                putExtra(key_detail_only, shoDetailOnly)
                context.startActivity(this)
            }
        }

        /**
         * This overload defaults `shoDetailOnly` to true, so the bottom bar ends up hidden after
         * the detail loads. It sets the shared flag before `startActivity`, so the flag is in
         * place when the first `onResume` fetch runs.
         */
        fun start(
            context: Context,
            package_id: String,
            package_name: String,
            shoDetailOnly: Boolean = true,
            iscomefromh5: Boolean = false,
        ) {
            ServicePackDetailActivity.isComeFromH5 = iscomefromh5

            Intent(context, ServicePackDetailActivity::class.java).apply {
                putExtra(SERVICEPACKAGEID, package_id)
                putExtra(SERVICEPACKAGENAME, package_name)
                putExtra(key_detail_only, shoDetailOnly)
                context.startActivity(this)
            }
        }

    }

    override fun getLayout(): Int = R.layout.activity_service_pack_detail

    override fun onDestroy() {
        super.onDestroy()
        // The model-based `start` never sets the flag, so clearing it here keeps a later launch
        // from inheriting an earlier H5 value.
        isComeFromH5 = false
    }

    /**
     * Becomes true once no listed agreement has `is_grant == 0`, or after `readAgreement`
     * succeeds. When true, the add click skips the agreement dialog.
     */
    private var isGetAllAgreement = false
    private var agreementListInfo: AgreementListInfo? = null
    /**
     * Stays null until `addServicePackageStatus` returns, and that call runs only in model mode.
     * Until then, the recommend click does nothing.
     */
    private var addServicePackageStatusResponse: AddServicePackageStatusResponse? = null

    // 通过Intent获取传递的ServicePackage
    private val servicePackageLazy: ServicePackageListResponse.ServicePackage? by lazy {
        // `as?` gives null when the extra is absent or has another type. A null value puts the
        // screen into id mode for every branch below.
        intent.getSerializableExtra(SERVICEPACKAGE) as? ServicePackageListResponse.ServicePackage
    }
    private val showDetailOnlyLazy: Boolean by lazy {
        intent.getBooleanExtra(key_detail_only, false)
    }
    private val service_package_id: String? by lazy {
        intent.getStringExtra(SERVICEPACKAGEID)
    }
    private val service_package_name: String? by lazy {
        intent.getStringExtra(SERVICEPACKAGENAME)
    }
    /**
     * The model object is not copied; `servicePackageDetail` writes `doc_package_id` and
     * `doc_status` into it in place.
     */
    private val servicePackage: ServicePackageListResponse.ServicePackage? get() = servicePackageLazy
    private val showDetailOnly: Boolean get() = showDetailOnlyLazy

    override fun initEventAndData() {

        // The title comes from the model's name in model mode, otherwise from the name extra.
        if (servicePackage != null) {
            findViewById<TitlebarView>(R.id.tbv).title = servicePackage?.package_name
        } else {
            findViewById<TitlebarView>(R.id.tbv).title = service_package_name
        }

    }

    override fun onResume() {
        super.onResume()
        // This runs each time the activity returns to the front, so coming back from a
        // certification screen reloads the status-dependent bottom bar.
        if (servicePackage != null) {
            servicePackageDetail(servicePackage?.package_id.toString())
            //检查用户是否获取协议列表
            getAgreementList()
            addServicePackageStatus()
        }else{
            // If the id extra is missing, `toString` on the null value yields the text "null",
            // which is what gets sent.
            servicePackageDetail(service_package_id.toString())
        }

    }

    override fun onListen() {
        //添加服务包
        findViewById<ShapeLinearLayout>(R.id.ll_add_my_service_pack_content).singleClick {
            // In id mode there is no model, so the add button has no effect.
            if (servicePackage != null) {
                checkUserGetAgreementList()
            }
        }
        //推荐给患者
        findViewById<ShapeLinearLayout>(R.id.ll_service_pack_recommend_patient_content).singleClick {
            if (addServicePackageStatusResponse != null) {
                // Only `license_status` 2 opens the recommend dialog; any other value shows the
                // server's `license_message` as a toast.
                if (addServicePackageStatusResponse!!.data.license_status == 2) {
                    if (servicePackage != null) {
                        RServicePackDialog(this, servicePackage!!).show()
                    }
                } else {
                    Toast.makeText(
                        this,
                        addServicePackageStatusResponse!!.data.license_message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        //认证失败
        findViewById<LinearLayout>(R.id.ll_fail_add_my_service_pack).singleClick {
            if (servicePackage != null) {
                // `doc_status` was overwritten from the latest detail response, so this branch
                // follows server state. Values 0, 3, 7 and 8 navigate; 2, 4, 5, 6 and any other
                // value do nothing.
                when (servicePackage?.doc_status) {
                    0 -> {
                        ProfessionalAuthIHospitalActivity.start(this)
                    }

                    2 -> {

                    }

                    3 -> {
                        JumpHelper.jump(this, MineCertificationActivity::class.java)
                    }

                    4, 5, 6 -> {
                    }

                    7 -> {
                        ProfessionAuthActivity.startForAuthFailed(
                            this,
                            servicePackage!!.career_id.toString()
                        )
                    }

                    8 -> {
                        JumpHelper.jump(this, MineCertificationActivity::class.java)
                    }

                    else -> {
                    }
                }
            }
        }
    }


    /**
     * Loads the package detail and chooses the image. It then sets the visibility of the three
     * bottom rows from the added, department-limit and open-buy flags, and finally copies the doc
     * fields into the model.
     */
    private fun servicePackageDetail(package_id: String) {
        fromNetwork.servicePackageDetail(package_id)
            .compose(RxActivityHelper<ServicePackageDetailResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<ServicePackageDetailResponse>(this, false) {
                override fun success(servicePackageListResponse: ServicePackageDetailResponse) {
                    servicePackageListResponse.data?.let { data ->
                        var imgurl = ""
                        // The proved image is used only when `doc_career_status` is 3 and the flag
                        // is false. For example, status 3 launched with `iscomefromh5 = true`
                        // still shows the unproved image.
                        if (data.doc_career_status == 3 && !isComeFromH5) {
                            imgurl = servicePackageListResponse.data.doc_detail_img
                            GlideUtils.loadImagePlus(
                                this@ServicePackDetailActivity,
                                findViewById(R.id.img_service_pack_detail),
                                imgurl
                            )


                        } else {
                            imgurl = servicePackageListResponse.data.unproved_doc_detail_img
                            GlideUtils.loadImagePlus(
                                this@ServicePackDetailActivity,
                                findViewById(R.id.img_service_pack_detail),
                                imgurl
                            )

                        }
                        // The bar is shown first so the branches below can hide it again. The
                        // `showDetailOnly` check at the end runs last and overrides them all.
                        findViewById<RelativeLayout>(R.id.rl_bottom_content).visibility =
                            View.VISIBLE
                        when (servicePackageListResponse.data.doc_status) {
                            // A `doc_status` outside 0–9 leaves the three rows in whatever state
                            // they already had.
                            0, 1, 2, 3, 4, 5, 6, 7, 8, 9 -> {
                                //添加状态
                                if (!servicePackageListResponse.data.isAdded && !servicePackageListResponse.data.isDept_limit) {
                                    findViewById<LinearLayout>(R.id.ll_fail_add_my_service_pack).visibility =
                                        View.GONE
                                    findViewById<LinearLayout>(R.id.ll_add_my_service_pack).visibility =
                                        View.VISIBLE
                                    findViewById<LinearLayout>(R.id.ll_service_pack_recommend_patient).visibility =
                                        View.GONE
                                    //已添加状态 展示确认推荐给患者
                                } else if (servicePackageListResponse.data.isAdded && !servicePackageListResponse.data.isDept_limit) {
                                    findViewById<LinearLayout>(R.id.ll_fail_add_my_service_pack).visibility =
                                        View.GONE
                                    findViewById<LinearLayout>(R.id.ll_add_my_service_pack).visibility =
                                        View.GONE
                                    // With `is_open_buy` 0, the whole bottom bar is hidden even
                                    // though the package is already added.
                                    if (servicePackageListResponse.data.is_open_buy == 0) {
                                        findViewById<RelativeLayout>(R.id.rl_bottom_content).visibility =
                                            View.GONE
                                        findViewById<LinearLayout>(R.id.ll_service_pack_recommend_patient).visibility =
                                            View.GONE
                                    } else {
                                        findViewById<RelativeLayout>(R.id.rl_bottom_content).visibility =
                                            View.VISIBLE
                                        findViewById<LinearLayout>(R.id.ll_service_pack_recommend_patient).visibility =
                                            View.VISIBLE
                                    }
                                    //此科室限制添加服务包
                                } else if (servicePackageListResponse.data.isDept_limit) {
                                    findViewById<LinearLayout>(R.id.ll_fail_add_my_service_pack).visibility =
                                        View.VISIBLE
                                    findViewById<ShapeTextView>(R.id.tv_service_pack_fail_tips).setText(
                                        servicePackageListResponse.data.dept_support_content
                                    )
                                    findViewById<LinearLayout>(R.id.ll_add_my_service_pack).visibility =
                                        View.GONE
                                    findViewById<LinearLayout>(R.id.ll_service_pack_recommend_patient).visibility =
                                        View.GONE
                                    val drawable = ContextCompat.getDrawable(
                                        this@ServicePackDetailActivity,
                                        R.drawable.ic_fail_l_add_my_service_packs
                                    )
                                    // 确保Drawable不为null
                                    drawable?.let {
                                        // `setCompoundDrawables` uses the drawable's bounds as
                                        // given, so the bounds are set to its minimum size first
                                        // or the icon would not draw.
                                        it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                                        // 使用 setCompoundDrawables 设置Drawable
                                        findViewById<ShapeTextView>(R.id.tv_service_pack_fail_tips).setCompoundDrawables(
                                            it,
                                            null,
                                            null,
                                            null
                                        )
                                    }
                                }
                            }

                            else -> {

                            }
                        }
                        if (showDetailOnly) {
                            findViewById<RelativeLayout>(R.id.rl_bottom_content).visibility = View.GONE

                        }

                        // This write-back lets `checkDocStatus` and the failure-row click see
                        // server values. In id mode `servicePackage` is null and nothing is
                        // stored.
                        servicePackage?.doc_package_id = servicePackageListResponse.data.doc_package_id

                        servicePackage?.doc_status = servicePackageListResponse.data.doc_status

                    }

                }
            })


    }


    /**
     * `agreementListInfo` is stored only when some agreement is unaccepted. If the list has not
     * loaded yet, neither branch acts and the click is ignored.
     */
    private fun checkUserGetAgreementList() {
        if (isGetAllAgreement) {
            //全部同意
            checkDocStatus()
        } else {
            if (agreementListInfo != null) {
                val t = agreementListInfo!!

                // The left button marks every listed agreement version as read and then continues
                // the add flow; the right button's listener does nothing here.
                ServicePackAgreementDialog.Build(this, t.data.list)
                    .setLeftButtonListener { dialog, which ->
                        readAgreement(checkIds(t.data))
                    }
                    .setRightButtonListener { dialog, which ->

                    }
                    .create()
                    .show()
            }
        }
    }

    /**
     * Joins the `agreement_version_id` of each entry with commas and no trailing comma. For
     * example, ids 11, 12, 13 become "11,12,13", and an empty list gives "".
     */
    private fun checkIds(t: AgreementListInfo.DataBean): String {
        val buffer = StringBuilder()
        var i = 0
        val n = t.list.size
        while (i < n) {
            val agreementInfo = t.list[i]
            buffer.append(agreementInfo.agreement_version_id)
            if (i != t.list.size - 1) {
                buffer.append(",")
            }
            i++
        }
        return buffer.toString()
    }

    private fun readAgreement(ids: String) {
        // An empty id string sends no request, so `isGetAllAgreement` stays false and the add flow
        // stops.
        if (!TextUtils.isEmpty(ids)) {
            val hashMap: MutableMap<String, String> = HashMap()
            hashMap["agreement_version_ids"] = ids
            // The same device id is sent here and in `getAgreementList`, tying the read receipt to
            // that device.
            val imeiDeviceId = AppUtils.getIMEIDeviceId(this)
            hashMap["device_id"] = imeiDeviceId
            fromNetwork.agreementRead(hashMap)
                .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
                .subscribe(object : MySubscribe<CommonReturn>(this, false) {
                    override fun success(t: CommonReturn) {
                        // The flag is set only on success. The next `onResume` refetches the list
                        // and can set it back to false.
                        isGetAllAgreement = true

                        checkDocStatus()
                    }
                })
        }
    }

    /**
     * 获取协议列表
     */
    private fun getAgreementList() {
        // Asks only for agreements of the "doc_service_package" type on this device.
        fromNetwork.getAgreementList("doc_service_package", AppUtils.getIMEIDeviceId(this))
            .compose(RxActivityHelper<AgreementListInfo>().ioMain(this, false))
            .subscribe(object : MySubscribe<AgreementListInfo>(this, false) {
                override fun success(resultBean: AgreementListInfo?) {
                    resultBean?.let {
                        var isNotHaveUnAgree = false
                        var unAgreement: AgreementListInfo.DataBean.AgreementInfo? = null
                        // Scanning stops at the first unaccepted entry. For example, grants [1, 0,
                        // 1] stop at the second entry, and the whole list is kept for the dialog.
                        for (agreementInfo in resultBean.data.list) {
                            //只要有一个未同意就弹窗
                            if (agreementInfo.is_grant == 0) {
                                isNotHaveUnAgree = true
                                unAgreement = agreementInfo
                                break
                            }
                        }

                        if (isNotHaveUnAgree && unAgreement != null) {
                            isGetAllAgreement = false
                            agreementListInfo = resultBean
                        } else {
                            // An empty list also lands here, so a package with no agreements goes
                            // straight to `checkDocStatus`.
                            isGetAllAgreement = true
                        }
                    }

                }
            })
    }

    /**
     * 添加服务包
     * @param package_id
     */
    private fun servicePackageSave(package_id: String) {
        // The id travels as a string through the dialogs and is converted to `Int` only here for
        // the request.
        fromNetwork.servicePackageSave(package_id.toInt())
            .compose(RxActivityHelper<ServicePackageSaveResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<ServicePackageSaveResponse>(this, false) {
                override fun success(servicePackageListResponse: ServicePackageSaveResponse) {
                    servicePackageListResponse.data?.let { data ->
                        if (data.is_set_assistant) {
                            val assistantDoctorImg = data.assistant_doc_photo
                            val assistantDoctorContent = data.assistant_doc_name
                            assistantDoctorInfoDialogTips(assistantDoctorImg, assistantDoctorContent)
                        } else {
                            ToastUtil.showCommonToastSuccess("添加成功")
                        }

                    }
                    //重新获取服务包详情
                    servicePackageDetail(package_id)
                }
            })
    }

    /**
     * 添加服务包弹框提示
     */
    private fun addServicePackDialogTips() {
        // The left button opens `CounselActivity` instead of saving; only the right button
        // performs the save.
        AddServicePackDialog.Build(this)
            .setLeftButtonListener { dialog, which ->
                JumpHelper.jump(
                    this,
                    CounselActivity::class.java,
                    false
                )
            }
            .setRightButtonListener { dialog, which ->
                servicePackage?.let {
                    servicePackageSave(it.package_id.toString())
                }

            }
            .create()
            .show()
    }


    private fun checkDocStatus() {
        if (servicePackage != null) {

            // `doc_status` 2 asks for confirmation in a dialog first; any other status saves
            // directly.
            if (servicePackage!!.doc_status == 2) {
                addServicePackDialogTips()
            } else {
                servicePackage?.let {
                    servicePackageSave(it.package_id.toString())
                }
            }

        }


    }

    private fun addServicePackageStatus() {
        fromNetwork.addServicePackageStatus()
            .compose(RxActivityHelper<AddServicePackageStatusResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<AddServicePackageStatusResponse>(this, false) {
                override fun success(t: AddServicePackageStatusResponse) {
                    // The response is kept whole so the recommend click can read both
                    // `license_status` and `license_message`.
                    addServicePackageStatusResponse = t
                }

            })
    }

    /**
     * Called only after a successful save where an assistant doctor is set.
     */
    fun assistantDoctorInfoDialogTips(
        assistantDoctorImg: String,
        assistantDoctorContent: String
    ) {
        AddServicePackAssistantDoctorTipDialog.Build(
            context = this,
            assistantDoctorImg = assistantDoctorImg,
            assistantDoctorContent = assistantDoctorContent,

            )
            .create()
            .show()
    }


}
