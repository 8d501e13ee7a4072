/*
 * Fills each row from one day's counts; the date label comes from the activity's sloveDate, and
 * the red badge is picked by comparing the raw date string with the activity's todayDate.
 */
package com.dorratro.doctor.activity

import android.graphics.Color
import com.mcxtzhang.commonadapter.rv.CommonAdapter
import com.mcxtzhang.commonadapter.rv.ViewHolder
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.patient.ReserveData
import com.dorratro.doctor.utils.Utils

/**
 * Rows of the analysis screen's coming visits: per day the reserved, missed and done visits and the
 * share done; today is marked.
 */
internal class ReserveAdapter(private val activity: PatientAnalysisActivity, lists: List<ReserveData.DataBean>) :
    CommonAdapter<ReserveData.DataBean>(activity, lists, R.layout.item_patient_analysis) {

    override fun convert(viewHolder: ViewHolder, bean: ReserveData.DataBean) {
        viewHolder.setText(R.id.text4, bean.reserve_num.toString())
            .setText(R.id.text5, bean.not_visit_num.toString())
            .setText(R.id.text6, bean.visit_num.toString())
            .setText(R.id.date, activity.sloveDate(bean.date))
        if (bean.date == activity.todayDate) {
            viewHolder.setText(R.id.date1, "今天").setBackgroundColor(R.id.date1, Color.parseColor("#EB6048"))
        } else {
            viewHolder.setText(R.id.date1, Utils.dateToWeek(bean.date)).setBackgroundColor(R.id.date1, Color.parseColor("#a7a7a7"))
        }
        // Whole-number share of done over reserved, rounded down. A zero reserve or zero done
        // gives 0, which also avoids dividing by zero. Any done visit shows at least 1: for
        // example, 1 of 300 gives 100/300 = 0, raised to 1%.
        val percent = if (bean.reserve_num == 0 || bean.visit_num == 0) 0 else maxOf(1, bean.visit_num * 100 / bean.reserve_num)
        viewHolder.setText(R.id.bili, "$percent%")
        viewHolder.setProgress(R.id.progressBar, percent)
    }
}
