/*
 * Wraps patient-list data: optional today_alarm, the non-null my_patient and care_group groups,
 * and further groups listed in my_group.
 */
package com.dorratro.doctor.entity.patient

import com.dorratro.doctor.entity.base.BaseModel

import java.util.ArrayList

class PatientListInfo : BaseModel() {
    var data: DataBean = DataBean()

    class DataBean {
        /**
         * 今日预警
         */
        var today_alarm: PatientData? = null
        var my_patient: PatientData = PatientData()
        var care_group: PatientData = PatientData()
        var my_group: ArrayList<PatientData> = ArrayList()
    }
}
