/*
 * Shows a filterable list of service packages that the user can add to their own packages, and a
 * tip bar at the top about their license status. Each onResume fires four independent requests:
 * the package list, the agreements still to sign, the category tags and the top tip. Adding a
 * package runs a chain of calls. The row click stores packageId and selectPosition. The agreement
 * check may show a dialog and report what was read, then checkDocStatus may show a confirmation
 * dialog, and finally servicePackageSave reloads the list. That reload can close the screen when
 * nothing addable is left.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.hjq.shape.view.ShapeTextView
import com.jaeger.library.StatusBarUtil
import com.prinozo.util.ToastUtil
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.AgreementListInfo
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.doctor.ServicePackageClassifyResponse
import com.dorratro.doctor.entity.servicepack.AddServicePackageStatusResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageListResponse
import com.dorratro.doctor.entity.servicepack.ServicePackageSaveResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.AppUtils
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.setShapeParam
import com.dorratro.studio.adapter.ServicePackAdapter
import com.dorratro.studio.ext.vertical
import com.dorratro.studio.ui.activity.ProfessionAuthActivity
import com.dorratro.studio.ui.activity.dynamic.ServicePackageHelper
import com.dorratro.studio.ui.activity.reference.CounselActivity
import com.dorratro.studio.ui.activity.reference.MineCertificationActivity
import com.dorratro.studio.ui.view.dialog.AddServicePackAssistantDoctorTipDialog
import com.dorratro.studio.ui.view.dialog.ServicePackAgreementDialog
import com.dorratro.studio.ui.view.dialog.service_pack.AddServicePackDialog

import kotlinx.android.synthetic.main.activity_service_pack.*

import com.dorratro.studio.ext.singleClick
import com.dorratro.studio.ext.singleOnItemClick

/**
 * 描述 服务包列表
 */
class ServicePackActivity : BaseNewActivity() {

    /**
     * Id of the package whose add button was tapped last. It is read later by servicePackageSave,
     * after the asynchronous agreement and dialog steps finish.
     */
    private var packageId = -1
    /**
     * Adapter index of that package; -1 means none yet, and checkDocStatus then skips the status
     * check and saves directly.
     */
    private var selectPosition = -1
    /**
     * Category filter sent with every list request; 0 until a tag is tapped, and
     * servicePackageClassify uses it to decide which tag is drawn as checked.
     */
    private var classify_id = 0
    /**
     * Category tags from the last classify response; the tag click handler flips their ischeck
     * flags in place and tagAdapter draws from this same list.
     */
    private var labels: List<ServicePackageClassifyResponse.DataDTO>? = null
    private var tagAdapter: TagAdapter<ServicePackageClassifyResponse.DataDTO>? = null
    //标记用户是否签署所有协议
    private var isGetAllAgreement = false
    //需要展示的协议
    private var agreementListInfo: AgreementListInfo? = null

    /**
     * Created on first access, which happens in initEventAndData when it is attached to the
     * RecyclerView.
     */
    private val servicePackAdapter by lazy {
        ServicePackAdapter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_service_pack
    }

    /**
     * Sets the status bar colour and attaches the adapter with a vertical layout.
     */
    override fun initEventAndData() {
        StatusBarUtil.setColor(this, Color.parseColor("#FFEAC9"), 0)
        rcv_service_pack.vertical()
        rcv_service_pack.adapter = servicePackAdapter
    }

    /**
     * All four requests are sent again on every resume, so data changed on screens opened from
     * here shows on return; their replies can arrive in any order.
     */
    override fun onResume() {
        super.onResume()
        servicePackageList(false)
        getAgreementList()
        servicePackageClassify()
        addServicePackageStatus()
    }

    override fun onListen() {
        // Hides the toolbar's back icon and uses the left text as the only way back, enlarged and
        // wired to finish.
        tbv.findViewById<View>(com.jalravo.imcommon.R.id.iv_left).visibility = View.GONE
        tbv.findViewById<TextView>(R.id.tv_left).textSize = 17f
        tbv.findViewById<View>(R.id.tv_left).singleClick {
            finish()
        }

        servicePackAdapter.singleOnItemClick { adapter, view, position ->
            ServicePackageHelper.jumpToServicePackageDetail(this, servicePackAdapter.data[position])
        }

        // Child clicks only reach the listener below for the view ids registered here.
        servicePackAdapter.addChildClickViewIds(R.id.tv_add_my_service_pack, R.id.tv_fail_add_my_service_pack, R.id.tv_service_pack_show)
        servicePackAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_add_my_service_pack) {
                //添加到我的服务包
                packageId = servicePackAdapter.data[position].package_id
                // Saved together with packageId so checkDocStatus can look up this row's
                // doc_status after the agreement step.
                selectPosition = position
                // Starts the add chain; nothing else happens here, the save request is sent later
                // by checkDocStatus.
                checkUserGetAgreementList()
            } else if (view.id == R.id.tv_fail_add_my_service_pack) {
                //免费领取失败
                servicePackageStatus(servicePackAdapter.data[position].doc_status, servicePackAdapter.data[position].career_id)
            } else if (view.id == R.id.tv_service_pack_show) {
                //显示或隐藏服务包价格
                (view as ImageView).apply {
                    // Reads the row's current flag and sets the icon for the new state, so the
                    // image and the adapter's flag stay in step.
                    if (servicePackAdapter.data[position].isPriceTipsVisible) {
                        setImageResource(R.drawable.my_income_hide)
                        servicePackAdapter.toggleServicePackOrderPriceTips(position, false)
                    } else {
                        setImageResource(R.drawable.my_income_show)
                        servicePackAdapter.toggleServicePackOrderPriceTips(position, true)
                    }
                }
            }
        }

        // Single-choice filter: only the tapped tag is marked checked, the flow layout redraws,
        // and the list reloads for that tag's id.
        tagfl_service_pack.setOnTagClickListener { view, position, parent ->
            labels?.apply {
                for ((index, dataDTO) in this.withIndex()) {
                    dataDTO.ischeck = index == position
                }
                tagAdapter?.notifyDataChanged()
                classify_id = labels!![position].id
                servicePackageList(false)
            }

            false
        }

    }

    /**
     * 服务包列表
     * @param isaddlastservicepack 添加服务包后刷新时为true，没有可添加的服务包时关闭页面
     */
    private fun servicePackageList(isaddlastservicepack: Boolean) {
        // With isaddlastservicepack false this only refreshes the list; true is passed only after
        // a successful save.
        fromNetwork.servicePackageList(classify_id)
                .compose(RxActivityHelper<ServicePackageListResponse>().ioMain(this@ServicePackActivity, false))
                .subscribe(object : MySubscribe<ServicePackageListResponse>(this@ServicePackActivity, false) {
                    override fun success(servicePackageListResponse: ServicePackageListResponse) {
                        // A null data field leaves the list and the empty view as they were.
                        if (servicePackageListResponse.data != null) {
                            servicePackAdapter.setList(servicePackageListResponse.data)
                            if (servicePackageListResponse.data.size > 0) {
                                rcv_service_pack.visibility = View.VISIBLE
                                rl_nodata.visibility = View.GONE
                                // Closes the screen when every remaining package has isDept_limit
                                // set, i.e. none can still be added; e.g. three rows all with
                                // isDept_limit true and a refresh after adding gives finish().
                                if (isaddlastservicepack && servicePackAdapter.data.none { !it.isDept_limit }) {
                                    finish()
                                }
                            } else {
                                rcv_service_pack.visibility = View.GONE
                                rl_nodata.visibility = View.VISIBLE
                                // After adding, an empty list also closes the screen.
                                if (isaddlastservicepack) {
                                    finish()
                                }
                            }
                        }
                    }
                })
    }

    /**
     * 添加到我的服务包
     * @param package_id Int
     */
    private fun servicePackageSave(package_id: Int) {
        // Sends the id captured when the add button was tapped, not the current selection.
        fromNetwork.servicePackageSave(package_id)
            .compose(RxActivityHelper<ServicePackageSaveResponse>().ioMain(this@ServicePackActivity, false))
            .subscribe(object : MySubscribe<ServicePackageSaveResponse>(this@ServicePackActivity, false) {
                override fun success(servicePackageListResponse: ServicePackageSaveResponse) {
                    servicePackageListResponse.data?.apply {
                        // A non-empty tips text shows the assistant dialog with its photo;
                        // otherwise a success toast. Either way the list is reloaded afterwards.
                        if (this.tips.isNotEmpty()) {
                            assistantDoctorInfoDialogTips(this.assistant_doc_photo, this.tips)
                        } else {
                            ToastUtil.showCommonToastSuccess("添加成功")
                        }
                    }
                    // Reloads in add mode so the screen closes if nothing addable remains.
                    servicePackageList(true)
                }
            })
    }

    /**
     * 免费领取失败
     * @param doc_status Int
     */
    private fun servicePackageStatus(doc_status: Int, career_id: Int) {
        // Same status codes and targets as the link in the top tip built by
        // setTopServicePackTipsData; other values do nothing.
        when (doc_status) {
            0 -> {
                //未认证 跳转到免专业资质认证
                ProfessionalAuthIHospitalActivity.start(this)
            }

            3 -> {
                //资质认证中 前往个人中心去申请
                JumpHelper.jump(this@ServicePackActivity, MineCertificationActivity::class.java)
            }

            7 -> {
                //认证驳回 重新认证
                ProfessionAuthActivity.startForAuthFailed(this@ServicePackActivity, career_id.toString())
            }

            8 -> {
                //未签约 前往申请执业证
                JumpHelper.jump(this@ServicePackActivity, MineCertificationActivity::class.java)
            }
        }
    }

    /**
     * 先判断用户是否已签署所有协议，未签署时弹出协议框
     */
    private fun checkUserGetAgreementList() {
        // isGetAllAgreement is set by getAgreementList or after readAgreement succeeds.
        if (isGetAllAgreement) {
            checkDocStatus()
        } else {
            // When the flag is false and no agreement info has been stored yet (reply not arrived,
            // or data was null), the tap does nothing.
            agreementListInfo?.let { agreementListInfo ->
                ServicePackAgreementDialog.Build(this@ServicePackActivity, agreementListInfo.data.list)
                    .setLeftButtonListener { dialog, which ->
                        readAgreement(checkIds(agreementListInfo.data))
                    }.setRightButtonListener { dialog, which -> }
                    .create().show()
            }
        }
    }

    /**
     * 查询是否有协议需要阅读
     */
    private fun getAgreementList() {
        // Asks for agreements in the service package scope for this device; the reply sets
        // isGetAllAgreement and keeps the list for the dialog.
        fromNetwork.getAgreementList("doc_service_package", AppUtils.getIMEIDeviceId(this))
                .compose(RxActivityHelper<AgreementListInfo>().ioMain(this@ServicePackActivity, false))
                .subscribe(object : MySubscribe<AgreementListInfo>(this@ServicePackActivity, false) {
                    override fun success(resultBean: AgreementListInfo) {
                        resultBean.data?.let {
                            // True when at least one agreement has is_grant 0; e.g. grants [1, 0,
                            // 1] give true, so the flag is cleared and the response is kept.
                            val sureResult = it.list.firstOrNull { it.is_grant == 0 } != null
                            if (sureResult) {
                                isGetAllAgreement = false
                                agreementListInfo = resultBean
                            } else {
                                isGetAllAgreement = true
                            }
                        }
                    }

                })
    }

    /**
     * 上送阅读结果
     * @param ids 已阅读的协议ID
     */
    private fun readAgreement(ids: String) {
        // An empty id string sends nothing, so the add chain stops here and checkDocStatus is not
        // called.
        if (!TextUtils.isEmpty(ids)) {
            val map: MutableMap<String, String> = HashMap()
            map["agreement_version_ids"] = ids
            map["device_id"] = AppUtils.getIMEIDeviceId(this)
            fromNetwork.agreementRead(map)
                .compose(RxActivityHelper<CommonReturn>().ioMain(this@ServicePackActivity, false))
                .subscribe(object : MySubscribe<CommonReturn>(this@ServicePackActivity, false) {
                    override fun success(t: CommonReturn?) {
                        // Marks agreements as signed so later add taps skip the dialog, then
                        // resumes the add chain.
                        isGetAllAgreement = true
                        checkDocStatus()
                    }

                })
        }
    }

    /**
     * 处理已阅读的协议ID
     * @param t DataBean
     * @return String
     */
    private fun checkIds(t: AgreementListInfo.DataBean): String {
        // Joins every agreement_version_id with commas and no trailing comma; e.g. ids 11, 12, 13
        // give "11,12,13", and an empty list gives "".
        val stringBuilder = StringBuilder()
        for (i in t.list.indices) {
            stringBuilder.append(t.list[i].agreement_version_id)
            if (i != t.list.size - 1) {
                stringBuilder.append(",")
            }
        }
        return stringBuilder.toString()
    }

    private fun servicePackageClassify() {
        // Builds the category tags; an empty or null list leaves the tag layout unchanged.
        fromNetwork.servicePackageClassify()
                .compose(RxActivityHelper<ServicePackageClassifyResponse>().ioMain(this@ServicePackActivity, false))
                .subscribe(object : MySubscribe<ServicePackageClassifyResponse>(this@ServicePackActivity, false) {
                    override fun success(t: ServicePackageClassifyResponse) {
                        if (t.data != null) {
                            if (t.data.size > 0) {
                                labels = t.data
                                // Re-marks the tag matching the current classify_id, so the chosen
                                // filter still shows as selected after a resume.
                                for (index in t.data.indices) {
                                    t.data[index].ischeck = t.data[index].id == classify_id
                                }

                                tagAdapter = object : TagAdapter<ServicePackageClassifyResponse.DataDTO>(labels) {
                                    override fun getView(parent: FlowLayout?, position: Int, item: ServicePackageClassifyResponse.DataDTO?): View {
                                        val tv = LayoutInflater.from(this@ServicePackActivity).inflate(R.layout.layout_service_pack_tag_text, parent, false)
                                        val tv_text_name = tv.findViewById<ShapeTextView>(R.id.tv_text_name)
                                        // A checked tag gets white text on an orange rounded
                                        // shape, any other tag gets grey text on white; both use
                                        // the dp_50 corner size.
                                        if (item != null && item.ischeck) {
                                            tv_text_name.text = item.label
                                            tv_text_name.setTextColor(Color.parseColor("#FFFFFF"))
                                            tv_text_name.setShapeParam(Color.parseColor("#F7830D"), resources.getDimension(R.dimen.dp_50))
                                        } else {
                                            tv_text_name.text = item?.label
                                            tv_text_name.setTextColor(Color.parseColor("#878F99"))
                                            tv_text_name.setShapeParam(Color.parseColor("#FFFFFF"), resources.getDimension(R.dimen.dp_50))
                                        }
                                        return tv
                                    }

                                }
                                tagfl_service_pack.adapter = tagAdapter
                            }
                        }
                    }
                })
    }

    /**
     * The right button goes on with the save for the stored packageId; the left button opens
     * CounselActivity instead and saves nothing.
     */
    private fun addServicePackDialogTips() {
        AddServicePackDialog.Build(this)
                .setLeftButtonListener { _, which ->
                    JumpHelper.jump(this@ServicePackActivity, CounselActivity::class.java, false)
                }
                .setRightButtonListener { _, which ->
                    servicePackageSave(packageId)
                }.create().show()
    }


    /**
     * 添加服务包前判断选中服务包的状态，doc_status为2时弹框提示，否则直接添加
     */
   fun checkDocStatus(){
       // Only a known selection whose doc_status is 2 gets the confirmation dialog; every other
       // case saves right away.
       if(selectPosition != -1 && servicePackAdapter.data[selectPosition].doc_status == 2){
           addServicePackDialogTips()
       }else{
           servicePackageSave(packageId)
       }
   }

    /**
     * 设置顶部温馨提示并监听点击事件
     * */
    fun setTopServicePackTipsData(startString: String,
                                  endString: String,
                                  license_status: Int,
                                  career_id: Int,
                                  textColor: Int = Color.parseColor("#F7830D")) {
        // Builds the tip as the plain startString followed by endString styled as a coloured,
        // underlined link.
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(startString)
        val spannableString = SpannableString(endString)
        // The span covers all of endString inside its own SpannableString, so after appending only
        // the tail after startString is clickable; e.g. with a 5-character endString the range is
        // 0 to 5.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Same status dispatch as servicePackageStatus; statuses outside these four make
                // the link do nothing.
                when (license_status) {
                    0 -> {
                        //未认证 跳转到免专业资质认证
                        ProfessionalAuthIHospitalActivity.start(this@ServicePackActivity)
                    }

                    3 -> {
                        //资质认证中 前往个人中心去申请
                        JumpHelper.jump(this@ServicePackActivity, MineCertificationActivity::class.java)
                    }

                    7 -> {
                        //重新认证 跳转到认证失败页面
                        ProfessionAuthActivity.startForAuthFailed(this@ServicePackActivity, career_id.toString())
                    }

                    8 -> {
                        //未签约（个人中心重新申请执业证）
                        JumpHelper.jump(this@ServicePackActivity, MineCertificationActivity::class.java)
                    }
                }
            }

            // Keeps the default link drawing and forces the underline on.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true//绘制下划线
            }
        }, 0, endString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        //颜色
        spannableString.setSpan(ForegroundColorSpan(textColor), 0, endString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        //下划线
        spannableString.setSpan(UnderlineSpan(), 0, endString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(spannableString)

        tv_top_service_pack_tips.text = spannableStringBuilder
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tv_top_service_pack_tips.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 获取顶部温馨提示
     */
    private fun addServicePackageStatus() {
        // Drives the top tip bar: shown with license_message when that is non-empty, hidden when
        // it is empty, and left untouched when data is null.
        fromNetwork.addServicePackageStatus()
            .compose(RxActivityHelper<AddServicePackageStatusResponse>().ioMain(this@ServicePackActivity, false))
            .subscribe(object : MySubscribe<AddServicePackageStatusResponse>(this@ServicePackActivity, false) {
                override fun success(t: AddServicePackageStatusResponse) {
                    t.data?.apply {
                        if (!TextUtils.isEmpty(this.license_message)) {
                            cls_service_pack_top_tips.visibility = android.view.View.VISIBLE
                            // Plain text is set first; statuses 0, 3, 7 and 8 then replace it with
                            // the linked version, and the other listed statuses keep the plain
                            // message.
                            tv_top_service_pack_tips.text = this.license_message
                            when (this.status) {
                                0 -> {
                                    setTopServicePackTipsData(this.license_message, "立即开通>", this.status, this.career_id)
                                }
                                2 -> {

                                }

                                3 -> {
                                    setTopServicePackTipsData(this.license_message, "立即开通>", this.status, this.career_id)
                                }

                                4 -> {

                                }

                                5 -> {

                                }

                                6 -> {

                                }

                                7 -> {
                                    setTopServicePackTipsData(this.license_message, "立即开通>", this.status, this.career_id)
                                }

                                8 -> {
                                    setTopServicePackTipsData(this.license_message, "立即开通>", this.status, this.career_id)
                                }

                            }
                        } else {
                            cls_service_pack_top_tips.visibility = android.view.View.GONE
                        }
                    }
                }
            })
    }

    /**
     * 服务包添加成功后展示助手
     */
    fun assistantDoctorInfoDialogTips(assistantDoctorImg: String, assistantDoctorContent: String) {
        // Called from servicePackageSave when the save reply carries a non-empty tips text.
        AddServicePackAssistantDoctorTipDialog.Build(this, assistantDoctorImg, assistantDoctorContent)
                .create().show()
    }


}
