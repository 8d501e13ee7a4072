/*
 * Each week's daily counts are joined into a JavaScript array literal, e.g. counts 3, 0 and 5
 * become [3,0,5]. Both arrays go through getOption, and loadUrl with the javascript: URL calls
 * setOption in the page already loaded.
 */
package com.dorratro.doctor.activity

import com.dorratro.doctor.entity.patient.PatientTrend
import com.dorratro.doctor.network.MySubscribe
import kotlinx.android.synthetic.main.activity_patient_analysis.*

/**
 * Draws the week's new patients against the week before: each week becomes an array of its daily
 * counts, Monday first, handed to the chart page with the chart option.
 */
internal class PatientTrendSubscriber(private val activity: PatientAnalysisActivity, private val currentDate: String) :
    MySubscribe<PatientTrend>(activity, false) {

    override fun success(t: PatientTrend) {
        val lastWeek = t.data.last_week.data.joinToString(",", "[", "]") { it.num.toString() }
        val thisWeek = t.data.week.data.joinToString(",", "[", "]") { it.num.toString() }
        activity.eChartWebView.loadUrl("javascript:setOption(${activity.getOption(lastWeek, thisWeek)})")
    }
}
