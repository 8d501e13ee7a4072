/*
 * Immutable payload carrying the identity, location, bank card and verification-code fields of a
 * card-binding request.
 */
package com.dorratro.studio.model

data class BindCardRequest(
    val verify_code: String,
    val name: String,
    val phone: String,
    val province: String,
    val province_id: String,
    val city: String,
    val city_id: String,
    val id_card_no: String,
    val bank_card_no: String,
    val bank_name: String,
)
