/*
 * Opens ExampleAuthDialog on the title-certificate sample layout when a tap on singleClick falls
 * outside the time window. The last accepted time is kept in singleClick.lastClickTime.
 */
package com.dorratro.studio.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ui.view.ExampleAuthDialog
import com.dorratro.studio.ext.lastClickTime

internal class TitleExampleClickListener(private val singleClick: View,
                                  private val time: Long,
                                  private val activity: ProfessionAuthActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        /**
         * 防止重复点击
         */
        val currentClickTime = System.currentTimeMillis()
        val elapsedTime = currentClickTime - singleClick.lastClickTime
        // Clicks closer together than time milliseconds are dropped; Checkable views always pass.
        if (elapsedTime > time || singleClick is Checkable) {
            // Recording the tap before showing the dialog stops a quick second tap from stacking
            // another dialog on top.
            singleClick.lastClickTime = currentClickTime
            // 进行点击事件后的逻辑操作
            // Shows the sample image for the title certificate.
            ExampleAuthDialog(activity, R.layout.dialog_example_license, ExampleAuthDialog.CertType.TitleCert).show()
        }
    }
}
