/*
 * current_page is a String while last_page and total are Ints.
 */
package com.dorratro.doctor.entity

data class Pager(
    val current_page: String,
    val last_page: Int,
    val total: Int
)
