/*
 * Pairs a mutable title with a URL string, and equality compares both.
 */
package com.dorratro.studio.model

data class LinkBean(
    var title:String,
    var url:String
)
