/*
 * Supplies a fresh CommonChoosePatientListAdapter each time the lambda is invoked.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import com.dorratro.studio.adapter.patient.CommonChoosePatientListAdapter

@JvmField
val MmcNotifySelectPatientActivityAdapterProvider = { CommonChoosePatientListAdapter() }
