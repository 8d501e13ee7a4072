/*
 * Supplies a new CommonPatientListAdapter on each invoke, so it can be passed wherever a
 * no-argument adapter factory is expected.
 */
package com.dorratro.studio.ui.fragment.patient

import com.dorratro.studio.adapter.patient.CommonPatientListAdapter

/**
 * 患者列表通用适配器工厂
 */
internal object CommonAdapterFactory : Function0<CommonPatientListAdapter> {
    override fun invoke(): CommonPatientListAdapter = CommonPatientListAdapter()
}
