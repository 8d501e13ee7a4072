/*
 * Each invoke builds a fresh ProfessionAuthCertAdapter for the activity in the same way
 * CertAdapterInitializer does.
 */
package com.dorratro.studio.ui.activity.servicepack

import com.dorratro.studio.ui.activity.adapter.ProfessionAuthCertAdapter

internal class CertificateImgAdapterInitializer(
    private val activity: ProfessionalAuthIHospitalActivity
) : Function0<ProfessionAuthCertAdapter> {
    override fun invoke(): ProfessionAuthCertAdapter {
        return ProfessionAuthCertAdapter(activity)
    }
}
