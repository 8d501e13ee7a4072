/*
 * Each invoke builds a new ProfessionAuthCertAdapter bound to the activity.
 */
package com.dorratro.studio.ui.activity.servicepack

import com.dorratro.studio.ui.activity.adapter.ProfessionAuthCertAdapter

internal class CertAdapterInitializer(
    private val activity: ProfessionalAuthIHospitalActivity
): Function0<ProfessionAuthCertAdapter>{
    override fun invoke(): ProfessionAuthCertAdapter {
        return ProfessionAuthCertAdapter(activity)
    }
}
