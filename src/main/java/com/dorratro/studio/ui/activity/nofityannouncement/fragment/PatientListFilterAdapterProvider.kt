/*
 * Builds a new PatientListFilterAdapter on each invoke, acting as a no-argument factory function.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import com.dorratro.studio.adapter.patient.PatientListFilterAdapter

private object PatientListFilterAdapterProvider: Function0<PatientListFilterAdapter> {

    override fun invoke() :PatientListFilterAdapter= PatientListFilterAdapter()
}
