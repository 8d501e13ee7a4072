/*
 * One comment, with its author, the user it replies to, and whether it belongs to the viewer.
 */
package com.dorratro.doctor.entity

data class Item(
    val comment_at: String,
    val is_my:Boolean,
    val comment_at_desc: String,
    val comment_id: Int,
    val comment_num: Int,
    val content: String,
    val id: Int,
    val post_id: Int,
    val user_info: UserInfo,
    val reply_user_info:ReplyUserInfo?
)
