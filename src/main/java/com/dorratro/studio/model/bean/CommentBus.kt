/*
 * Carries an item id with an integer comment value, and both fields are mutable.
 */
package com.dorratro.studio.model.bean

data class CommentBus(
    var id: Int,
    var comment:Int
)
