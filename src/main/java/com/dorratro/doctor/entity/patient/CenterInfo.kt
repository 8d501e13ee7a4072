/*
 * Wraps one PatientData under data, which stays null until set.
 */
package com.dorratro.doctor.entity.patient

import com.dorratro.doctor.entity.base.BaseModel

class CenterInfo : BaseModel() {

    var data: PatientData? = null
}
