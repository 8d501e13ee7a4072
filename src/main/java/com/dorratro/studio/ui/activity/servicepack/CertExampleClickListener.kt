/*
 * Shows a sample picture of the certificate the user is currently uploading. The certificate kind
 * is read from the activity's certRequestKey at click time, so the same listener follows whichever
 * certificate section last set that key. Each click that passes builds a fresh ExampleAuthDialog
 * with the shared example layout.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ui.view.ExampleAuthDialog
import com.dorratro.studio.ext.lastClickTime

class CertExampleClickListener (
    private val singleClickView: View,
    private val clickTime: Long,
    private val activity: ProfessionalAuthIHospitalActivity
): View.OnClickListener {

    override fun onClick(v: View){
        VdsAgent.onClick(this, v)
        val now: Long = System.currentTimeMillis()
        // Throttled like the other listeners: more than clickTime ms since the last click on this
        // view, unless it is Checkable.
        if(now - (singleClickView.lastClickTime ?: 0) > clickTime || singleClickView is Checkable) {
            singleClickView.lastClickTime = now
            // The example follows the activity's current request key. Any key other than the three
            // listed, null included, falls back to DocLicenses, the same as "pc_licenses".
            val certType = when (activity.certRequestKey) {
                "pc_licenses" -> ExampleAuthDialog.CertType.DocLicenses
                "tc_licenses" -> ExampleAuthDialog.CertType.TitleCert
                "qc_licenses" -> ExampleAuthDialog.CertType.QualificationCert
                else -> ExampleAuthDialog.CertType.DocLicenses
            }
            // A new dialog is created on every passing click, so only the throttle above keeps
            // rapid taps from opening several.
            ExampleAuthDialog(
                activity,
                R.layout.dialog_example_license,
                certType
            ).show()
        }
    }

}
