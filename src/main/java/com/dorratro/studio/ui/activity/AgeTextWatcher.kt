/*
 * An Anko watcher builder that calls the activity's changeAge after every text change in its
 * attached field.
 */
package com.dorratro.studio.ui.activity

import org.jetbrains.anko.sdk25.coroutines.__TextWatcher

internal class AgeTextWatcher(private val activity: GroupPatientListActivity) : Function1<__TextWatcher, Unit> {
    override fun invoke(textWatcher: __TextWatcher) {
        textWatcher.afterTextChanged { activity.changeAge() }
    }
}
