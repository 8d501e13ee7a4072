/*
 * Supplies a new CommonChoosePatientListNewAdapter on each invocation, always built with the fixed
 * arguments false and true.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import com.dorratro.studio.adapter.patient.CommonChoosePatientListNewAdapter

internal object CommonChoosePatientListAdapterProvider :
    () -> CommonChoosePatientListNewAdapter {
    override fun invoke(): CommonChoosePatientListNewAdapter =
        CommonChoosePatientListNewAdapter(false, true)
}
