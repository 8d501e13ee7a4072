/*
 * Name and id of the user that a comment replies to.
 */
package com.dorratro.doctor.entity

data class ReplyUserInfo(
    val name: String,
    val id: Int
)
