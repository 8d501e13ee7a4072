/*
 * A two-button prompt dialog that is shown centred and full width. A caller sets optional
 * listeners through the nested Build, and create() passes them to the constructor. onCreate
 * inflates the layout and wires the buttons. A tap on either button first dismisses the dialog,
 * then reports to its listener with which set to 1 for the left button or 2 for the right one.
 * Touching outside the dialog cancels it.
 */
package com.dorratro.studio.ui.view.dialog.service_pack

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import com.dorratro.doctor.R

import com.dorratro.studio.ext.singleClick

class AddServicePackDialog(
    val context: Activity,
    val leftButtonListener: DialogInterface.OnClickListener?,
    val rightButtonListener: DialogInterface.OnClickListener?
) : Dialog(context, R.style.MyDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching outside cancels the dialog without calling either listener.
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_add_service_pack_tips)
        initListener()
        initNetWork()
    }

    /**
     * With a null listener the button only dismisses the dialog; otherwise the listener also runs.
     */
    private fun initListener() {
        if (leftButtonListener == null) {
            findViewById<TextView>(R.id.tv_open_consultation_function).singleClick {
                dismiss()
            }
        } else {
            findViewById<TextView>(R.id.tv_open_consultation_function).singleClick {
                dismiss()
                // The dialog is already dismissed when the listener runs, so the listener sees the
                // dialog closed and gets this dialog plus the value 1 for this button.
                leftButtonListener.onClick(this, 1)
            }
        }
        if (rightButtonListener == null) {
            findViewById<TextView>(R.id.tv_only_add_service_pack).singleClick {
                dismiss()
            }
        } else {
            findViewById<TextView>(R.id.tv_only_add_service_pack).singleClick {
                dismiss()
                // The value 2 lets a listener shared by both buttons tell which button was tapped.
                rightButtonListener.onClick(this, 2)
            }
        }
    }

    /**
     * Runs after super.show() so the window is already showing when its size changes.
     */
    override fun show() {
        super.show()
        val window = window
        if (window != null) {
            val lp = window.attributes
            lp.gravity = Gravity.CENTER
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Clearing the decor padding lets MATCH_PARENT span the whole screen width.
            window.decorView.setPadding(0, 0, 0, 0)
            // Reassigning the attributes applies the changed gravity and size to the shown window.
            window.attributes = lp
        }
    }

    private fun initNetWork() {}

    class Build(private val context: Activity) {
        private var leftButtonListener: DialogInterface.OnClickListener? = null
        private var rightButtonListener: DialogInterface.OnClickListener? = null
        private var cancelable = true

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

        /**
         * Each call builds a new dialog from the listeners set so far, and a listener that was
         * never set stays null.
         */
        fun create(): AddServicePackDialog {
            val instanceDialog = AddServicePackDialog(
                context, leftButtonListener, rightButtonListener
            )
            return instanceDialog
        }

    }
}
