/*
 * Asks the user to confirm a change and runs the supplied callback only when they confirm. Cancel,
 * or a tap outside, closes the dialog without calling it. Once shown, the window sits on the
 * bottom edge at full width with a fixed height.
 */
package com.dorratro.studio.ui.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.prinozo.libcommon.baseinterface.iResult0Callback
import com.prinozo.util.ScreenUtil
import com.dorratro.doctor.R
import com.dorratro.doctor.activity.BaseActivity

class ProfessionChangeWarningDialog(
    val activity: BaseActivity,
    val callback: iResult0Callback
) : Dialog(activity, R.style.MyDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_profession_chang_warning)

        initListener()
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The dialog is dismissed before the callback runs, so it is already closing by the
            // time the callback acts.
            dismiss()
            callback.callback()
        }

    }

    override fun show() {
        super.show()
        val win: Window = window ?: return
        val params = win.attributes
        params.gravity = Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The height is fixed at the value ScreenUtil.dp2px returns for 375 with this activity; it
        // does not wrap to the layout's content.
        params.height = ScreenUtil.dp2px(activity, 375)
        win.decorView.setPadding(0, 0, 0, 0)
        win.attributes = params
    }

}
