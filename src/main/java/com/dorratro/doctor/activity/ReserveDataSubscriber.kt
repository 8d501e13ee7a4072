/*
 * On success, the activity's shared list is emptied and refilled in place, so the adapter that
 * holds the same list sees the new rows; a null data leaves it empty.
 */
package com.dorratro.doctor.activity

import com.dorratro.doctor.entity.patient.ReserveData
import com.dorratro.doctor.network.MySubscribe

/** Replaces the coming-visit rows with the week's days. */
internal class ReserveDataSubscriber(private val activity: PatientAnalysisActivity) :
    MySubscribe<ReserveData>(activity, false) {

    override fun success(t: ReserveData) {
        activity.lists.clear()
        t.data?.let { activity.lists.addAll(it) }
        activity.adapter.notifyDataSetChanged()
        activity.isLoadDone = true
    }
}
