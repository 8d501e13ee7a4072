/*
 * Anko listener block for CenterPatientActivity: invoke registers an afterTextChanged handler that
 * calls changeAge without reading the text.
 */
package com.dorratro.studio.ui.activity

import org.jetbrains.anko.sdk25.coroutines.__TextWatcher

/**
 * Same as MinAgeWatcher, used for the second age field.
 */
class MaxAgeWatcher(private val activity: CenterPatientActivity) : Function1<__TextWatcher, Unit> {
    override fun invoke(p1: __TextWatcher) {
        p1.afterTextChanged {
            activity.changeAge()
        }
    }
}
