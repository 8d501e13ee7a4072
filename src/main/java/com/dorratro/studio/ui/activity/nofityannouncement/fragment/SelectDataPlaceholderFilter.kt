/*
 * Returns true only for the Int -99 or an empty string.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

internal object SelectDataPlaceholderFilter : (Any) -> Boolean {
    override fun invoke(it: Any): Boolean {
        return it == -99 || it == ""
    }
}
