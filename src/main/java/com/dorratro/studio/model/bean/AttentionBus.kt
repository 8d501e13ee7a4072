/*
 * Carries an item id with a mutable attention flag, and equality compares both fields.
 */
package com.dorratro.studio.model.bean

data class AttentionBus(
    var id: Int,
    var attention:Boolean
)
