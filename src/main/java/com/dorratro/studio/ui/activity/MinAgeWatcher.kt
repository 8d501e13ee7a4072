/*
 * Anko listener block for CenterPatientActivity whose invoke attaches an afterTextChanged handler
 * that calls changeAge.
 */
package com.dorratro.studio.ui.activity

import org.jetbrains.anko.sdk25.coroutines.__TextWatcher

/**
 * Recomputes the age filter after every text edit.
 */
class MinAgeWatcher(private val activity: CenterPatientActivity):Function1<__TextWatcher,Unit> {
    override fun invoke(p1: __TextWatcher) {
        p1.afterTextChanged {
            activity.changeAge()
        }
    }
}
