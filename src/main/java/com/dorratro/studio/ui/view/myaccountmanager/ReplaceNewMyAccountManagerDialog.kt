/*
 * A confirmation dialog that shows the name and cell of a current record next to those of an after
 * record, with two buttons. The nested Build needs both records up front and takes optional
 * listeners, and create() passes the records and listeners to the constructor. onCreate inflates
 * the layout, wires the buttons and fills the four text fields. A tap on either button dismisses
 * the dialog and then calls its listener with which set to 1 for the left button or 2 for the
 * right one. Touching outside does not close it, so a tap on a button is the usual way to close
 * it.
 */
package com.dorratro.studio.ui.view.myaccountmanager

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import com.dorratro.doctor.R
import com.dorratro.doctor.entity.user.DocMyCustomerManagerBeforeInviteResponse.DataDTO.DataDTOc.AfterDTO
import com.dorratro.doctor.entity.user.DocMyCustomerManagerBeforeInviteResponse.DataDTO.DataDTOc.CurrentDTO

import com.dorratro.studio.ext.singleClick

class ReplaceNewMyAccountManagerDialog(
    val context: Activity,
    val current: CurrentDTO,
    val after: AfterDTO,
    val leftButtonListener: DialogInterface.OnClickListener?,
    val rightButtonListener: DialogInterface.OnClickListener?
) : Dialog(context, R.style.MyDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touching outside leaves the dialog open, so the user has to answer with one of the
        // buttons.
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_replace_new_my_account_manager)
        initListener()
        initNetWork()
    }

    /**
     * A null listener makes its button only dismiss the dialog.
     */
    private fun initListener() {
        if (leftButtonListener == null) {
            findViewById<TextView>(R.id.dialog_button_left).singleClick {
                dismiss()
            }
        } else {
            findViewById<TextView>(R.id.dialog_button_left).singleClick {
                dismiss()
                // The listener runs after dismiss(), and it gets this dialog and 1 to mark the
                // left button.
                leftButtonListener.onClick(this, 1)
            }
        }
        if (rightButtonListener == null) {
            findViewById<TextView>(R.id.dialog_button_right).singleClick {
                dismiss()
            }
        } else {
            findViewById<TextView>(R.id.dialog_button_right).singleClick {
                dismiss()
                // The value 2 marks the right button, so one listener can serve both buttons.
                rightButtonListener.onClick(this, 2)
            }
        }

        // The text fields are filled from the records given to the constructor, so a change to
        // those records after creation is not shown.
        findViewById<TextView>(R.id.tv_current_name).text = current.name
        findViewById<TextView>(R.id.tv_current_cell).text = current.cell
        findViewById<TextView>(R.id.tv_after_name).text = after.name
        findViewById<TextView>(R.id.tv_after_cell).text = after.cell
    }

    /**
     * The width and gravity are changed only after super.show(), once the window is showing.
     */
    override fun show() {
        super.show()
        val window = window
        if (window != null) {
            val lp = window.attributes
            lp.gravity = Gravity.CENTER
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Removing the decor padding lets the content span the full screen width.
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = lp
        }
    }

    private fun initNetWork() {}

    /**
     * The current and after records are constructor arguments because the dialog cannot be built
     * without them, while both listeners are optional.
     */
    class Build(
        private val context: Activity,
        val current: CurrentDTO,
        val after: AfterDTO
    ) {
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
         * Each call returns a new dialog with the same records and the listeners set so far.
         */
        fun create(): ReplaceNewMyAccountManagerDialog {
            val instanceDialog = ReplaceNewMyAccountManagerDialog(
                context, current, after, leftButtonListener, rightButtonListener
            )
            return instanceDialog
        }

    }
}
