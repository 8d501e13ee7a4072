/*
 * A function object that returns a new PatientListFilterAdapter on every call, so no two callers
 * share one instance.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import com.dorratro.studio.adapter.patient.PatientListFilterAdapter

internal object SaasConsultationPatientFragmentFilterAdapterFactory:()->PatientListFilterAdapter{
    override fun invoke():PatientListFilterAdapter= PatientListFilterAdapter()
}
