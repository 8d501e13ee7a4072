/*
 * Handles a button on a dialog: it ticks the agreement checkbox on the activity, then calls the
 * activity's agressAgreement so the agreement is recorded as accepted.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.content.DialogInterface

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.doctor.view.agreement.AgreementCheckBox

internal class AgreementSelectClickListener constructor(private val activity:DoctorAllAuthorizedFieldActivity) :DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        VdsAgent.onClick(this, dialog, which)
        // The checkbox is ticked before agressAgreement runs, so that call already sees the box as
        // selected.
        activity.findViewById<AgreementCheckBox>(R.id.cb_agreement).setSelect(true)
        activity.agressAgreement()
    }
}
