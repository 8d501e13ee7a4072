/*
 * Each call builds a new CommonChoosePatientListNewAdapter with the arguments true and false.
 */
package com.dorratro.studio.ui.activity.label

import com.dorratro.studio.adapter.patient.CommonChoosePatientListNewAdapter

internal object MmcRemovePatientInLabelActivityCommonAdapter : () -> CommonChoosePatientListNewAdapter {
    override fun invoke(): CommonChoosePatientListNewAdapter {
        return CommonChoosePatientListNewAdapter(true, false)
    }

}
