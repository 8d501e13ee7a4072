/*
 * Holds a care flag and a user id, both required by the only constructor.
 */
package com.dorratro.doctor.entity

 class EventBusMsg {
    var is_care: Int

    constructor(is_care: Int, user_id: Int) {
        this.is_care = is_care
        this.user_id = user_id
    }

    var user_id: Int
}
