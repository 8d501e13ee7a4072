/*
 * Anko listener block whose invoke attaches an afterTextChanged handler that calls
 * HopPatientListActivity.changeMiss without reading the text.
 */
package com.dorratro.studio.ui.activity

import org.jetbrains.anko.sdk25.coroutines.__TextWatcher

/**
 * Every text change refreshes the activity through changeMiss, so no filtering or debounce happens
 * here.
 */
class HopPatientListMinMissWatcher(private val activity: HopPatientListActivity): (__TextWatcher) -> Unit{
    override fun invoke(p1: __TextWatcher) {
        p1.afterTextChanged {
            activity.changeMiss()
        }
    }
}
