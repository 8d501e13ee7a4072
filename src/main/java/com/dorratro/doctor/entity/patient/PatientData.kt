/*
 * A patient group: name, id, alarm, warning and total counts, member patients, sort id.
 */
package com.dorratro.doctor.entity.patient

import java.util.ArrayList

class PatientData {
    var name: String = ""
    var id: String = ""
    var alarm_num = 0
    var total_num = 0
    var warning_num = 0//预警
    var mlist=ArrayList<PatientInformation>()
    var sortId: Int = 0//排序ID
    var today_alarm: PatientData? = null//病患预警
}
