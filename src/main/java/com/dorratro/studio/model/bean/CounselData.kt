/*
 * Groups counsel text, an open flag and a price that is kept as a String, not a number.
 */
package com.dorratro.studio.model.bean

data class CounselData(
    var counselText: String,
    var isOpen: Boolean,
    var dPrice: String,
)
