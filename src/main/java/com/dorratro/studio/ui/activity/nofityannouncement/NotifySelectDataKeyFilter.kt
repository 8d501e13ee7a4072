/*
 * Matches only the four keys page, per_page, workroom_id and tab.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

private val NotifySelectDataKeyFilter: (String) -> Boolean =
    { it == "page" || it == "per_page" || it == "workroom_id" || it == "tab" }
