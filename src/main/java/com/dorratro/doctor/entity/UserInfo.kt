/*
 * Name and photo string for a comment's author.
 */
package com.dorratro.doctor.entity

data class UserInfo(
    val name: String,
    val photo: String,
)
