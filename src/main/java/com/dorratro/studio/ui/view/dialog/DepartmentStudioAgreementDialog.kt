/*
 * Shows a bottom dialog that lists agreements as tappable titles after a fixed lead-in sentence,
 * with an agree view and a decline view. Build collects the agreement list, the cancelable flag
 * and two optional listeners, and create() hands them to the constructor. onCreate inflates the
 * layout, builds the agreement text through setAgreeData and wires both views. Each view dismisses
 * the dialog before reporting to its listener. show() then pins the window to the bottom at full
 * width, with its height fitted to the content.
 */
package com.dorratro.studio.ui.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.AgreementListInfo
import com.dorratro.doctor.view.agreement.MyAgreementClickableSpan
import kotlinx.android.synthetic.main.dialog_department_studio_agreement.*
import com.dorratro.studio.ext.singleClick
import java.util.ArrayList

/**
 * 科室工作室 协议弹窗
 */
class DepartmentStudioAgreementDialog constructor(
    var context: Activity,
    val cancelable: Boolean, val list: ArrayList<AgreementListInfo.DataBean.AgreementInfo>,
    val leftButtonListener: DialogInterface.OnClickListener?, val rightButtonListener: DialogInterface.OnClickListener?
) : Dialog(context, R.style.MyDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        setCanceledOnTouchOutside(cancelable)
        setContentView(R.layout.dialog_department_studio_agreement)
        // Must run after setContentView, since setAgreeData writes into tv_service_pack_agreement
        // from the inflated layout.
        setAgreeData("欢迎开通科室工作室，请您阅读并同意",list,Color.parseColor("#428DE9"))

        // sll_agreement is the agree action: it dismisses and, if leftButtonListener is set,
        // reports which = 1.
        if (leftButtonListener == null) {
            sll_agreement.singleClick {
                dismiss()
            }
        } else {
            sll_agreement.singleClick {
                dismiss()
                leftButtonListener.onClick(this,1)
            }
        }
        // tv_no_agreement is the decline action: it dismisses and, if rightButtonListener is set,
        // reports which = 2.
        if (rightButtonListener == null) {
            tv_no_agreement.singleClick {
                dismiss()
            }
        } else {
            tv_no_agreement.singleClick {
                dismiss()
                rightButtonListener.onClick(this,2)
            }
        }
    }

    /**
     * 设置协议内容
     */
    fun setAgreeData(startString: String, agreementList: ArrayList<AgreementListInfo.DataBean.AgreementInfo>, textColor: Int = Color.parseColor("#428DE9")) {
        // Builds startString followed by each title wrapped in 《》 and joined by 、; e.g. titles A
        // and B give startString + 《A》、《B》, and an empty list leaves only startString.
        val agreementtSpannableBuilder = SpannableStringBuilder()
        agreementtSpannableBuilder.append(startString)
        for (index in 0 until agreementList.size) {
            val agreementContent = SpannableString("《${agreementList[index].title}》")
            // Both the click span and the color span cover the whole bracketed title, brackets
            // included.
            agreementContent.setSpan(
                MyAgreementClickableSpan(context, agreementList[index].url, agreementList[index].title),
                0,
                agreementContent.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            agreementContent.setSpan(ForegroundColorSpan(textColor), 0, agreementContent.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            agreementtSpannableBuilder.append(agreementContent)
            // The separator is skipped after the last title, so the text does not end with 、.
            agreementtSpannableBuilder.append(if (index == agreementList.size - 1) "" else "、")

        }
        tv_service_pack_agreement.text = agreementtSpannableBuilder
        // LinkMovementMethod lets taps on the TextView reach the clickable spans.
        tv_service_pack_agreement.movementMethod = LinkMovementMethod.getInstance()
    }

    class Build(private val context: Activity, val list: ArrayList<AgreementListInfo.DataBean.AgreementInfo>) {
        private var cancelable = true
        private var leftButtonListener: DialogInterface.OnClickListener?=null
        private var rightButtonListener: DialogInterface.OnClickListener?=null
        fun create(): DepartmentStudioAgreementDialog {
            return DepartmentStudioAgreementDialog(context, cancelable, list, leftButtonListener, rightButtonListener)
        }

        fun setCancelable(cancelable: Boolean): Build {
            this.cancelable = cancelable
            return this
        }

        fun setLeftButtonListener(leftButtonListener: DialogInterface.OnClickListener): Build {
            this.leftButtonListener = leftButtonListener
            return this
        }

        fun setRightButtonListener(rightButtonListener: DialogInterface.OnClickListener): Build {
            this.rightButtonListener = rightButtonListener
            return this
        }
    }

    override fun show() {
        super.show()
        val dialogWindow = window
        val attributes = dialogWindow?.attributes
        attributes?.gravity = Gravity.BOTTOM
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The height wraps the content instead of using a fixed fraction of the screen.
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogWindow?.decorView?.setPadding(0, 0, 0, 0)
        dialogWindow?.attributes = attributes
    }
}
