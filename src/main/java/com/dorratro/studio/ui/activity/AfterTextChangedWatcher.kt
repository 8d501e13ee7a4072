/*
 * Function value meant to be passed where Anko's coroutine DSL expects a __TextWatcher setup
 * lambda; it registers only an afterTextChanged callback.
 */
package com.dorratro.studio.ui.activity

import org.jetbrains.anko.sdk25.coroutines.__TextWatcher

/**
 * Forwards each edit's final text to the activity's afterTextChangedHandler, adding no checks of
 * its own.
 */
internal class AfterTextChangedWatcher(private val activity: CenterPatientActivity) : (__TextWatcher) -> Unit {

    override fun invoke(watcher: __TextWatcher) {
        watcher.afterTextChanged { editable ->
            activity.afterTextChangedHandler(editable)
        }
    }
}
