/*
 * Acts as a no-argument factory that returns a patient-list adapter built with fixed flags.
 */
package com.dorratro.studio.ui.activity.label

import com.dorratro.studio.adapter.patient.CommonChoosePatientListNewAdapter

object SaasChoosePatientToLabelActivityCommonAdapter : () -> CommonChoosePatientListNewAdapter {
  /**
   * Each call creates a new adapter, so callers never share one instance.
   */
  override fun invoke(): CommonChoosePatientListNewAdapter = CommonChoosePatientListNewAdapter(true, false)
}
