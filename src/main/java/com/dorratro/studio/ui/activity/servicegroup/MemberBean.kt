/*
 * Serializable value holding one member's ids, name, rank, photo and role.
 */
package com.dorratro.studio.ui.activity.servicegroup

import java.io.Serializable

data class MemberBean(val docId: Int, val docName: String, val deptId: Int, val jobRank: String, val photo: String, val bizRole: String) : Serializable
