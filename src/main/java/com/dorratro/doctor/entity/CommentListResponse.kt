/*
 * Wraps one page of comments in the shared BaseModel response envelope.
 */
package com.dorratro.doctor.entity

import com.dorratro.doctor.entity.base.BaseModel

data class CommentListResponse(
    val data: Data,
    ) : BaseModel()
