/*
 * Wraps one immutable integer id, so instances with equal ids are equal.
 */
package com.dorratro.studio.model.bean

data class DeleteBus(
    val id:Int
)
