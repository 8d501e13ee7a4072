/*
 * Shows a checkbox beside a lead-in string followed by clickable agreement titles. setAgreeData
 * builds the styled link text and also records the titles as plain text, which showTip later puts
 * in its toast. The remaining members only read or set the inflated checkbox.
 */
package com.dorratro.doctor.view.agreement

import com.prinozo.util.ToastUtil
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import com.dorratro.doctor.R
import com.dorratro.doctor.entity.AgreementListInfo

class AgreementCheckBox : RelativeLayout {
    /**
     * Plain-text title list such as 《A》、《B》, used by showTip; it is only ever appended to, so each
     * setAgreeData call adds its titles after any earlier ones.
     */
    var agreementStringBuilder: StringBuilder

    /**
     * Every constructor inflates the same layout and creates the builder, because each secondary
     * constructor must set the property.
     */
    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.layout_agreement_check, this)
        agreementStringBuilder = StringBuilder()
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context, attrs
    ) {
        inflate(getContext(), R.layout.layout_agreement_check, this)
        agreementStringBuilder = StringBuilder()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        inflate(getContext(), R.layout.layout_agreement_check, this)
        agreementStringBuilder = StringBuilder()
    }

    /**
     * Passes a null web title, so each link falls back to its own agreement title.
     */
    fun setAgreeData(
        startString: String,
        agreementList: List<AgreementListInfo.DataBean.AgreementInfo>,
        textColor: Int = Color.parseColor("#FD9547")
    ) {
        setAgreeData(startString, agreementList, textColor, null)
    }

    fun setAgreeData(
        startString: String,
        agreementList: List<AgreementListInfo.DataBean.AgreementInfo>,
        textColor: Int,
        webTitle: String?
    ) {
        // A lead-in "Read " with titles A and B gives Read 《A》、《B》; no separator follows the last
        // item, and an empty list leaves just the lead-in.
        val agreementBuilder = SpannableStringBuilder()
        agreementBuilder.append(startString)
        for (i in agreementList.indices) {
            val builder = "《${agreementList[i].title}》"
            val ssb = SpannableString(builder)
            // Both spans cover the whole bracketed title, brackets included; the click span gets
            // the item's url plus webTitle, or the item's title when webTitle is null.
            ssb.setSpan(
                MyAgreementClickableSpan(
                    context,
                    agreementList[i].url,
                    webTitle ?: agreementList[i].title
                ), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ssb.setSpan(
                ForegroundColorSpan(textColor),
                0,
                builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            agreementBuilder.append(ssb)
            agreementBuilder.append(if (i == agreementList.size - 1) "" else "、")
            agreementStringBuilder.append("《").append(agreementList[i].title)
                .append(if (i == agreementList.size - 1) "》" else "》、")
        }
        findViewById<TextView>(R.id.tv_agreement).setText(agreementBuilder)
        // Needed for taps on the text to reach the ClickableSpans.
        findViewById<TextView>(R.id.tv_agreement).setMovementMethod(LinkMovementMethod.getInstance())
    }

    val isChecked: Boolean
        get() = findViewById<CheckBox>(R.id.agree_cb).isChecked

    fun setSelect(select: Boolean) {
        findViewById<CheckBox>(R.id.agree_cb).isChecked = select
    }

    /** Reminds the user to read and tick the agreements named in the box. */
    fun showTip() {
        // Until setAgreeData runs the builder is empty, so only the fixed prefix shows.
        ToastUtil.showCommonToast("请阅读并同意$agreementStringBuilder")
    }

    fun setAgreeRadioVisible(visible: Int) {
        findViewById<CheckBox>(R.id.agree_cb).visibility = visible
    }
}
