/*
 * Wraps a list of PatientInformation records under data, empty by default.
 */
package com.dorratro.doctor.entity.patient

import com.dorratro.doctor.entity.base.BaseModel

import java.util.ArrayList

class ReserveInfo : BaseModel() {
    var data: ArrayList<PatientInformation> = ArrayList()
}
