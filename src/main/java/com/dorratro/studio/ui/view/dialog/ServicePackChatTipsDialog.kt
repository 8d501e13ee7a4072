/*
 * Shows a centred, full-width tips dialog built from its layout. The OK button and a tap outside
 * both just dismiss it, and nothing is reported back.
 */
package com.dorratro.studio.ui.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.dorratro.doctor.R
import kotlinx.android.synthetic.main.dialog_service_pack_chat_tips.*
import com.dorratro.studio.ext.singleClick

/**
 * One-time tips on the Messages tab: how the chat list's service tabs and filter sort the
 * patients' conversations; closed by the button or a tap outside.
 */
class ServicePackChatTipsDialog(val context: Activity) : Dialog(context, R.style.MyDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_service_pack_chat_tips)
        tv_chat_tips_ok.singleClick { dismiss() }
    }

    /**
     * Sizing runs after super.show(), which runs onCreate on the first show, so the width and
     * centring apply to the window that already holds the content.
     */
    override fun show() {
        super.show()
        window?.let {
            val lp = it.attributes
            lp.gravity = Gravity.CENTER
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = lp
        }
    }
}
