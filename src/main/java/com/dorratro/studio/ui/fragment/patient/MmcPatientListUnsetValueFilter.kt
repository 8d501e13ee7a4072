/*
 * Matches by equals, so a boxed number matches DEFAULT_VALUE only when it has the same type and
 * value, and only the empty String matches the second test.
 */
package com.dorratro.studio.ui.fragment.patient

import com.dorratro.studio.model.PatientListRequest
import kotlin.jvm.internal.Lambda

/**
 * True for the sentinel -99 or an empty string, the values treated as unset.
 */
internal object MmcPatientListUnsetValueFilter : Lambda<Boolean>(1), Function1<Any, Boolean> {
    override fun invoke(value: Any): Boolean {
        return value == PatientListRequest.DEFAULT_VALUE || value == ""
    }
}
