/*
 * Function object that builds a new ProfessionAuthCertAdapter bound to the activity each time it
 * is invoked.
 */
package com.dorratro.studio.ui.activity.servicepack

import com.dorratro.studio.ui.activity.adapter.ProfessionAuthCertAdapter

class TcLicensesAdapterProvider(private val activity: ProfessionalAuthIHospitalActivity): () -> ProfessionAuthCertAdapter {
    override fun invoke(): ProfessionAuthCertAdapter {
        return ProfessionAuthCertAdapter(activity)
    }
}
