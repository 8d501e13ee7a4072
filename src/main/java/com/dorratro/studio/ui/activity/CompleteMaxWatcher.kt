/*
 * Copies the maximum-completion text box into the activity's request, storing -99 when the box is
 * empty.
 */
package com.dorratro.studio.ui.activity

import org.jetbrains.anko.sdk25.coroutines.__TextWatcher

internal class CompleteMaxWatcher(private val activity: HopPatientListActivity):(__TextWatcher)->Unit  {
    override fun invoke(watcher: __TextWatcher) {
        watcher.afterTextChanged {
            if(it.toString().isEmpty())
                // -99 marks the bound as unset rather than 0.
                activity.request.completion_to=-99
            else
                activity.request.completion_to=it.toString().toInt()
        }


    }
}
