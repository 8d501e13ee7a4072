/*
 * Builds a centred, full-width notice that shows the passed name and phone in two text views and
 * closes on its single button. Build only forwards the three values to the constructor. show()
 * sizes the window after super.show() has run onCreate.
 */
package com.dorratro.studio.ui.view.myaccountmanager

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import com.dorratro.doctor.R

import com.dorratro.studio.ext.singleClick

/**
 * Tells the doctor the account manager was replaced, with the new manager's name and phone; the
 * one button closes it.
 */
class ReplaceSuccessNewMyAccountManagerDialog(
    val context: Activity,
    val name: String?,
    val cell: String?
) : Dialog(context, R.style.MyDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taps outside do nothing, but setCancelable is not called, so the back key still closes
        // it.
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_replace_success_new_my_account_manager)
        findViewById<TextView>(R.id.tv_after_name).text = name
        findViewById<TextView>(R.id.tv_after_cell).text = cell
        findViewById<TextView>(R.id.dialog_button_right).singleClick {
            dismiss()
        }
    }

    override fun show() {
        super.show()
        val window = window
        if (window != null) {
            val lp = window.attributes
            lp.gravity = Gravity.CENTER
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Zero decor padding lets the dialog span the full screen width.
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = lp
        }
    }

    class Build(private val context: Activity, val name: String?, val cell: String?) {
        fun create(): ReplaceSuccessNewMyAccountManagerDialog =
            ReplaceSuccessNewMyAccountManagerDialog(context, name, cell)
    }
}
