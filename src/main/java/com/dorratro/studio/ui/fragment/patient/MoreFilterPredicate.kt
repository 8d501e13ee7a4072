/*
 * Returns true only for the integer -99 or an empty string.
 */
package com.dorratro.studio.ui.fragment.patient

internal object MoreFilterPredicate : (Any) -> Boolean {
    override fun invoke(it: Any): Boolean {
        return it == -99 || it == "";
    }
}
