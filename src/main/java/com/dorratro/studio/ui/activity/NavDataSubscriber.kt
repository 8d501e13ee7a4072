/*
 * Handles the network response for the patient file's quick-navigation list and updates
 * PatientFileActivity's views to match. On a code of 200 it stores any jump URL on the activity.
 * It then either shows the no-data text and hides the navigation list, or hides the text, shows
 * the list and hands the items to the activity's navAdapter. Each visibility change is also
 * reported to VdsAgent.
 */
package com.dorratro.studio.ui.activity

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.doctor.entity.base.ResultDoc
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientFileNavData

class NavDataSubscriber(private val patientActivity: PatientFileActivity) :
        MySubscribe<ResultDoc<PatientFileNavData>>(patientActivity as Context, false) {
    override fun success(r: ResultDoc<PatientFileNavData>) {
        // Any code other than 200 leaves the views, the adapter and navH5Url untouched.
        if (r.code != 200) {
            return
        }
        // A null jump_url keeps whatever navH5Url the activity already holds.
        if (r.data != null && r.data.jump_url != null) {
            patientActivity.navH5Url = r.data.jump_url
        }
        // A null payload, a null list and an empty list all count as no data.
        if (r.data == null || r.data.data == null || r.data.data.isEmpty()) {
            val noData = patientActivity.findViewById<TextView>(R.id.tv_no_data)
            noData.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(noData, View.VISIBLE)
            val navigation = patientActivity.findViewById<RecyclerView>(R.id.rv_navigation)
            navigation.visibility = View.GONE
            VdsAgent.onSetViewVisibility(navigation, View.GONE)
        } else {
            val noData = patientActivity.findViewById<TextView>(R.id.tv_no_data)
            noData.visibility = View.GONE
            VdsAgent.onSetViewVisibility(noData, View.GONE)
            val navigation = patientActivity.findViewById<RecyclerView>(R.id.rv_navigation)
            navigation.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(navigation, View.VISIBLE)
            patientActivity.navAdapter.setNewInstance(r.data.data)
        }
    }

    override fun onMyError(errorMessage: String) {
        super.onMyError(errorMessage)
    }
}
