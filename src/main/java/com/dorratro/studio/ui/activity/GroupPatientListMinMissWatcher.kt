/*
 * Anko listener block whose invoke installs an afterTextChanged handler; the edited text is never
 * read, and only changeMiss is called.
 */
package com.dorratro.studio.ui.activity

import org.jetbrains.anko.sdk25.coroutines.__TextWatcher

/**
 * Any change in this field makes the activity re-run its miss check.
 */
internal class GroupPatientListMinMissWatcher(private val activity: GroupPatientListActivity) : (__TextWatcher) -> Unit {
    override fun invoke(p1: __TextWatcher) {
        p1.afterTextChanged { activity.changeMiss() }
    }
}
