package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R

import unnamed.lastClickTime

/**
 * Toggles the ll_filter_list panel on the activity, ignoring taps that come within minInterval ms
 * of the last accepted one.
 */
class DoctorTagFilterClickListener(private val clickTarget: View,
                                         private val minInterval: Long, private val activity: SaasChoosePatientToLabelActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        // The debounce is skipped for Checkable targets, so every tap on one toggles the filter
        // list even inside minInterval.
        if (currentTime - clickTarget.lastClickTime > minInterval
            || clickTarget is Checkable) {
            clickTarget.lastClickTime = currentTime
            val flFilter = activity.findViewById<LinearLayout>(R.id.ll_filter_list)
            if (flFilter.visibility == View.VISIBLE) {
                flFilter.visibility = View.GONE
                // The visibility is also reported to VdsAgent after each change, so both branches
                // keep the two in step.
                VdsAgent.onSetViewVisibility(flFilter, View.GONE)
            } else {
                flFilter.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(flFilter, View.VISIBLE)
            }
            activity.visibility03()
        }
    }
}
