/*
 * Predicate that is true only for the unset markers: the Int -99 and the empty string.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

@JvmField
val UnsetValueFilter = { value: Any? -> value == -99 || value == "" }
