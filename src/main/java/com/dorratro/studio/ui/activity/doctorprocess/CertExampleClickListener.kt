/*
 * Opens an example certificate dialog whose type matches the activity's current certRequestKey.
 * Taps repeated within clickInterval are dropped, except on Checkable targets.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ui.view.ExampleAuthDialog
import com.dorratro.studio.ext.lastClickTime

/**
 * 防重复点击，按当前证书类型弹出示例证书对话框
 */
class CertExampleClickListener(
    private val target: View,
    private val clickInterval: Long,
    private val activity: DSProfessionAuthActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val now = System.currentTimeMillis()
        // Only accepted taps reach the stamp below, so a burst of fast taps measures from the
        // first accepted tap, not from the latest one.
        if (now - target.lastClickTime > clickInterval || target is Checkable) {
            target.lastClickTime = now
            (target as TextView).run {
                // pc_licenses, qc_licenses and tc_licenses each map to their own type. Any other
                // key falls back to DocLicenses, the same result as pc_licenses.
                val certTypeInfo = activity.certRequestKey.run {
                    return@run when (this) {
                        "pc_licenses" ->  ExampleAuthDialog.CertType.DocLicenses
                        "qc_licenses" ->  ExampleAuthDialog.CertType.QualificationCert
                        "tc_licenses" ->  ExampleAuthDialog.CertType.TitleCert
                        else -> { ExampleAuthDialog.CertType.DocLicenses }
                    }
                }
                // Every type uses the dialog_example_license layout, and only certTypeInfo
                // differs; a new dialog is built on each accepted tap.
                ExampleAuthDialog(activity, R.layout.dialog_example_license, certTypeInfo).show()
            }
        }
    }
}
