package com.dorratro.doctor.entity.patient

import java.io.Serializable

/**
 * Serializable so it can be passed whole between screens; WarnInfo is Serializable too, so a
 * non-null warning_info travels with it.
 */
class PatientInformation : Serializable {
    var age=0
    var before_begin_days=0
    var care_num=0
    var client = 0
    var id = 0
    var is_alarm = 0
    var is_care = 0
    var is_mmc_user = 0

    /**
     * 是否进入高质量随访 0未进入，1进入
     */
    var is_quality=0
    var is_vip = 0

    /**
     * 是否预警 0否 1是
     */
    var is_warning = 0
    var next_visit_timestamp=0
    /**
     * Only nullable string here; the rest default to "" and never need a null check.
     */
    var photo:String?=null
    var sex=0
    var today_alarm=0
    var user_id = 0
    var visit_level=0

    /**
     * 异常信息
     */
    var warning_info:WarnInfo?=null
    var reserve_date = ""
    var status = ""
    var time_from = ""
    var time_to = ""
    var bday = ""
    var name = ""
    var cell = ""
    var doc_name = ""
    var last_time = ""
    var next_visit_time = ""
    var ctime = ""
    var created_at = ""
    var visit_at = ""
    var camp_status_format=""
    var nick_name = ""
    /**
     * An inner class keeps a reference to its outer PatientInformation instance. It cannot be
     * created without one, so Gson may not fill it.
     */
    inner  class WarnInfo : Serializable{
       var genre_type = 0
       var type = 0
       var time = ""
       var typeStr = ""
       var unit = ""
       var data = ""
       var reason = ""
    }

}
