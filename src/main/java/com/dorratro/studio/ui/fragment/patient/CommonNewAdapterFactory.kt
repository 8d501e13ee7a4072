/*
 * A no-argument function object that builds a CommonPatientListNewAdapter, usable anywhere a () ->
 * CommonPatientListNewAdapter is expected.
 */
package com.dorratro.studio.ui.fragment.patient

import com.dorratro.studio.adapter.patient.CommonPatientListNewAdapter

/**
 * Supplies a fresh CommonPatientListNewAdapter on each call, never a shared instance.
 */
object CommonNewAdapterFactory : () -> CommonPatientListNewAdapter {
    override fun invoke(): CommonPatientListNewAdapter {
        return CommonPatientListNewAdapter()
    }
}
