/*
 * Handles the managing-doctor response for the fixed managing-doctor filter. On success it refills
 * the fragment's optionsManageDoctor and sets isSelect on every returned doctor whose id appears
 * in selectoptionsManageDoctor. It then redraws the shared flow layout through initManageDoctor
 * and chooses between that layout and its empty-state view by the number of doctors returned. On
 * error it shows the same empty state used for zero doctors.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.SearchManageDoctorResponse
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

/**
 * Rebuilds the managing doctor options, keeps earlier selections marked by id, and switches
 * between the flow layout and the empty-state view.
 */
class ServicePackManageDoctorSearchSubscriber(
    private val fragment: ServicePackPatientListFragment,
    activity: Activity?
) : MySubscribe<SearchManageDoctorResponse>(activity, false) {
    override fun success(t: SearchManageDoctorResponse) {
        // When data is null nothing changes, so the previous doctor chips and view states stay as
        // they were.
        if (t.data != null) {
            // Cleared first so repeated loads don't stack entries; both fragment lists must be
            // non-null or this throws.
            if (fragment.optionsManageDoctor!!.size > 0) {
                fragment.optionsManageDoctor!!.clear()
            }
            // Matching runs on the response items before copying, so a selected id absent from the
            // new data is dropped from the shown marks.
            if (fragment.selectoptionsManageDoctor!!.size > 0) {
                // For example, chosen ids 5 and 8 against returned doctors 5, 6 and 7 mark only
                // doctor 5, because id 8 has no returned row to mark.
                for (i in fragment.selectoptionsManageDoctor!!.indices) {
                    val selectedOption = (fragment.selectoptionsManageDoctor!![i])
                    for (i1 in t.data.indices) {
                        if (selectedOption.id == t.data[i1].id) {
                            // Only true is written here, so an unmatched doctor keeps the flag
                            // that came in the response.
                            t.data[i1].isSelect = true
                        }
                    }
                }
            }
            // Added after marking so the shared list and the rendered tags carry the same isSelect
            // flags.
            fragment.optionsManageDoctor!!.addAll(t.data)
            // initManageDoctor builds a new tag adapter over optionsManageDoctor, so later chip
            // taps change select flags directly in the fragment's list.
            fragment.initManageDoctor(
                fragment.optionsManageDoctor
            )
            // For example, three doctors returned shows the layout; zero shows the no-doctor text.
            if (t.data.size > 0) {
                // requireView throws when the fragment's view is gone, which can happen if the
                // response arrives after the view was destroyed.
                val manage_doctor_tag_flowlayout: TagFlowLayout = fragment.requireView()
                    .findViewById(R.id.manage_doctor_tag_flowlayout)
                manage_doctor_tag_flowlayout.setVisibility(View.VISIBLE)
                // The visibility change is reported to GrowingIO's VdsAgent right after it is
                // applied, and this pairing repeats for every view below.
                VdsAgent.onSetViewVisibility(manage_doctor_tag_flowlayout, View.VISIBLE)
                val rl_manage_doctor_nodata_n_layout: RelativeLayout = fragment.requireView()
                    .findViewById(R.id.rl_manage_doctor_nodata_n_layout)
                rl_manage_doctor_nodata_n_layout.setVisibility(View.GONE)
                VdsAgent.onSetViewVisibility(rl_manage_doctor_nodata_n_layout, View.GONE)
            } else {
                // When no doctors come back, the flow layout is hidden and the empty-state layout
                // takes its place.
                val manage_doctor_tag_flowlayout: TagFlowLayout = fragment.requireView()
                    .findViewById(R.id.manage_doctor_tag_flowlayout)
                manage_doctor_tag_flowlayout.setVisibility(View.GONE)
                VdsAgent.onSetViewVisibility(manage_doctor_tag_flowlayout, View.GONE)
                val rl_manage_doctor_nodata_n_layout: RelativeLayout = fragment.requireView()
                    .findViewById(R.id.rl_manage_doctor_nodata_n_layout)
                rl_manage_doctor_nodata_n_layout.setVisibility(View.VISIBLE)
                VdsAgent.onSetViewVisibility(rl_manage_doctor_nodata_n_layout, View.VISIBLE)
                val tv_manage_doctor_nodata_str: TextView =
                    fragment.requireView()
                        .findViewById(R.id.tv_manage_doctor_nodata_str)
                // This text is set only on the empty path and in onMyError. The visible path
                // leaves the hidden empty view's text as it was.
                tv_manage_doctor_nodata_str.setText("暂无管理医生可选")
            }
        }
    }

    /**
     * On error the same empty state as for zero doctors is shown after the base handler runs.
     */
    override fun onMyError(code: Int, errorMessage: String?) {
        // The base handler runs first. The option lists are left unchanged, so stale doctors
        // remain in optionsManageDoctor until the next successful response clears them.
        super.onMyError(code, errorMessage)
        val manage_doctor_tag_flowlayout: TagFlowLayout =
            fragment.requireView().findViewById(R.id.manage_doctor_tag_flowlayout)
        manage_doctor_tag_flowlayout.setVisibility(View.GONE)
        VdsAgent.onSetViewVisibility(manage_doctor_tag_flowlayout, View.GONE)
        val rl_manage_doctor_nodata_n_layout: RelativeLayout =
            fragment.requireView().findViewById(R.id.rl_manage_doctor_nodata_n_layout)
        rl_manage_doctor_nodata_n_layout.setVisibility(View.VISIBLE)
        VdsAgent.onSetViewVisibility(rl_manage_doctor_nodata_n_layout, View.VISIBLE)
        val tv_manage_doctor_nodata_str: TextView =
            fragment.requireView().findViewById(R.id.tv_manage_doctor_nodata_str)
        tv_manage_doctor_nodata_str.setText("暂无管理医生可选")
    }
}
