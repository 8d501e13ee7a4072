/*
 * Treats -99 or an empty string as an empty value.
 */
package com.dorratro.studio.ui.activity.label

internal object  EmptyValueMatcher : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        return value == -99 || value == ""
    }
}
