/*
 * Each response is stored in the activity's dataMap under the quality flag it was requested for,
 * so both kinds are kept; its today, week, month and lou_num counts go to the four number views.
 */
package com.dorratro.doctor.activity

import com.dorratro.doctor.entity.patient.VisitStatistics
import com.dorratro.doctor.network.MySubscribe
import kotlinx.android.synthetic.main.activity_patient_analysis.*

/** Keeps the visit counts of one follow-up quality (is_quality) and shows them. */
internal class VisitStatisticsSubscriber(private val activity: PatientAnalysisActivity, private val isQuality: Int) :
    MySubscribe<VisitStatistics>(activity, false) {

    override fun success(t: VisitStatistics) {
        activity.dataMap[isQuality] = t.data
        activity.num5.text = t.data.today.toString()
        activity.num6.text = t.data.week.toString()
        activity.num7.text = t.data.month.toString()
        activity.num8.text = t.data.lou_num.toString()
    }
}
