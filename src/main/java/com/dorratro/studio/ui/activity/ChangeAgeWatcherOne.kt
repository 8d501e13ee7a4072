/*
 * Forwards every afterTextChanged event from an Anko text watcher to the activity's changeAge
 * method.
 */
package com.dorratro.studio.ui.activity

import org.jetbrains.anko.sdk25.coroutines.__TextWatcher

class ChangeAgeWatcherOne constructor(private val activity: HopPatientListActivity) : (__TextWatcher) -> Unit {
    override fun invoke(textWatch: __TextWatcher) {
        textWatch.afterTextChanged {
            activity.changeAge()
        }
    }
}
