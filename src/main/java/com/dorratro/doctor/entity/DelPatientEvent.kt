/*
 * Carries the workroom type and user id of a patient to delete.
 */
package com.dorratro.doctor.entity

data class DelPatientEvent(
    val workRoomType: Int,
    val userId: Int
)
