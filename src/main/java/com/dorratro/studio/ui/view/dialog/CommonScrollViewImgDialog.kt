/*
 * Fills the screen with a dialog that shows one image, loaded from servicePackageTipsImg into a
 * scroll-view image, and closes on a touch outside or on the back view. The dialog is its own
 * click listener, and onCreate sets the layout before initView binds the image and the listener.
 */
package com.dorratro.studio.ui.view.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.utils.GlideUtils
import kotlinx.android.synthetic.main.dialog_common_scrollview_img.*

/**
 * 滚动图片视图弹框
 */
@SuppressLint("NonConstantResourceId")
class CommonScrollViewImgDialog(
    val context: BaseActivity,
    val dialogTitle: String = "",
    val servicePackageTipsImg: String
) : Dialog(context, R.style.MyDialog), View.OnClickListener {
    private var listener: OnCenterItemClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_common_scrollview_img)
        initView()
    }

    private fun initView() {
        GlideUtils.loadImagePlus(context, img_scrollview, servicePackageTipsImg)
        iv_back.setOnClickListener(this)
    }

    fun setOnCenterItemClickListener(listener: OnCenterItemClickListener?) {
        this.listener = listener
    }

    // Every view routed here dismisses the dialog; only iv_back is registered, and which view was
    // clicked is not checked.
    override fun onClick(v: View) {
        dismiss()
    }

    interface OnCenterItemClickListener {
        fun OnCenterItemClick(dialog: CommonScrollViewImgDialog?, view: View?)
    }

    override fun show() {
        super.show()
        val dialogWindow = window
        // If the window is null, lp is null and each following step is skipped.
        val lp = dialogWindow?.attributes
        lp?.gravity = Gravity.CENTER
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = lp
    }
}
