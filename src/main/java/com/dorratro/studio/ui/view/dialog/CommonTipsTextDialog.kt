/*
 * Shows a bottom-anchored dialog with a caller-supplied text and one confirm button. Build gathers
 * the text and an optional listener, and create() constructs the dialog. onCreate inflates the
 * layout, wires the button and fills tv_content, and show() then stretches the window to full
 * width and a fixed share of the screen height.
 */
package com.dorratro.studio.ui.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.prinozo.util.ScreenUtil
import com.dorratro.doctor.R
import kotlinx.android.synthetic.main.dialog_common_tips_text_agreement.*
import com.dorratro.studio.ext.singleClick

/**
 * 个性化文字提示有确定按钮的dialog
 */
class CommonTipsTextDialog constructor(
    var context: Activity,
    val cancelable: Boolean, val str: String, val sumbitButtonListener: DialogInterface.OnClickListener?
) : Dialog(context, R.style.MyDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        setCanceledOnTouchOutside(cancelable)
        setContentView(R.layout.dialog_common_tips_text_agreement)
        // Without a listener the button only dismisses; with one, it dismisses first and then
        // reports which = 1 to the listener.
        if (sumbitButtonListener== null) {
            sll_agreement.singleClick {
                dismiss()
            }
        } else {
            sll_agreement.singleClick {
                dismiss()
                sumbitButtonListener.onClick(this,1)
            }
        }

        tv_content.text = str
    }

    class Build(private val context: Activity, val str: String) {
        private var cancelable = true
        private var sumbitButtonListener: DialogInterface.OnClickListener?=null
        /**
         * This builder has no setter for cancelable, so every dialog it creates passes true and
         * can be closed by an outside touch.
         */
        fun create(): CommonTipsTextDialog {
            return CommonTipsTextDialog(context, cancelable, str, sumbitButtonListener)
        }
        fun setSumbitButtonListener(sumbitButtonListener: DialogInterface.OnClickListener): Build {
            this.sumbitButtonListener = sumbitButtonListener
            return this
        }
    }

    override fun show() {
        super.show()
        val dialogWindow = window
        val attributes = dialogWindow?.attributes
        attributes?.gravity = Gravity.BOTTOM
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Height is 60% of the screen height truncated to an int, e.g. a screen height of 2000
        // gives 1200.
        attributes?.height = (ScreenUtil.getScreenHeight(context)* 0.6).toInt()
        dialogWindow?.decorView?.setPadding(0, 0, 0, 0)
        dialogWindow?.attributes = attributes
    }
}
