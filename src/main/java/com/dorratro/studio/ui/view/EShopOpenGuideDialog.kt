/*
 * A bottom dialog that shows a guide tip with a close icon and a confirm button. Close dismisses
 * the dialog, while confirm reports `true` together with the dialog to the caller.
 */
package com.dorratro.studio.ui.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.hjq.shape.view.ShapeTextView
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.doctor.R

class EShopOpenGuideDialog(val activity: FragmentActivity, val callback: iResult1ParamDialogCallback<Boolean>) : Dialog(activity, R.style.MyDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_eshop_open_guide_tip)
        val tvConfirm = findViewById<ShapeTextView>(R.id.tv_confirm)

        initListener()

    }

    private fun initListener() {

        findViewById<ImageView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        // The dialog is not dismissed here; it is passed to the callback with `true`.
        findViewById<ShapeTextView>(R.id.tv_confirm).setOnClickListener {
            callback.callback(this, true)
        }
    }

    /**
     * The attributes are applied after `super.show()`: full width, content height, aligned to the
     * bottom with no decor padding.
     */
    override fun show() {
        super.show()
        val win = window
        if (win != null) {
            val lp = win.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            win.decorView.setPadding(0, 0, 0, 0)
            win.attributes = lp
        }
    }

}
