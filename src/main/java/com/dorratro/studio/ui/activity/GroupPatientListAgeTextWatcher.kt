/*
 * Anko TextWatcher setup block that calls the activity's changeAge after each edit of the watched
 * text.
 */
package com.dorratro.studio.ui.activity

import org.jetbrains.anko.sdk25.coroutines.__TextWatcher

class GroupPatientListAgeTextWatcher(private val activity: GroupPatientListActivity) :
    (__TextWatcher) -> Unit {
    override fun invoke(watcher: __TextWatcher) {
        watcher.afterTextChanged {
            activity.changeAge()
        }
    }
}
