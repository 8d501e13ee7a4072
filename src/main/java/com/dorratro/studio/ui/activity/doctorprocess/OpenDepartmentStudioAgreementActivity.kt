/*
 * Shows the agreements for opening a department studio and, once the user accepts them, records
 * the acceptance and applies for the studio. On start the screen fetches the agreement list, keeps
 * it in agreementListInfo and renders each title as a coloured, clickable link. The accept control
 * sends every listed version id, and only after that call succeeds does it request the studio,
 * open the result screen with the page extra and close itself. The decline control just closes the
 * screen.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan

import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseNewActivity
import com.dorratro.doctor.entity.AgreementListInfo
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.entity.doctor.DeptWorkroomApplyResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.AppUtils
import com.dorratro.doctor.utils.JumpHelper
import com.dorratro.doctor.view.agreement.MyAgreementClickableSpan

import kotlinx.android.synthetic.main.activity_open_department_studio_agreement.*

import com.dorratro.studio.ext.singleClick

//开通科室工作室授权协议
class OpenDepartmentStudioAgreementActivity : BaseNewActivity() {

    //本页来源
    private val page by lazy {
        // Read lazily from the extra written by start; it is null if the activity was launched
        // without that extra.
        intent.getStringExtra(intent_key_page)
    }

    /**
     * Set only when a fetch returns non-null data, so before that the accept tap does nothing.
     */
    private var agreementListInfo: AgreementListInfo? = null

    override fun initEventAndData() {
        getAgreementList()
    }

    override fun onListen() {
        // Uses the list stored by getAgreementList, so a tap before it arrives, or after a
        // response with null data, sends no request.
        sll_agreement.singleClick { v ->
            agreementListInfo?.data?.let { readAgreement(checkIds(it)) }
        }
        tv_no_agreement.singleClick { v ->
            finish()
        }
    }


    override fun getLayout(): Int {
        return R.layout.activity_open_department_studio_agreement
    }




    //获取协议列表
    private fun getAgreementList() {
        // The agreement set is requested under a fixed key together with the device id.
        fromNetwork.getAgreementList("join_dept_workroom_project", AppUtils.getIMEIDeviceId(this))
            .compose(RxActivityHelper<AgreementListInfo>().ioMain(this, false))
            .subscribe(object : MySubscribe<AgreementListInfo>(this, false) {
                override fun success(resultBean: AgreementListInfo) {
                    // A response without data is ignored, leaving the text empty and any earlier
                    // list in place.
                    if (resultBean.data != null) {
                        agreementListInfo = resultBean
                        setAgreeData(
                            "欢迎开通科室工作室，请您阅读并同意",
                            resultBean.data.list,
                            Color.parseColor("#3388FF")
                        )
                    }
                }
            })
    }


    fun setAgreeData(
        startString: String,
        agreementList: ArrayList<AgreementListInfo.DataBean.AgreementInfo>,
        textColor: Int = Color.parseColor("#428DE9")
    ) {
        val builder = SpannableStringBuilder()
        builder.append(startString)
        builder.append("\n")
        // Titles A and B after start text S give "S", a newline, then "《A》、《B》"; the separator is
        // skipped after the last item.
        for (i in agreementList.indices) {
            val str = "《" + agreementList[i].title + "》"
            val spannableString = SpannableString(str)
            // Both spans cover the whole bracketed title, and the exclusive flags keep the
            // separator appended next from taking on the link or colour.
            spannableString.setSpan(
                MyAgreementClickableSpan(
                    this, agreementList[i].url,
                    agreementList[i].title
                ), 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(
                    textColor
                ), 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(spannableString)
            builder.append(if(i == agreementList.size - 1) "" else "、")
        }
        tv_agreement_content.setText(builder)
        // Without LinkMovementMethod the clickable spans would not receive taps.
        tv_agreement_content.movementMethod = LinkMovementMethod.getInstance()
    }


    //同意协议
    private fun readAgreement(ids: String) {
        // An empty id string, as from an empty agreement list, sends nothing, so the studio is
        // never requested.
        if (!TextUtils.isEmpty(ids)) {
            val map = HashMap<String, String>()
            map["agreement_version_ids"] = ids
            map["device_id"] = AppUtils.getIMEIDeviceId(this)
            fromNetwork.agreementRead(map)
                .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
                .subscribe(object : MySubscribe<CommonReturn>(this, false) {
                    override fun success(t: CommonReturn) {
                        // Chaining here means the studio is requested only after the acceptance
                        // call succeeds.
                        deptWorkroomApply()
                    }
                })
        }
    }

    //拼接协议版本id，以逗号分隔
    private fun checkIds(t: AgreementListInfo.DataBean): String {
        val stringBuilder = StringBuilder()
        // Version ids 5, 7 and 9 join to "5,7,9", with no trailing comma.
        for (i in t.list.indices) {
            stringBuilder.append(t.list[i].agreement_version_id)
            if (i != t.list.size - 1) {
                stringBuilder.append(",")
            }
        }
        return stringBuilder.toString()
    }


    //开通工作室
    private fun deptWorkroomApply() {
        fromNetwork.deptWorkroomApply()
            .compose(RxActivityHelper<DeptWorkroomApplyResponse>().ioMain(this, false))
            .subscribe(object : MySubscribe<DeptWorkroomApplyResponse>(this, false) {
                override fun success(deptWorkroomApplyResponse: DeptWorkroomApplyResponse) {
                    DepartmentStudioResultActivity.start(this@OpenDepartmentStudioAgreementActivity, page.toString())
                    // Finishing removes this screen, so going back from the result screen does not
                    // return here.
                    finish()
                }
            })
    }

    companion object {
        private const val intent_key_page = "page"

        /**
         * @param page 本页来源
         */
        fun start(activity: Activity,page: String) {
            val intent = Intent(activity, OpenDepartmentStudioAgreementActivity::class.java)
            // Uses the same key that page reads, so the source passed in reaches the result
            // screen.
            intent.putExtra(intent_key_page, page)
            JumpHelper.jump(activity, intent)
        }
    }
}
