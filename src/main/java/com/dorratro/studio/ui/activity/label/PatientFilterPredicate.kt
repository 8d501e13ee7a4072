/*
 * Matches only the Int -99 or the empty string; any other value gives false.
 */
package com.dorratro.studio.ui.activity.label

object PatientFilterPredicate : (Any) -> Boolean {
    override fun invoke(it: Any): Boolean {
        return it == -99 || it == ""
    }
}
