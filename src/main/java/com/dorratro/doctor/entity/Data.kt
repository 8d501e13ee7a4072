/*
 * Pairs one page of comment items with the paging details for that page.
 */
package com.dorratro.doctor.entity

data class Data(
    val items: List<Item>,
    val pager: Pager
)
