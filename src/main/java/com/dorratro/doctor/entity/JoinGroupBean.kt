/*
 * Pairs a workroom id with a count; both fields are mutable.
 */
package com.dorratro.doctor.entity

data class JoinGroupBean(
    var workroomId: Int,
    var num: Int)
