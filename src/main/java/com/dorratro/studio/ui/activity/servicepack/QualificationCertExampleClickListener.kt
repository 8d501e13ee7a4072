/*
 * Shows the sample picture for the qualification certificate. A tap that passes the per-view
 * throttle builds a new ExampleAuthDialog with the shared example layout and the fixed
 * QualificationCert type. Unlike the listener driven by the request key, it doesn't depend on
 * which certificate section is active.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ui.view.ExampleAuthDialog
import com.dorratro.studio.ext.lastClickTime

class QualificationCertExampleClickListener (
    private val singleClickView: View,
    private val clickTime: Long,
    private val activity: ProfessionalAuthIHospitalActivity
): View.OnClickListener {

    override fun onClick(v: View){
        VdsAgent.onClick(this, v)
        val now: Long = System.currentTimeMillis()
        // Throttled like the other listeners, which stops a fast double tap from stacking two
        // example dialogs. Checkable views skip the throttle.
        if(now - (singleClickView.lastClickTime ?: 0) > clickTime || singleClickView is Checkable) {
            // The time is stored before the dialog is built, so the throttle window starts at this
            // tap.
            singleClickView.lastClickTime = now
            // Always shows the qualification-certificate example, whatever the activity's current
            // request key is.
            ExampleAuthDialog(
                activity,
                R.layout.dialog_example_license,
                ExampleAuthDialog.CertType.QualificationCert
            ).show()
        }
    }

}
