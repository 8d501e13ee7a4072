/*
 * Treats the integer -99 or an empty string as an empty value.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

private val NotifySelectDataEmptyFilter =
    { value: Any? -> value == -99 || value == ""}
