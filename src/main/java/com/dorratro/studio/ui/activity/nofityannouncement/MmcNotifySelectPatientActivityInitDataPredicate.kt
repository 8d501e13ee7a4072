package com.dorratro.studio.ui.activity.nofityannouncement

@JvmField
val MmcNotifySelectPatientActivityInitDataPredicate = { value: Any? -> value == -99 || value == "" }
