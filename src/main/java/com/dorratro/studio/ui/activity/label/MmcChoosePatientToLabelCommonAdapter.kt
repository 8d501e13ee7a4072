/*
 * A singleton no-argument function that returns a new CommonChoosePatientListNewAdapter(true,
 * false) on every call, never a shared instance.
 */
package com.dorratro.studio.ui.activity.label

import com.dorratro.studio.adapter.patient.CommonChoosePatientListNewAdapter

internal object MmcChoosePatientToLabelCommonAdapter : () -> CommonChoosePatientListNewAdapter {
    override fun invoke(): CommonChoosePatientListNewAdapter {
        return CommonChoosePatientListNewAdapter(true, false)
    }
}
