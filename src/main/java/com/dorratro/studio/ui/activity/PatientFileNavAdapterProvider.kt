/*
 * Acts as a no-argument factory that builds a new PatientFileNavAdapter on every invocation.
 */
package com.dorratro.studio.ui.activity

import com.dorratro.studio.ui.activity.adapter.PatientFileNavAdapter

internal object PatientFileNavAdapterProvider : Function0<PatientFileNavAdapter> {
    override fun invoke(): PatientFileNavAdapter {
        return PatientFileNavAdapter()
    }

}
