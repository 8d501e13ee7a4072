/*
 * Returns true for the Int -99 or an empty string; anything else gives false.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

val SelectDataFilterOne: (Any?) -> Boolean = {
    it == -99 || it == ""
}
