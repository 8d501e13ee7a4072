/*
 * Runs the screen for applying for medical liability insurance. initData asks the server for the
 * insurance status and switches between three layouts: an application form with an agreement
 * checkbox, a waiting state, and an approved state that lists the agreed agreements as links.
 * getApplyData then fills the checkbox or the link text with the agreement list. When the user has
 * not yet applied, the button records the agreements as read and submits the application; passing
 * the audit reloads the status, and failing shows a dialog that closes the screen. The ids field
 * links getApplyData, which fills it, to readAgreement, which sends it.
 */
package com.dorratro.doctor.activity

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View

import com.prinozo.util.ToastUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.AgreementListInfo
import com.dorratro.doctor.entity.LiabilityInfo
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.rx.RxActivityHelper
import com.dorratro.doctor.utils.AppUtils
import com.dorratro.doctor.view.agreement.MyAgreementClickableSpan
import com.dorratro.doctor.view.dialog.ConfirmDialog
import kotlinx.android.synthetic.main.activity_liability.*

class LiabilityActivity : BaseNewActivity() {

    // Comma-joined agreement version ids; set only in the not-applied branch of getApplyData, so
    // in every other state it stays empty and readAgreement returns early.
    private var ids: String = ""
    // Copy of the server's is_apply flag; it decides whether the button closes the screen or
    // submits.
    private var isApply: Boolean = false

    override fun getLayout(): Int {
       return R.layout.activity_liability
    }

    override fun initEventAndData() {
        initData()
    }

    override fun onListen() {
        btn_save.setOnClickListener {
            // After an application exists, the button only closes the screen.
            if (isApply) finish()
            else {
                // Submitting requires the ticked checkbox; the toast names the agreements using
                // the text the checkbox built from the list.
                if (!cb_agreement.isChecked) {
                    ToastUtil.showCommonToast("请阅读并同意${cb_agreement.agreementStringBuilder}")
                    return@setOnClickListener
                }
                // 同意协议，已阅读需求
                readAgreement()
                sendInsurance()
            }
        }
    }


    private fun initData() {
        fromNetwork.insuranceStatus()
                .compose(RxActivityHelper<LiabilityInfo>().ioMain(this, true))
                .subscribe(object : MySubscribe<LiabilityInfo>(this, true) {
                    // A null data body leaves the layout as it was.
                    override fun success(t: LiabilityInfo) {
                        val bean = t.data
                        if (bean != null) {
                            isApply = bean.is_apply
                            if (bean.is_apply) {
                                layout_content.visibility = View.GONE
                                cb_agreement.visibility = View.GONE
                                layout_status.visibility = View.VISIBLE
                                btn_save.visibility = View.VISIBLE
                                btn_save.text = "我知道了"
                                // Approved: the status image, texts and button are hidden, leaving
                                // the title, the content block and the linked agreement text.
                                if (bean.is_insurance) {
                                    getApplyData(true)
                                    img_status.setImageResource(R.drawable.liability_success)
                                    liability_agreement_title.visibility = View.VISIBLE
                                    layout_content.visibility = View.VISIBLE
                                    tv_name.visibility = View.GONE
                                    tv_msg.visibility = View.GONE
                                    img_status.visibility = View.GONE
                                    btn_save.visibility = View.GONE
                                    tv_agreement_content.visibility = View.VISIBLE
                                } else {
                                    // Applied but not yet insured: the waiting image and text are
                                    // shown with the close button.
                                    img_status.setImageResource(R.drawable.liability_waiting)
                                    tv_name.text = "等待处理"
                                    tv_msg.visibility = View.GONE
                                }
                            } else {
                                // Not applied: the form, checkbox and submit button are shown, and
                                // the agreement list is loaded for the checkbox.
                                getApplyData(false)
                                layout_content.visibility = View.VISIBLE
                                cb_agreement.visibility = View.VISIBLE
                                layout_status.visibility = View.GONE
                                btn_save.visibility = View.VISIBLE
                                btn_save.text = "提交申请"
                            }
                        }
                    }
                })
    }

    // isSuccess picks where the list goes: false fills the checkbox and stores ids for
    // readAgreement; true builds the link text via setAgreeData.
    fun getApplyData(isSuccess: Boolean) {
        fromNetwork.getAgreementList("medical_liability_insurance", AppUtils.getIMEIDeviceId(this))
                .compose(RxActivityHelper<AgreementListInfo>().ioMain(this, true))
                .subscribe(object : MySubscribe<AgreementListInfo>(this, true) {
                    override fun success(resultBean: AgreementListInfo?) {
                        val data = resultBean?.data
                        if (data != null) {
                            if (!isSuccess) {
                                ids = checkIds(data.list)
                                agreement_title.text = data.title
                                tv_content.text = data.desc
                                cb_agreement.setAgreeData("我已同意", data.list)
                            } else {
                                agreement_title.text = data.title
                                tv_content.text = data.desc
                                setAgreeData("已同意", data.list)
                            }
                        }
                    }
                })
    }

    // Builds startString followed by each title in 《》 as a colored clickable span opening its url,
    // with 、 between titles but none after the last. Titles A and B give "已同意《A》、《B》". An empty
    // list leaves only startString.
    fun setAgreeData(startString: String, agreementList: List<AgreementListInfo.DataBean.AgreementInfo>, textColor: Int = Color.parseColor("#FD9547")) {
        val stringBuilder = SpannableStringBuilder()
        stringBuilder.append(startString)
        for (i in agreementList.indices) {
            val startStr = "《${agreementList[i].title}》"
            val spanableText = SpannableString(startStr)
            spanableText.setSpan(MyAgreementClickableSpan(this, agreementList[i].url, agreementList[i].title), 0, startStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanableText.setSpan(ForegroundColorSpan(textColor), 0, startStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            stringBuilder.append(spanableText)
            stringBuilder.append(if (i == agreementList.size - 1) "" else "、")
        }
        tv_agreement_content.text = stringBuilder
        // Without LinkMovementMethod the clickable spans would not react to taps.
        tv_agreement_content.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 提交申请
     */
    private fun sendInsurance() {
        fromNetwork.insuranceApply()
                .compose(RxActivityHelper<LiabilityInfo>().ioMain(this, true))
                .subscribe(object : MySubscribe<LiabilityInfo>(this, true) {
                    override fun success(resultBean: LiabilityInfo?) {
                        val data = resultBean?.data
                        if (data != null) {
                            // A passed audit reloads the status, which moves the screen to the
                            // applied layout.
                            if (data.is_audit_pass) {
                                initData()
                            } else {
                                val confirmDialog = ConfirmDialog(this@LiabilityActivity)
                                confirmDialog?.setStyle("提示", "您未上传多点执业备案资料、资料正在审核或未通过审核，暂时无法申请医责险。", "我知道了", "")
                                confirmDialog?.show()
                                // Clicking the dialog closes the whole activity.
                                confirmDialog.setClicklistener { finish() }
                            }
                        }
                    }
                })
    }

    // Joins each agreement_version_id as an integer with commas, in list order; ids 3 and 7 give
    // "3,7", and an empty list gives "".
    fun checkIds(t: MutableList<AgreementListInfo.DataBean.AgreementInfo>): String {
        val stringBuilder = StringBuilder()
        t.forEachIndexed { index, it ->
            stringBuilder.append(it.agreement_version_id.toInt())
            if (index != t.size - 1) {
                stringBuilder.append(",")
            }
        }
        return stringBuilder.toString()
    }

    private fun readAgreement() {
        // Nothing is sent when no agreement ids were collected.
        if (TextUtils.isEmpty(ids)) return
        val data = HashMap<String, String>()
        data["agreement_version_ids"] = ids
        data["device_id"] = AppUtils.getIMEIDeviceId(this)
        fromNetwork.agreementRead(data)
                .compose(RxActivityHelper<CommonReturn>().ioMain(this, false))
                .subscribe(object : MySubscribe<CommonReturn>(this, false) {
                    // The server's reply is ignored; submitting goes ahead regardless of this
                    // request's outcome.
                    override fun success(t: CommonReturn?) {}
                })
    }

}
