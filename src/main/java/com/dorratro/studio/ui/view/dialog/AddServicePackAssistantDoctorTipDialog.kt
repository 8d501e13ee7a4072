/*
 * Shows an assistant doctor's photo and message in a centered, full-width dialog that closes on
 * its button or on a touch outside. Build only holds the three constructor values and hands them
 * to create(). On first show, super.show() runs onCreate, which sets the layout before initView
 * looks up its views. The window sizing in show() then runs on the created window.
 */
package com.dorratro.studio.ui.view.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import com.dorratro.doctor.R
import com.dorratro.doctor.utils.GlideUtils
import kotlinx.android.synthetic.main.dialog_add_service_pack_assistant_doctor_tip.*
import com.dorratro.studio.ext.singleClick

@SuppressLint("NonConstantResourceId")
class AddServicePackAssistantDoctorTipDialog(
    val context: Activity,
    val assistantDoctorImg: String,
    val assistantDoctorContent: String
) : Dialog(context, R.style.MyDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_add_service_pack_assistant_doctor_tip)
        initView()
    }

    private fun initView() {
        // An empty image URL skips loading, so the photo view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(assistantDoctorImg)) {
            GlideUtils.loadImage(
                context,
                findViewById(R.id.img_assistant_doctor_photo),
                assistantDoctorImg,
                50
            )
        }
        // Empty content leaves the layout's own text in place.
        if (!TextUtils.isEmpty(assistantDoctorContent)) {
            tv_content.text = assistantDoctorContent
        }
        tv_opt2.singleClick { dismiss() }
    }

    override fun show() {
        super.show()
        val dialogWindow = window
        if (dialogWindow != null) {
            val lp = dialogWindow.attributes
            lp.gravity = Gravity.CENTER
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Clearing the decor view padding lets the MATCH_PARENT width reach the screen edges
            // instead of being inset.
            dialogWindow.decorView.setPadding(0, 0, 0, 0)
            dialogWindow.attributes = lp
        }
    }

    class Build(
        private val context: Activity,
        val assistantDoctorImg: String,
        val assistantDoctorContent: String
    ) {
        fun create(): AddServicePackAssistantDoctorTipDialog {
            return AddServicePackAssistantDoctorTipDialog(
                context,
                assistantDoctorImg,
                assistantDoctorContent
            )
        }
    }
}
