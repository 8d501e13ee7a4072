/*
 * Anko text-listener block: invoke registers an afterTextChanged handler that calls changeMiss on
 * GroupPatientListActivity after each edit, without reading the text.
 */
package com.dorratro.studio.ui.activity

import org.jetbrains.anko.sdk25.coroutines.__TextWatcher

/**
 * Same listener as the one for the other field, so either edit triggers the activity's miss check.
 */
internal class GroupPatientListMaxMissWatcher(private val activity: GroupPatientListActivity) : (__TextWatcher) -> Unit {
    override fun invoke(p1: __TextWatcher) {
        p1.afterTextChanged { activity.changeMiss() }
    }
}
