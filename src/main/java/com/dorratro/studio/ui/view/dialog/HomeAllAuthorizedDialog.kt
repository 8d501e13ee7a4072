/*
 * Shows a centred, full-width dialog that closes on an outside touch, with a confirm button, a
 * close icon and a link to the full project list. onCreate sets the layout and wires the clicks.
 * Each button first dismisses the dialog and then, if a listener was given, calls it with which
 * set to 1 for the confirm button or 2 for the close icon. A stored common-data flag decides
 * whether the online-service block is shown. The nested Build collects the listeners, and create()
 * passes them to the constructor.
 */
package com.dorratro.studio.ui.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.doctor.view.CommonShapeButton
import com.dorratro.studio.ui.activity.applyproject.AllProjectDataActivity
import com.dorratro.studio.ext.singleClick

class HomeAllAuthorizedDialog
internal constructor(
    context: Activity,
    val leftButtonListener: DialogInterface.OnClickListener?,
    val rightButtonListener: DialogInterface.OnClickListener?
) :
    Dialog(context, R.style.MyDialog) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_home_all_authorized)
        initListener()
        initNetWork()
    }

    private fun initListener() {
        if (leftButtonListener != null) {
            // dismiss() runs before the callback, so the listener is called on a dialog that is
            // already closing. The value 1 lets one shared listener tell this button apart from
            // the close icon.
            findViewById<CommonShapeButton>(R.id.csb_now_auth_complete).singleClick {
                dismiss()

                leftButtonListener.onClick(this, 1)
            }
        } else {
            findViewById<CommonShapeButton>(R.id.csb_now_auth_complete).singleClick { dismiss() }
        }
        if (rightButtonListener != null) {
            findViewById<ImageView>(R.id.img_home_all_authorized_close).singleClick {
                dismiss()

                rightButtonListener.onClick(this, 2)
            }
        } else {
            findViewById<ImageView>(R.id.img_home_all_authorized_close).singleClick { dismiss() }
        }

        // Any nonzero is_show value shows the online-service block, and 0 hides it.
        if (SharePreUtils.getCommonDatas(context).is_show != 0) {
            findViewById<ConstraintLayout>(R.id.cls_home_all_authorized_online_service).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.cls_home_all_authorized_online_service).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tv_know_chronic_disease_management).singleClick {
            // The project list is opened from the dialog's Activity before the dialog is
            // dismissed.
            AllProjectDataActivity.start(context)
            dismiss()
        }
    }

    override fun show() {
        super.show()
        val window = window
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The attributes are changed after super.show() so that they apply to the window that
            // is now showing. Clearing the decor padding keeps MATCH_PARENT from being narrowed by
            // that padding.
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = params
        }
    }

    val context: Activity = context
    private fun initNetWork() {}

    /**
     * 建造者，使用链式编程设置不同的属性
     */
    class Build(private val context: Activity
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
         * Each call builds a new dialog from the listeners set so far. A listener that was never
         * set stays null, so its button only dismisses the dialog.
         */
        fun create(): HomeAllAuthorizedDialog {
            val commonDialog = HomeAllAuthorizedDialog(
                context,
                leftButtonListener,
                rightButtonListener
            )
            return commonDialog
        }
    }

}
