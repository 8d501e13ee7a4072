/*
 * Shows a dialog in which the user picks a service group type for one patient, a start month and,
 * for weight management types, two AI switches and a plan reviewer. onCreate sizes the window,
 * setupViews binds views and listeners, and updateConfirmInfo then syncs the switches from the
 * selected type and asks the server whether the AI plan may be enabled. Switch taps, reviewer
 * picks and the server's answer all write into the selected ServiceGroupType object itself, so
 * onConfirm receives that object along with create_date. Confirm locks both buttons and leaves
 * dismissal and unlocking to the caller through setSubmitting.
 */
package com.dorratro.studio.ui.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.google.gson.JsonObject
import com.prinozo.libcommon.base.RxActivity
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.user.WorkroomTeamInfoResponse
import com.dorratro.doctor.network.HltNetworkUtil
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.network.NetworkUtil
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.StringsUtil
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.model.StudioPatientListReturn
import com.dorratro.studio.ui.activity.servicegroup.SelectReviewerDialog
import com.dorratro.studio.ui.activity.servicegroup.ServiceGroupType
import com.dorratro.studio.ui.activity.servicegroup.bean.AiWeightManagementSwitchAvailableResponse

import java.util.Calendar

/**
 * 选择服务群类型和管理计划时间的弹框
 */
class ServiceGroupSelectionDialog(
    private val context: Context,
    private val groupTypes: List<ServiceGroupType>,
    private val patientItem: StudioPatientListReturn.DataBean.ItemsBean,
    private val time: String,
    private val onConfirm: (ServiceGroupType, String?) -> Unit
) : Dialog(context, R.style.CustomDialog) {

    // 默认选中第一个类型
    private var selectedGroupType: ServiceGroupType = groupTypes[0]

    // 检查 AI 开关可用性时携带的群 ID
    var aiSwitchGroupId: String? = null

    /**
     * These views are lateinit and exist only after setupViews runs from onCreate; internal
     * visibility lets code elsewhere in the same module read them.
     */
    private lateinit var llAiSettingsContainer: LinearLayout
    internal lateinit var llAiPlanContainer: LinearLayout
    internal lateinit var switchAiPlan: CheckBox
    private lateinit var tvAiPlanStatus: TextView
    internal lateinit var llReviewer: LinearLayout
    internal lateinit var vReviewerDivider: View
    internal lateinit var tvDialogReviewer: TextView

    /**
     * The health manager row is hidden only by handleAiSwitchError; the not-allowed server answer
     * leaves it alone.
     */
    private lateinit var llAiHealthManagerContainer: LinearLayout
    private lateinit var switchAiHealthManager: CheckBox
    private lateinit var tvAiHealthManagerStatus: TextView

    private lateinit var ivAiPlanHelp: ImageView

    private lateinit var adapter: GroupTypeAdapter
    /**
     * Start month as formatted by StringsUtil.getTimeYm, set from the time argument or from the
     * picker and passed to onConfirm; stays null if time is empty and no date is picked.
     */
    var create_date: String? = null
    /**
     * Replaced on every selectTimeDialog call; the picker layout's buttons dereference it with !!,
     * and they can only be clicked after the assignment there.
     */
    private var pvTime: TimePickerView? = null
    private lateinit var tv_time: TextView
    private lateinit var btnConfirm: TextView
    private lateinit var btnCancel: TextView
    private lateinit var tvConfirmInfo: TextView
    /**
     * Built on the first help tap and reused afterwards.
     */
    private var aiPlanDescDialog: Dialog? = null

    /**
     * 是否正在提交请求
     *
     * 当为 true 时，禁用按钮，点击取消不关闭弹框
     */
    private var isSubmitting: Boolean = false

    /**
     * 设置提交状态
     *
     * @param submitting 是否正在提交
     */
    fun setSubmitting(submitting: Boolean) {
        // The flag is stored before the view checks, so a click after onCreate still sees it; the
        // isInitialized checks let callers use this before onCreate without a lateinit error.
        // Callers must pass false after a failed request, or both buttons stay disabled and Cancel
        // never dismisses.
        isSubmitting = submitting
        if (::btnConfirm.isInitialized) {
            btnConfirm.isEnabled = !submitting
            btnConfirm.alpha = if (submitting) 0.6f else 1.0f
        }
        if (::btnCancel.isInitialized) {
            btnCancel.isEnabled = !submitting
            btnCancel.alpha = if (submitting) 0.6f else 1.0f
        }
    }

    /**
     * Lazy, so the Retrofit service is only created when the reviewer list has to be fetched from
     * the team endpoint.
     */
    private val networkFromNetwork: NetworkUtil.FromNetwork by lazy {
        NetworkUtil.getRetrofit().create(NetworkUtil.FromNetwork::class.java)
    }

    /** 审核人选择弹框 */
    internal var reviewerDialog: SelectReviewerDialog? = null

    /** 当前选中的审核人 */
    internal var selectedReviewer: WorkroomTeamInfoResponse.DataDTO.InviteListDTO? = null

    /**
     * Lazy service used only by checkAiSwitchAvailable.
     */
    private val hltFromNetwork: HltNetworkUtil.FromNetwork by lazy {
        HltNetworkUtil.getRetrofit().create(HltNetworkUtil.FromNetwork::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_service_group_selection)
        // 设置宽度为屏幕的 90%
        val lp = window?.attributes
        val dm = context.resources.displayMetrics
        // Width is 90 percent of the screen, e.g. a 1080 px wide display gives 972 px; height
        // follows content.
        lp?.width = (dm.widthPixels * 0.9).toInt()
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        // setupViews must come first, because updateConfirmInfo writes to the lateinit views it
        // binds.
        setupViews()
        updateConfirmInfo()
    }

    private fun setupViews() {
        val rv = findViewById<RecyclerView>(R.id.rv_group_types)
        // This id comes from a different module's R class than the other views.
        tv_time = findViewById(com.jalravo.imcommon.R.id.tv_time)
        btnConfirm = findViewById(R.id.btn_confirm)
        btnCancel = findViewById(R.id.btn_cancel)
        tvConfirmInfo = findViewById(R.id.tv_confirm_info)
        llAiSettingsContainer = findViewById(R.id.ll_ai_settings_container)
        llAiPlanContainer = findViewById(R.id.ll_dialog_ai_plan_container)
        switchAiPlan = findViewById(R.id.switch_dialog_ai_plan)
        tvAiPlanStatus = findViewById(R.id.tv_dialog_ai_plan_status)
        llReviewer = findViewById(R.id.ll_dialog_reviewer)
        vReviewerDivider = findViewById(R.id.v_dialog_reviewer_divider)
        llAiHealthManagerContainer = findViewById(R.id.ll_dialog_ai_health_manager_container)
        switchAiHealthManager = findViewById(R.id.switch_dialog_ai_health_manager)
        tvAiHealthManagerStatus = findViewById(R.id.tv_dialog_ai_health_manager_status)
        ivAiPlanHelp = findViewById(R.id.iv_dialog_ai_plan_help)
        tvDialogReviewer = findViewById(R.id.tv_dialog_reviewer)

        llReviewer.setOnClickListener {
            showSelectReviewerDialog()
        }

        // isPressed is false when isChecked is set in code, so the assignments in
        // updateConfirmInfo, checkAiSwitchAvailable and handleAiSwitchError do not run this
        // listener; only user taps change the model here.
        switchAiPlan.setOnCheckedChangeListener { _, isChecked ->
            if (!switchAiPlan.isPressed) return@setOnCheckedChangeListener
            // Written into the ServiceGroupType instance, so the choice is kept when another type
            // is selected and is read back by updateConfirmInfo when this type is selected again.
            selectedGroupType.autoGenerateAiWeightManagementPlan = if (isChecked) 1 else 0
            if (isChecked) {
                // The reviewer row and its divider are shown only while the AI plan is on.
                llReviewer.visibility = View.VISIBLE
                vReviewerDivider.visibility = View.VISIBLE
                tvAiPlanStatus.text = "已开启"
                tvAiPlanStatus.setTextColor(Color.parseColor("#FF8C00"))
            } else {
                llReviewer.visibility = View.GONE
                vReviewerDivider.visibility = View.GONE
                tvAiPlanStatus.text = "未开启"
                tvAiPlanStatus.setTextColor(Color.parseColor("#5A6266"))
            }
        }

        switchAiHealthManager.setOnCheckedChangeListener { _, isChecked ->
            if (!switchAiHealthManager.isPressed) return@setOnCheckedChangeListener
            // Same pattern as the plan switch: only user taps write 1 or 0 into the selected type.
            selectedGroupType.enableAiHealthManager = if (isChecked) 1 else 0
            if (isChecked) {
                tvAiHealthManagerStatus.text = "已开启"
                tvAiHealthManagerStatus.setTextColor(Color.parseColor("#FF8C00"))
            } else {
                tvAiHealthManagerStatus.text = "未开启"
                tvAiHealthManagerStatus.setTextColor(Color.parseColor("#5A6266"))
            }
        }

        ivAiPlanHelp.setOnClickListener {
            showAiPlanDescDialog()
        }

        // A non-empty time fixes the start month: it is parsed, shown, labelled as not editable,
        // and the row gets no click listener. With an empty time the row opens the picker and
        // create_date stays null until a date is confirmed.
        if (!TextUtils.isEmpty(time)){
            create_date = StringsUtil.getTimeYm(Utils.getDateStringOfCalendar(time).time)
            tv_time.text = create_date
            findViewById<TextView>(R.id.tv_update).text = "不可修改"
        }else{
            findViewById<LinearLayout>(R.id.ll_time).setOnClickListener{
                // No selectStartTime is passed, so the picker opens on tomorrow.
                selectTimeDialog(0,"服务群开始时间")
            }
        }
        // Every click replaces the selection and reruns updateConfirmInfo, which resyncs switches
        // and reviewer and, for weight management types, sends a new availability request.
        adapter = GroupTypeAdapter(groupTypes) { type ->
            // 无论是否已选中，点击即更新 UI
            selectedGroupType = type
            updateConfirmInfo()
        }

        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter

        // 确认创建：提交选中项
        btnConfirm.setOnClickListener {
            // 提交中禁止重复点击
            if (isSubmitting) return@setOnClickListener
            // Buttons are disabled before calling out; onConfirm gets the type object with its AI
            // flags and reviewer fields, and create_date, which may be null.
            setSubmitting(true)
            onConfirm.invoke(selectedGroupType, create_date)
            // 不立即 dismiss，等待请求结果时由调用方处理
        }

        // 取消：关闭弹框
        btnCancel.setOnClickListener {
            // While a submit is pending, Cancel does nothing.
            if (isSubmitting) return@setOnClickListener
            dismiss()
        }
    }

    /**
     * 底部选择时间
     */
    private fun selectTimeDialog(start_end_time: Int, titleStr: String,selectStartTime:String = "") {
        // The range starts tomorrow, so today and earlier dates cannot be chosen.
        val trainingTimeStart = Calendar.getInstance()
        trainingTimeStart.add(Calendar.DAY_OF_MONTH, 1) // 明天

        val trainingTimeEnd = Calendar.getInstance()
        trainingTimeEnd.set(2036, 0, 1)
        
        // 创建时间选择器构建对象
        val build = TimePickerBuilder(context) { date, v -> // 这里是选择时间之后
            create_date = StringsUtil.getTimeYm(date)
            tv_time.text = create_date
        }
            .setLayoutRes(R.layout.pickerview_custom_time) { v -> // 使用自定义布局文件
                val tvCancel = v.findViewById<TextView>(com.jalravo.imcommon.R.id.tv_cancel)
                val tvSubmit = v.findViewById<TextView>(R.id.tv_confirm)
                v.findViewById<TextView>(com.jalravo.imres.R.id.tv_title).text = titleStr
                tvSubmit.setOnClickListener {
                    // returnData runs the select callback above before dismissing, so create_date
                    // and tv_time are updated first.
                    pvTime!!.returnData()
                    pvTime!!.dismiss()
                }
                tvCancel.setOnClickListener {
                    pvTime!!.dismiss()
                }
            }
            .setRangDate(trainingTimeStart, trainingTimeEnd)
            .setDate(if(!TextUtils.isEmpty(selectStartTime))Utils.getDateStringOfCalendar(selectStartTime) else trainingTimeStart)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isDialog(true)
            .build()

        pvTime = build

        // ======= pvTime 内部布局调整 =======
        val dialog = build.dialog
        dialog?.let {
            // Makes the picker content full width and anchored to the bottom with no side margins.
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime?.dialogContainerLayout?.layoutParams = params

            val window = dialog.window
            if (window != null) {
                // The picker window slides in, sits at the bottom and dims what lies behind it.
                window.setWindowAnimations(R.style.picker_view_slide_anim)
                window.setGravity(Gravity.BOTTOM)
                window.setDimAmount(0.3f)
            }
        }

        pvTime?.show()

        pvTime?.setOnDismissListener {
        }
    }


    private fun showAiPlanDescDialog() {
        // Created only once; later taps just show the same instance.
        if (aiPlanDescDialog == null) {
            aiPlanDescDialog = Dialog(context, R.style.MyDialog)
            aiPlanDescDialog?.setContentView(R.layout.dialog_ai_weight_loss_plan_desc)
            // Touches outside do not close it; the tv_iknow button dismisses it.
            aiPlanDescDialog?.setCanceledOnTouchOutside(false)
            aiPlanDescDialog?.window?.setGravity(Gravity.CENTER)
            aiPlanDescDialog?.findViewById<View>(R.id.tv_iknow)?.setOnClickListener {
                aiPlanDescDialog?.dismiss()
            }
        }
        aiPlanDescDialog?.show()
    }

    private fun checkAiSwitchAvailable() {
        // An RxActivity is required by the Rx helpers; with any other context no request is made
        // and the switches keep the state updateConfirmInfo set.
        val activity = context as? RxActivity ?: return
        // A missing or non-numeric stored workroom id is sent as 0.
        val workroomId = SharePreUtils.getWorkroomId(context).toIntOrNull() ?: 0

        val jsonObject = JsonObject().apply {
            addProperty("user_id", patientItem.user_id)
            addProperty("type_id", selectedGroupType.id)
            addProperty("workroom_id", workroomId)
            // group_id is added only when a caller has set aiSwitchGroupId.
            if (!TextUtils.isEmpty(aiSwitchGroupId)) {
                addProperty("group_id", aiSwitchGroupId)
            }
        }
        
        hltFromNetwork.checkAiSwitchAvailable(jsonObject)
            .compose(RxActivityHelper<AiWeightManagementSwitchAvailableResponse>().ioMain(activity, false))
            .subscribe(object : MySubscribe<AiWeightManagementSwitchAvailableResponse>(activity, false) {
                override fun success(t: AiWeightManagementSwitchAvailableResponse?) {
                    // A null response or null data leaves the UI unchanged.
                    val data = t?.data ?: return
                    // Not allowed: the plan is turned off in both UI and model, and its row and
                    // reviewer are hidden. Allowed: the plan row is shown, and the reviewer only
                    // if the switch is already on.
                    if (!data.can_enable_auto_generate_ai_weight_management_plan) {
                        switchAiPlan.isChecked = false
                        tvAiPlanStatus.text = "未开启"
                        tvAiPlanStatus.setTextColor(Color.parseColor("#5A6266"))
                        selectedGroupType.autoGenerateAiWeightManagementPlan = 0
                        llAiPlanContainer.visibility = View.GONE
                        llReviewer.visibility = View.GONE
                        vReviewerDivider.visibility = View.GONE
                    } else {
                        llAiPlanContainer.visibility = View.VISIBLE
                        if (switchAiPlan.isChecked) {
                            llReviewer.visibility = View.VISIBLE
                            vReviewerDivider.visibility = View.VISIBLE
                        }
                    }
                }

                // All three error paths run the base handling first and then fall back to
                // handleAiSwitchError.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    handleAiSwitchError()
                }
                override fun onMyError(code: Int, msg: String?) {
                    super.onMyError(code, msg)
                    handleAiSwitchError()
                }
                override fun onMyError(msg: String?) {
                    super.onMyError(msg)
                    handleAiSwitchError()
                }
            })
    }

    /**
     * Unlike the not-allowed branch, an error turns off and hides both the AI plan and the AI
     * health manager, in both UI and model, while llAiSettingsContainer itself stays visible. The
     * programmatic isChecked changes do not trigger the switch listeners.
     */
    internal fun handleAiSwitchError() {
        switchAiPlan.isChecked = false
        tvAiPlanStatus.text = "未开启"
        tvAiPlanStatus.setTextColor(Color.parseColor("#5A6266"))
        selectedGroupType.autoGenerateAiWeightManagementPlan = 0

        switchAiHealthManager.isChecked = false
        tvAiHealthManagerStatus.text = "未开启"
        tvAiHealthManagerStatus.setTextColor(Color.parseColor("#5A6266"))
        selectedGroupType.enableAiHealthManager = 0

        llAiPlanContainer.visibility = View.GONE
        llReviewer.visibility = View.GONE
        vReviewerDivider.visibility = View.GONE
        llAiHealthManagerContainer.visibility = View.GONE
    }

    private fun showSelectReviewerDialog() {
        // Returns silently when the context is not an RxActivity, so no reviewer can be picked.
        val activity = context as? RxActivity ?: return

        // 优先使用服务群类型配置的默认成员列表
        val defaultReviewers = selectedGroupType.defaultMembers
        if (!defaultReviewers.isNullOrEmpty()) {
            // Default members are converted to InviteListDTO with status 1, so they count as
            // active like the entries kept from the team list.
            val members = defaultReviewers.map { m ->
                WorkroomTeamInfoResponse.DataDTO.InviteListDTO().apply {
                    doc_id = m.docId
                    name = m.docName
                    photo = m.photo
                    career_name = m.jobRank
                    status = 1
                }
            }
            showReviewerDialog(members)
        } else {
            // 无默认成员时回退到工作室团队全量列表
            networkFromNetwork.workroomTeamInfo()
                .compose(RxActivityHelper<WorkroomTeamInfoResponse>().ioMain(activity, false))
                .subscribe(object : MySubscribe<WorkroomTeamInfoResponse>(activity, false) {
                    override fun success(t: WorkroomTeamInfoResponse?) {
                        val inviteList = arrayListOf<WorkroomTeamInfoResponse.DataDTO.InviteListDTO>()
                        // Entries with status 0 are dropped; a null response, data or list leaves
                        // the list empty, which shows a toast instead of the picker.
                        t?.data?.invite_list?.forEach { dto ->
                            if (dto.status != 0) {
                                inviteList.add(dto)
                            }
                        }
                        if (inviteList.isEmpty()) {
                            ToastUtil.showCommonToast("暂无群成员")
                            return
                        }
                        showReviewerDialog(inviteList)
                    }
                })
        }
    }

    private fun showReviewerDialog(
        inviteList: List<WorkroomTeamInfoResponse.DataDTO.InviteListDTO>
    ) {
        // A new SelectReviewerDialog is built on every open, with the current reviewer passed in.
        reviewerDialog = SelectReviewerDialog(
            context,
            inviteList,
            selectedReviewer
        )
        // The choice is stored both here and on the type object, so it survives type switches and
        // reaches onConfirm.
        reviewerDialog?.onConfirmListener = { member ->
            selectedReviewer = member
            selectedGroupType.weightManagementPlanReviewer = member.doc_id
            selectedGroupType.weightManagementPlanReviewerName = member.name
            tvDialogReviewer.text = member.name
        }
        reviewerDialog?.show()
    }

    private fun updateConfirmInfo() {
        // isWeightManagement is a number; 0 hides the whole AI block and skips the
        // availability request, so non weight management types never hit the network.
        if (selectedGroupType.isWeightManagement == 0) {
            llAiSettingsContainer.visibility = View.GONE
        } else {
            llAiSettingsContainer.visibility = View.VISIBLE
            // Setting isChecked here does not run the listener, so the status text and reviewer
            // row are set explicitly below.
            switchAiPlan.isChecked = (selectedGroupType.autoGenerateAiWeightManagementPlan == 1)
            if (switchAiPlan.isChecked) {
                llReviewer.visibility = View.VISIBLE
                vReviewerDivider.visibility = View.VISIBLE
                tvAiPlanStatus.text = "已开启"
                tvAiPlanStatus.setTextColor(Color.parseColor("#FF8C00"))
            } else {
                llReviewer.visibility = View.GONE
                vReviewerDivider.visibility = View.GONE
                tvAiPlanStatus.text = "未开启"
                tvAiPlanStatus.setTextColor(Color.parseColor("#5A6266"))
            }

            switchAiHealthManager.isChecked = (selectedGroupType.enableAiHealthManager == 1)
            if (switchAiHealthManager.isChecked) {
                tvAiHealthManagerStatus.text = "已开启"
                tvAiHealthManagerStatus.setTextColor(Color.parseColor("#FF8C00"))
            } else {
                tvAiHealthManagerStatus.text = "未开启"
                tvAiHealthManagerStatus.setTextColor(Color.parseColor("#5A6266"))
            }

            // A reviewer id of 0 means none. Otherwise selectedReviewer is rebuilt from the stored
            // id and name; e.g. id 12 with a null name gives an empty name, which takeIf rejects,
            // so 请选择 is shown.
            if (selectedGroupType.weightManagementPlanReviewer != 0) {
                val dto = WorkroomTeamInfoResponse.DataDTO.InviteListDTO()
                dto.doc_id = selectedGroupType.weightManagementPlanReviewer
                dto.name = selectedGroupType.weightManagementPlanReviewerName ?: ""
                selectedReviewer = dto
                tvDialogReviewer.text = selectedReviewer?.name.takeIf { !it.isNullOrEmpty() } ?: "请选择"
            } else {
                selectedReviewer = null
                tvDialogReviewer.text = "请选择"
            }

            // Sent after the switches reflect the model, so the server answer can override them.
            checkAiSwitchAvailable()
        }

        // Masks the middle of the number: a 10 character cell "1234567890" becomes "123****7890".
        // Values shorter than 7 characters are shown unchanged, and null becomes empty.
        var cell = patientItem.cell
        if (cell != null && cell.length >= 7) {
            val start = cell.substring(0, 3)
            val end = cell.substring(cell.length - 4)
            cell = "$start****$end"
        }
        cell = cell ?: ""
        // The text combines patient name, masked cell, type name and maxDay, and is rebuilt on
        // every type change.
        val info = "确认给患者 ${patientItem.name} $cell 创建${selectedGroupType.typeName}（${selectedGroupType.maxDay}天）？"
        tvConfirmInfo.text = info
    }
}
