/*
 * Shows a user-info form, loaded from the server for the project named by the bu_id extra, edited
 * through ProjectUserInfoAdapter and checked before moving on to ProjectCertificateActivity.
 * onCreate binds the layout, reads buId, sets up the list and listeners, then starts the network
 * load. The response is kept in projectFormResponse, and every check and getter reads it, so they
 * can only run after the load succeeds. When the loaded form has no hosp_id value, a locally saved
 * draft up to 72 hours old is merged into it, and pressing back then saves the current entries as
 * a new draft. Each change the adapter reports recomputes isRequiredComplete and restyles the Next
 * button.
 */
package com.dorratro.studio.ui.activity.applyproject

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.prinozo.libcommon.baseinterface.iResult0Callback
import com.prinozo.libcommon.view.CommonItemDivider
import com.prinozo.libcommon.view.TitlebarView
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.databinding.ActivityProjectUserinfoBinding
import com.dorratro.doctor.entity.ProjectFormResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.utils.Utils
import com.dorratro.studio.ui.activity.applyproject.adapter.ProjectUserInfoAdapter

import com.dorratro.studio.ext.singleClick

//修改用户信息页
class ProjectUserInfoActivity : BaseActivity() {
    lateinit var mDataBind: ActivityProjectUserinfoBinding
    lateinit var buId: String
    /**
     * Set to true only in the draft-restore branch of initData; onBackPressed reads it to choose
     * between saving a draft and simply finishing.
     */
    private var isBackSave = false
    /**
     * Cached result of checkRequiredComplete. It is refreshed after each load and each adapter
     * callback, and it gates the Next button.
     */
    var isRequiredComplete = false

    //接口返回的表单信息
    lateinit var projectFormResponse: ProjectFormResponse
    lateinit var title: String
    /**
     * Backing value for careerId1. It keeps the last found id, so it stays unchanged when no
     * career_id entry exists.
     */
    var careerId: String = ""
    /**
     * Backing value for jobRank. It keeps the last non-empty job_rank id across reads.
     */
    var jobRankValue: String = ""

    /**
     * Built on first access and captures buId, so buId must be assigned before initList touches
     * it. The callback fires when the adapter changes values, and it re-derives completeness and
     * the button look.
     */
    val adapter by lazy {
        ProjectUserInfoAdapter(this, buId, object : iResult0Callback {
            override fun callback() {
                isRequiredComplete = checkRequiredComplete()
                updateNextButton()
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBind = DataBindingUtil.setContentView(
            this,
            R.layout.activity_project_userinfo
        )
        // getStringExtra can return null; Kotlin's nullable toString then yields the text "null"
        // rather than throwing.
        buId = intent.getStringExtra(intent_bu_id).toString()
        // The list must be wired before initData, because the load callback calls setNewInstance
        // on the same adapter.
        initList()
        initListener()
        initData()
    }

    private fun initListener() {
        mDataBind.titleView.setOnViewClick(object : TitlebarView.onViewClick {
            override fun leftClick() {
                onBackPressed()
            }

            override fun rightClick() {
            }
        })
        // Checks run in a fixed order: required fields first, then formats, then a non-empty
        // career id. Only when all three pass is the next screen opened with buId, the ids and the
        // whole form.
        mDataBind.tvNext.singleClick {
            if (!isRequiredComplete) {
                ToastUtil.showCommonToast("请完善必填信息")
                return@singleClick
            }
            if (!checkInputCorrect()) {
                return@singleClick
            }
            if (TextUtils.isEmpty(careerId1)) {
                ToastUtil.showCommonToast("数据异常")
                return@singleClick
            }
            ProjectCertificateActivity.start(
                this@ProjectUserInfoActivity,
                buId,
                careerId1,
                jobRank,
                projectFormResponse
            )
        }
    }

    /**
     * 检查输入是否正确
     */
    private fun checkInputCorrect(): Boolean {
        // Starts true and only ever turns false. Several messages can appear in one pass, because
        // each break leaves only the inner loop.
        var isCorrect = true
        for (fields in projectFormResponse.data.user_info.fields) {
            var required = fields.required
            // The label marks the loop over one group's entries. break@contents skips the rest of
            // that group, but the outer loop still checks the later groups.
            contents@ for (fieldsContent in fields.fields_content) {
                val name = fieldsContent.name
                when (name) {
                    "mail" -> {
                        // Optional mail is validated only when something was typed. Example: an
                        // optional empty mail is skipped, while a 51-character one fails the
                        // length check before the format check.
                        if (required || !TextUtils.isEmpty(fieldsContent.value)) {
                            if (fieldsContent.value.length > 50) {
                                ToastUtil.showCommonToast("邮箱不能超过50个字符")
                                isCorrect = false
                                break@contents
                            }
                            // The format check uses the trimmed value, but the 50-character limit
                            // above counts any surrounding spaces.
                            if (!Utils.isTrueEmail(fieldsContent.value.trim())) {
                                ToastUtil.showCommonToast("请输入正确的邮箱")
                                isCorrect = false
                                break@contents
                            }
                        }
                    }
                    "name" -> {
                        if (required || !TextUtils.isEmpty(fieldsContent.value)) {
                            if (fieldsContent.value.length > 15) {
                                ToastUtil.showCommonToast("姓名不能超过15位")
                                isCorrect = false
                                break@contents
                            }
                        }
                    }
                    "id_card" -> {
                        if (required || !TextUtils.isEmpty(fieldsContent.value)) {
                            if (!Utils.isTrueIdCard(fieldsContent.value)) {
                                ToastUtil.showCommonToast("请输入正确的身份证号码")
                                isCorrect = false
                                break@contents
                            }
                        }
                    }
                }
            }
        }
        return isCorrect
    }

    /**
     * 从表单中取职业 ID
     */
    private val careerId1: String
        get() {
            // break exits only the inner loop, so later groups are still scanned and a career_id
            // in a later group overwrites an earlier one.
            for (fields in projectFormResponse.data.user_info.fields) {
                for (fieldsContent in fields.fields_content) {
                    if (fieldsContent.name == "career_id") {
                        careerId = fieldsContent.id
                        break
                    }
                }
            }
            return careerId
        }

    /**
     * 专业技术职务任职资格
     */
    private val jobRank: String
        get() {
            for (fields in projectFormResponse.data.user_info.fields) {
                for (fieldsContent in fields.fields_content) {
                    // There is no break here, so the last job_rank entry with a non-empty value
                    // wins, and its id is returned rather than its display text.
                    if (fieldsContent.name == "job_rank") {
                        if (!TextUtils.isEmpty(fieldsContent.value)) {
                            jobRankValue = fieldsContent.id
                        }
                    }
                }
            }
            return jobRankValue
        }

    /**
     * Returns true as soon as any hosp_id entry has a value. initData uses this to decide that no
     * local draft should be merged.
     */
    private fun isNameEmpty(): Boolean {
        for (fields in projectFormResponse.data.user_info.fields) {
            for (fieldsContent in fields.fields_content) {
                if (fieldsContent.name == "hosp_id") {
                    if (!TextUtils.isEmpty(fieldsContent.value)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun initData() {
        // The second argument false is passed both to the Rx helper and to MySubscribe. Only
        // success is handled here; failures go to MySubscribe.
        fromNetwork.getProjectUserInfo(buId)
            .compose(RxActivityHelper<ProjectFormResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<ProjectFormResponse?>(this, false) {
                override fun success(t: ProjectFormResponse?) {
                    if (null != t) {
                        // The form is stored before initUserIdData and checkRequiredComplete run,
                        // because both read projectFormResponse.
                        projectFormResponse = t
                        initUserIdData()
                        isRequiredComplete = checkRequiredComplete()
                        updateNextButton()
                        adapter.setNewInstance(t.data.user_info.fields)
                        mDataBind.tvWarning.text = t.data.user_info.bottom_tips
                    }
                    // Stops here when the body is null, leaving projectFormResponse unset and the
                    // list empty.
                    if (null == t) return
                    //如果无姓名代表第一次编辑，判断是否有缓存，有则用缓存写入新数据
                    Log.d("ddddd", "用户姓名有值？${isNameEmpty()}" + "为 true 不缓存本地数据")
                    // A draft is merged only when no hosp_id value came back. isBackSave is set
                    // even if no usable draft is found, so back will still save.
                    if (!isNameEmpty()) {
                        isBackSave = true
                        // Passes the current time so getInputData can drop drafts older than 72
                        // hours.
                        val inputData = getInputData(System.currentTimeMillis().toString())
                        if (null != inputData && null != projectFormResponse) {
                            projectFormResponse.data.user_info.fields.forEach { fields ->
                                fields.fields_content.forEach { fieldsContent ->
                                    when (fieldsContent.name) {
                                        "id_card" -> {
                                            // id_card, bday and mail are overwritten from the
                                            // draft even when the server sent a value. name and
                                            // sex below are filled only when empty.
                                            fieldsContent.value = inputData.id_card
                                        }
                                        "name" -> {
                                            if (TextUtils.isEmpty(fieldsContent.value)) {
                                                fieldsContent.value = inputData.name
                                            }
                                        }
                                        "bday" -> {
                                            fieldsContent.value = inputData.bday
                                        }
                                        "sex" -> {
                                            if (TextUtils.isEmpty(fieldsContent.value)) {
                                                // The draft stores only the sex code. The display
                                                // text is rebuilt from it: "0" becomes 男, "1"
                                                // becomes 女, any other non-empty code becomes 未知,
                                                // and an empty code becomes "".
                                                fieldsContent.id = inputData.sex
                                                fieldsContent.value =
                                                    if (TextUtils.isEmpty(inputData.sex)) {
                                                        ""
                                                    } else {
                                                        if (inputData.sex == "0") {
                                                            "男"
                                                        } else {
                                                            if (inputData.sex == "1") {
                                                                "女"
                                                            } else {
                                                                "未知"
                                                            }
                                                        }
                                                    }
                                            }
                                        }
                                        "mail" -> {
                                            fieldsContent.value = inputData.mail
                                        }
                                        "hosp_id" -> {
                                            // Hospital and department keep both the id and the
                                            // display name, matching the pairs that saveInputData
                                            // writes.
                                            fieldsContent.id = inputData.hosp_id
                                            fieldsContent.value = inputData.hosp_name
                                        }
                                        "dept_id" -> {
                                            fieldsContent.id = inputData.dept_id
                                            fieldsContent.value = inputData.dept_name
                                        }
                                        "career_id" -> {
                                        }
                                        "job_rank" -> {
                                        }
                                    }
                                }
                            }
                            // Values changed, so the adapter ids, requestUseId flags,
                            // completeness, button and list are refreshed exactly as after the
                            // first load.
                            initUserIdData()
                            isRequiredComplete = checkRequiredComplete()
                            updateNextButton()
                            adapter.setNewInstance(projectFormResponse.data.user_info.fields)
                            mDataBind.tvWarning.text =
                                projectFormResponse.data.user_info.bottom_tips
                        }
                    }
                }
            })
    }

    /**
     * 给字段加上请求 ID 标记
     */
    private fun initUserIdData() {
        for (fields in projectFormResponse.data.user_info.fields) {
            for (fieldsContent in fields.fields_content) {
                if (fieldsContent.name == "career_id") {
                    if (!TextUtils.isEmpty(fieldsContent.value)) {
                        // The adapter receives the id only when an entry has a display value, so
                        // an unselected entry leaves the adapter's previous id.
                        adapter.careerId = fieldsContent.id
                    }
                }
                if (fieldsContent.name == "hosp_id") {
                    if (!TextUtils.isEmpty(fieldsContent.value)) {
                        adapter.hospId = fieldsContent.id
                    }
                }
                // These five entries are marked with requestUseId because they carry an id
                // alongside their display value; the flag is set regardless of whether a value is
                // present.
                if (fieldsContent.name == "job_rank"
                    || fieldsContent.name == "career_id"
                    || fieldsContent.name == "dept_id"
                    || fieldsContent.name == "hosp_id"
                    || fieldsContent.name == "sex"
                ) {
                    fieldsContent.requestUseId = true
                }
            }
        }
    }

    private fun initList() {
        mDataBind.rvUserinfo.run {
            layoutManager = LinearLayoutManager(this@ProjectUserInfoActivity)
            // Decoration built with CommonItemDivider(0, 40); what the two numbers control is
            // defined in that class.
            addItemDecoration(CommonItemDivider(0, 40))
            adapter = this@ProjectUserInfoActivity.adapter
        }
    }

    /**
     * The two colors differ only in the alpha byte, so the button looks faded until every required
     * field has a value. Both states use an 8dp corner radius.
     */
    fun updateNextButton() {
        if (isRequiredComplete) {
            mDataBind.tvNext.shapeDrawableBuilder
                .setSolidColor(Color.parseColor("#FFF7830D"))
                .setRadius(resources.getDimension(R.dimen.dp_8))
                .intoBackground()
        } else {
            mDataBind.tvNext.shapeDrawableBuilder
                .setSolidColor(Color.parseColor("#66F7830D"))
                .setRadius(resources.getDimension(R.dimen.dp_8))
                .intoBackground()
        }
    }

    /**
     * 检查必填项是否都完成
     */
    fun checkRequiredComplete(): Boolean {
        // Only groups marked required are checked, and every entry in such a group must be
        // non-empty. An empty field list returns true.
        for (fields in projectFormResponse.data.user_info.fields) {
            if (fields.required) {
                for (content in fields.fields_content) {
                    if (TextUtils.isEmpty(content.value)) {
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * 返回时如需缓存则保存当前编辑信息，否则直接关闭
     */
    override fun onBackPressed() {
        // super runs first and the draft is saved afterwards. Both branches end in finish, which
        // saveInputData calls after writing.
        super.onBackPressed()
        if (isBackSave) {
            saveInputData()
        } else {
            finish()
        }
    }

    /**
     * 保存当前编辑信息
     */
    private fun saveInputData() {
        if (projectFormResponse != null) {
            // Stamps the draft with the current time in milliseconds as text, which getInputData
            // later parses with toLong.
            projectFormResponse.time = System.currentTimeMillis().toString()
            projectFormResponse.data.user_info.fields.forEach { fields ->
                fields.fields_content.forEach { fieldsContent ->
                    when (fieldsContent.name) {
                        "id_card" -> {
                            projectFormResponse.id_card = fieldsContent.value
                        }
                        "name" -> {
                            projectFormResponse.name = fieldsContent.value
                        }
                        "bday" -> {
                            projectFormResponse.bday = fieldsContent.value
                        }
                        "sex" -> {
                            // For sex only the code in id is kept. getInputData's caller rebuilds
                            // the display text from it.
                            projectFormResponse.sex = fieldsContent.id
                        }
                        "mail" -> {
                            projectFormResponse.mail = fieldsContent.value
                        }
                        "hosp_id" -> {
                            projectFormResponse.hosp_id = fieldsContent.id
                            projectFormResponse.hosp_name = fieldsContent.value
                        }
                        "dept_id" -> {
                            projectFormResponse.dept_id = fieldsContent.id
                            projectFormResponse.dept_name = fieldsContent.value
                        }
                        "career_id" -> {
                        }
                        "job_rank" -> {
                        }
                    }
                }
            }
            // The whole form, including the copied top-level fields, is stored as one JSON string,
            // replacing any earlier draft.
            SharePreUtils.saveProjectUserInfoActivity(
                this,
                Gson().toJson(projectFormResponse)
            )
            finish()
        }
    }

    /**
     * 获取本地缓存的用户输入信息
     */
    private fun getInputData(nowTimeStamp: String): ProjectFormResponse? {
        val currentUserProjectUserInfoActivity =
            SharePreUtils.getCurrentUserProjectUserInfoActivity(this)
        // An empty stored string means there is no draft, and null is returned.
        return if (!TextUtils.isEmpty(currentUserProjectUserInfoActivity)) {
            val bean = Gson().fromJson(
                currentUserProjectUserInfoActivity,
                ProjectFormResponse::class.java
            )
            //缓存时间超过 3 天则不使用
            if (!TextUtils.isEmpty(nowTimeStamp)) {
                // Difference in whole seconds. Example: now minus stored time = 260,000,000 ms
                // gives 260,000 s, which exceeds 259,200 (60*60*72), so null is returned.
                val time = (nowTimeStamp.toLong() - bean.time.toLong()) / 1000
                Log.d(
                    "ddddd",
                    "两个时间戳相差多少秒 == " + (nowTimeStamp.toLong() - bean.time.toLong()) / 1000
                )
                //缓存到期了
                if (time > 60 * 60 * 72) {
                    Log.d("ddddd", "缓存到期了")
                    null
                } else bean
            } else bean
        } else {
            null
        }
    }

    companion object {
        const val intent_bu_id = "bu_id"
        /**
         * Puts bu_id into the intent under intent_bu_id, which onCreate reads back, and hands the
         * launch to JumpHelper.
         */
        fun start(activity: Activity, bu_id: String) {
            val intent = Intent(activity, ProjectUserInfoActivity::class.java)
            intent.putExtra(intent_bu_id, bu_id)
            JumpHelper.jump(activity, intent)
        }
    }
}
