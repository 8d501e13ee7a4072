/*
 * Shows a centered confirmation dialog with two buttons. Each button dismisses the dialog and then
 * calls its optional listener with the dialog and a which value of 1 for the left button or 2 for
 * the right. A touch outside never closes it; whether back does is set through Build. Build
 * gathers both listeners and the cancelable flag, and create() copies them into a new dialog, so
 * setters called after create() do not reach it. initListener runs in onCreate after
 * setContentView, because the button views are looked up through the layout.
 */
package com.dorratro.studio.ui.view.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.dorratro.doctor.R
import kotlinx.android.synthetic.main.dialog_common_tips_select.*
import com.dorratro.studio.ext.singleClick

/**
 * 公共TipsDialog带两个可点击按钮
 */
@SuppressLint("NonConstantResourceId")
class CommonTipsSelectDialog(
    val context: Activity,
    val leftButtonListener: DialogInterface.OnClickListener?,
    val rightButtonListener: DialogInterface.OnClickListener?
) : Dialog(context, R.style.MyDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_common_tips_select)
        initListener()
        initNetWork()
    }

    private fun initListener() {

        // With no listener the button only dismisses, so leaving a listener unset in Build gives a
        // plain close button.
        if (leftButtonListener == null) {
            csb_now_auth_complete.singleClick {
                dismiss()
            }
        } else {
            csb_now_auth_complete.singleClick {
                // The dialog is dismissed before the callback runs, so the listener sees it
                // already closed.
                dismiss()
                leftButtonListener.onClick(this, 1)
            }
        }
        if (rightButtonListener == null) {
            tv_all_authorized_list_close_dialog.singleClick {
                dismiss()
            }
        } else {
            tv_all_authorized_list_close_dialog.singleClick {
                dismiss()
                rightButtonListener.onClick(this, 2)
            }
        }
    }

    override fun show() {
        super.show()

        val dialogWindow = window
        if (dialogWindow != null) {
            val lp = dialogWindow.attributes
            lp.gravity = Gravity.CENTER
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialogWindow.decorView.setPadding(0, 0, 0, 0)
            dialogWindow.attributes = lp
        }
    }


    private fun initNetWork() {

    }

    class Build(private val context: Activity) {
        private var leftButtonListener: DialogInterface.OnClickListener? = null
        private var rightButtonListener: DialogInterface.OnClickListener? = null

        /**
         * This value is passed to the dialog in create(), so setCancelable decides whether back
         * closes it.
         */
        private var cancelable = true

        /**
         * Returns the same Build so setters chain; a listener, once set, cannot be cleared again
         * through Build.
         */
        fun setLeftButtonListener(leftButtonListener: DialogInterface.OnClickListener): Build {
            this.leftButtonListener = leftButtonListener
            return this
        }

        fun setRightButtonListener(rightButtonListener: DialogInterface.OnClickListener): Build {
            this.rightButtonListener = rightButtonListener
            return this
        }

        fun setCancelable(cancelable: Boolean): Build {
            this.cancelable = cancelable
            return this
        }

        fun create(): CommonTipsSelectDialog {
            val instance = CommonTipsSelectDialog(context, leftButtonListener, rightButtonListener)
            // Applied here rather than in onCreate, which only turns off outside touches and
            // leaves this flag alone.
            instance.setCancelable(cancelable)
            return instance
        }
    }
}
