/*
 * Builds a bottom sheet that lists agreements as tappable titles and reports the doctor's answer.
 * Callers go through Build, set the touch-outside flag and the two listeners, then call create()
 * and show(). onCreate fills the text from the list and wires the two buttons, and show() pins the
 * window to the bottom at full width. Each button dismisses the dialog before calling its
 * listener, so the listener always sees it already closed.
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

/**
 * 服务包 协议弹窗: the agreements still to read, each title a link; agreeing reports which = 1 to
 * the left listener, declining which = 2 to the right one.
 */
class ServicePackAgreementDialog(
    var context: Activity,
    val cancelable: Boolean, val list: List<AgreementListInfo.DataBean.AgreementInfo>,
    val leftButtonListener: DialogInterface.OnClickListener?, val rightButtonListener: DialogInterface.OnClickListener?
) : Dialog(context, R.style.MyDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        // Only governs taps outside; setCancelable is not called here, so the back key still
        // closes the dialog, and then neither listener runs.
        setCanceledOnTouchOutside(cancelable)
        setContentView(R.layout.dialog_department_studio_agreement)
        setAgreeData("开通服务包前，请您阅读并同意", list)
        sll_agreement.singleClick {
            dismiss()
            // With a null listener the button only closes the dialog.
            leftButtonListener?.onClick(this, 1)
        }
        tv_no_agreement.singleClick {
            dismiss()
            rightButtonListener?.onClick(this, 2)
        }
    }

    private fun setAgreeData(startString: String, agreementList: List<AgreementListInfo.DataBean.AgreementInfo>) {
        val builder = SpannableStringBuilder(startString)
        val textColor = Color.parseColor("#428DE9")
        // Each title, wrapped in 《》, gets a MyAgreementClickableSpan built from its url and title
        // plus a colour span, both covering the whole bracketed text.
        for (index in agreementList.indices) {
            val content = SpannableString("《${agreementList[index].title}》")
            content.setSpan(
                MyAgreementClickableSpan(context, agreementList[index].url, agreementList[index].title),
                0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            content.setSpan(ForegroundColorSpan(textColor), 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(content)
            // The separator goes only between titles: for titles A, B, C the text reads
            // 开通服务包前，请您阅读并同意《A》、《B》、《C》. An empty list leaves just the lead-in.
            builder.append(if (index == agreementList.size - 1) "" else "、")
        }
        tv_service_pack_agreement.text = builder
        // Without LinkMovementMethod the TextView does not route taps to the clickable spans, so
        // the titles would not react.
        tv_service_pack_agreement.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Defaults are cancelable true and both listeners null. Setters return the builder for
     * chaining; create() only passes the values to the constructor and does not show the dialog.
     */
    class Build(private val context: Activity, val list: List<AgreementListInfo.DataBean.AgreementInfo>) {
        private var cancelable = true
        private var leftButtonListener: DialogInterface.OnClickListener? = null
        private var rightButtonListener: DialogInterface.OnClickListener? = null
        fun create(): ServicePackAgreementDialog =
            ServicePackAgreementDialog(context, cancelable, list, leftButtonListener, rightButtonListener)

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

    /**
     * Attributes are set after super.show(), which runs onCreate on the first show. Zero decor
     * padding lets the sheet reach both screen edges.
     */
    override fun show() {
        super.show()
        val attributes = window?.attributes
        attributes?.gravity = Gravity.BOTTOM
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = attributes
    }
}
