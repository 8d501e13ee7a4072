/*
 * Returns true only for the keys page, per_page, workroom_id and tab.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

internal object SelectDataQueryKeyFilter : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        return it == "page" || it == "per_page" || it == "workroom_id" || it == "tab"
    }
}
