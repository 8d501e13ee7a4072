/*
 * Carries an item id with a mutable like flag, and equality compares both fields.
 */
package com.dorratro.studio.model.bean

data class LikeBus(
    var id: Int,
    var like:Boolean
)
