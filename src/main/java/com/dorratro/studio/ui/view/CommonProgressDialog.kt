/*
 * Modal progress dialog for uploads and downloads that shows a message and a progress bar, which
 * callers update through setProgress. Back presses and outside taps cannot close it. The cancel
 * view does not dismiss either; it only passes this dialog and true to cancelListener, so the
 * caller decides what happens next.
 */
package com.dorratro.studio.ui.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.doctor.R
import kotlinx.android.synthetic.main.dialog_common_progress.*
import com.dorratro.studio.ext.singleClick

/**
 * 上传、下载的加载框
 */
class CommonProgressDialog(
    val context: FragmentActivity,
    val content: String,
    val cancelListener: iResult1ParamDialogCallback<Boolean>? = null  //是否取消
) : Dialog(context, R.style.MyDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(R.layout.dialog_common_progress)
        tv_content.text = content
        tv_cancel.singleClick {
            cancelListener?.callback(this@CommonProgressDialog, true)
        }
    }

    /**
     * Call only after show(), since the views come from the layout set in onCreate. An empty
     * content keeps the current message: setProgress(40) moves the bar to 40 and leaves the text
     * as it is.
     */
    fun setProgress(progress: Int, content: String = "") {
        progress_upload.progress = progress
        tv_content.post {
            if (content.isNotEmpty()) {
                tv_content.text = content
            }
        }
    }

    override fun show() {
        super.show()
        window?.let {
            val param = it.attributes
            param.gravity = Gravity.CENTER
            param.width = ViewGroup.LayoutParams.WRAP_CONTENT
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.decorView.setPadding(0, 0, 0, 0)
            it.attributes = param
        }
    }
}
