/*
 * Anko listener block for the patient search box of GroupPatientListActivity.
 */
package com.dorratro.studio.ui.activity

import org.jetbrains.anko.sdk25.coroutines.__TextWatcher

/**
 * Keeps the activity's keyword in step with the search box and refreshes the list after each edit.
 */
internal class SearchKeywordWatcher(private val activity: GroupPatientListActivity) : (__TextWatcher) -> Unit {
    override fun invoke(p1: __TextWatcher) {
        p1.onTextChanged({ _, _, _, _ -> })
        p1.afterTextChanged {
            // The keyword is trimmed and stored before changeMiss so the refresh reads the new
            // value; for example, "  张 " becomes "张", and spaces alone give an empty keyword.
            activity.inputKeyword = it.toString().trim()
            activity.changeMiss()
        }
    }
}
