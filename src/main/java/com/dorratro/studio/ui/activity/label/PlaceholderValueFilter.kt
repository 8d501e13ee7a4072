/*
 * Returns true only for the Int -99 or an empty string; everything else, null included, is false.
 */
package com.dorratro.studio.ui.activity.label

internal object PlaceholderValueFilter : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean = when (value) {
        -99 -> true
        "" -> true
        else -> false
    }
}
