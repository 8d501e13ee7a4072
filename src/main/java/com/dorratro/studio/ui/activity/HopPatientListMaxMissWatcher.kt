/*
 * Anko listener block for HopPatientListActivity: invoke registers afterTextChanged, and the
 * edited text itself is never read.
 */
package com.dorratro.studio.ui.activity

import org.jetbrains.anko.sdk25.coroutines.__TextWatcher

/**
 * Same as the other watcher: each completed edit calls changeMiss on the activity.
 */
class HopPatientListMaxMissWatcher(private val activity: HopPatientListActivity): (__TextWatcher) -> Unit{
    override fun invoke(p1: __TextWatcher) {
        p1.afterTextChanged {
            activity.changeMiss()
        }
    }
}
