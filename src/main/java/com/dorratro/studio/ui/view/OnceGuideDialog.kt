/*
 * Shows one drawable as a full-screen dialog. Tapping the image or tapping outside it closes the
 * dialog. The image is set when the dialog is created, and the window is stretched to fill the
 * screen each time it is shown.
 */
package com.dorratro.studio.ui.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.dorratro.doctor.R

class OnceGuideDialog(
    val activity: FragmentActivity,
    val drawableRes: Int,
) : Dialog(activity, R.style.MyDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_once_guide)
        initListener()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.image).setImageResource(drawableRes)
        // The image view is also the close control, so any tap on the picture dismisses the
        // dialog.
        findViewById<ImageView>(R.id.image).setOnClickListener {
            dismiss()
        }

    }

    override fun show() {
        super.show()
        // The window is resized only after super.show(). The edited attributes must be assigned
        // back to the window before they take effect.
        val win: Window = window ?: return
        val params = win.attributes
        params.gravity = Gravity.CENTER
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        win.decorView.setPadding(0, 0, 0, 0)
        win.attributes = params
    }

}
