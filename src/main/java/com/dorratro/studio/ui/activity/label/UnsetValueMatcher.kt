/*
 * Matching uses equals, so the string "-99" or a Long -99 does not count.
 */
package com.dorratro.studio.ui.activity.label

/**
 * Treats -99 or an empty string as a match and anything else as no match.
 */
object UnsetValueMatcher : (Any) -> Boolean {
  override fun invoke(it: Any): Boolean = it == -99 || it == ""
}
