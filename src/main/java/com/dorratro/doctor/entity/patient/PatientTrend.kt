/*
 * Holds bar-chart trend data for this week and last week; each Week has a total count and one
 * DataBean per point with num, date and week text.
 */
package com.dorratro.doctor.entity.patient

import com.dorratro.doctor.entity.base.BaseModel

import java.util.ArrayList

/**
 * 柱状图走势
 */
class PatientTrend : BaseModel() {
    var data: Data = Data()


    class Data {
        /**
         * 本周
         */
        var week: Week = Week()

        /**
         * 上周
         */
        var last_week: Week = Week()
    }

    class Week {
        var count = 0

        var data: ArrayList<DataBean> = java.util.ArrayList()
    }

    class DataBean {
        var num: Int = 0
        var date = ""
        var week = ""

    }
}
