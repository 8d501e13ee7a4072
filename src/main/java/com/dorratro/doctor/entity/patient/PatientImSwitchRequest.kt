/*
 * Immutable request body carrying a switch value and the target user_id.
 */
package com.dorratro.doctor.entity.patient

data class PatientImSwitchRequest(
    val switch: Int,
    val user_id: Int
)
