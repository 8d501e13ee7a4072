/*
 * Shows the example dialog for the QualificationCert type on tap. It uses the same
 * dialog_example_license layout as the other example listeners.
 */
package com.dorratro.studio.ui.activity.reference

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ui.view.ExampleAuthDialog
import com.dorratro.studio.ext.lastClickTime

class ExampleQualificationClickListener(private val singleClickView: View, private val time: Long, private val activity: DoctorAuthActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        // The debounce lets a tap through only after more than time ms. A fresh ExampleAuthDialog
        // is created for every tap that passes.
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            val tv = singleClickView as TextView
            val d = ExampleAuthDialog(activity, R.layout.dialog_example_license, ExampleAuthDialog.CertType.QualificationCert)
            d.show()
        }
    }
}
