package com.dorratro.studio.ui.fragment.patient

import com.dorratro.studio.adapter.patient.PatientListFilterAdapter

/**
 * 患者列表筛选适配器
 */
val PatientListFilterAdapterFactory = { PatientListFilterAdapter() }
