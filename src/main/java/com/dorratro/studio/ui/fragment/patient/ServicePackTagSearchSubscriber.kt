/*
 * Handles the tag search response for the service pack patient list. It rebuilds the fragment's
 * shared optionsTag list from the response groups and marks options whose value matches an entry
 * in the fragment's selectoptionsTag. It then passes the list to initSelectLabelTag and shows
 * either the tag RecyclerView or the empty-state layout. Both lists belong to the fragment and
 * must exist before a response arrives. The error path always ends on the empty-state layout, and
 * every view lookup goes through requireView, so a callback after the fragment's view is gone
 * throws.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchTag

/**
 * Fills the fragment's tag options from the response, keeps earlier selections marked, and toggles
 * between the tag list and the empty-state layout.
 */
class ServicePackTagSearchSubscriber(
    private val fragment: ServicePackPatientListFragment,
    activity: Activity?
) : MySubscribe<PatientSearchTag>(activity, false) {
    /**
     * When data is null nothing changes, so the previous tag list and view visibility stay as they
     * were.
     */
    override fun success(t: PatientSearchTag) {
        if (t.data != null) {
            // The list is cleared before refilling so repeated responses do not append duplicates;
            // optionsTag must be non-null or this throws.
            if (fragment.optionsTag!!.size > 0) {
                fragment.optionsTag!!.clear()
            }
            // Each entry of data is itself a group list, so the groups are flattened into
            // optionsTag in response order.
            for (i in t.data.indices) {
                // For example, data holding lists of two groups and one group leaves optionsTag
                // with three groups, the first two from data[0].
                fragment.optionsTag!!.addAll(t.data[i])
            }
            // Mark the options that were selected before
            for (i in fragment.optionsTag!!.indices) {
                // The match runs every option of every group against every selected entry, so the
                // work grows with groups times options times selections; a match only ever sets
                // isSelect to true and never clears it.
                for (index in fragment.optionsTag!![i].options.indices) {
                    // Selected values are compared as strings, so a numeric 5 and a text "5" count
                    // as the same option; selectoptionsTag must be non-null.
                    for (i1 in fragment.selectoptionsTag!!.indices) {
                        if ("${(fragment.selectoptionsTag!![i1]).value}" == "${fragment.optionsTag!![i].options[index].value}") {
                            fragment.optionsTag!![i].options[index].isSelect = true
                        }
                    }
                }
            }
            // Called before the visibility switch so the adapter already holds the marked options
            // when the list becomes visible.
            fragment.initSelectLabelTag(
                fragment.optionsTag
            )
            // Emptiness is judged by the number of groups in data, not by the options inside them;
            // one empty group still shows the list.
            if (t.data.size > 0) {
                // Views are looked up from requireView on each response rather than held in
                // fields, so the lookups follow the fragment's current view.
                val rcv_patient_list_tag_filter: RecyclerView =
                    fragment.requireView().findViewById(R.id.rcv_patient_list_tag_filter)
                rcv_patient_list_tag_filter.setVisibility(View.VISIBLE)
                // Each visibility change is reported to VdsAgent right after it is set, so the two
                // calls stay paired.
                VdsAgent.onSetViewVisibility(rcv_patient_list_tag_filter, View.VISIBLE)
                val rl_tag_nodata_n_layout: RelativeLayout =
                    fragment.requireView().findViewById(R.id.rl_tag_nodata_n_layout)
                rl_tag_nodata_n_layout.setVisibility(View.GONE)
                VdsAgent.onSetViewVisibility(rl_tag_nodata_n_layout, View.GONE)
            } else {
                // With zero groups the list is hidden and the no-data layout is shown with its
                // fixed text, the same three steps the error path takes.
                val rcv_patient_list_tag_filter: RecyclerView =
                    fragment.requireView().findViewById(R.id.rcv_patient_list_tag_filter)
                rcv_patient_list_tag_filter.setVisibility(View.GONE)
                VdsAgent.onSetViewVisibility(rcv_patient_list_tag_filter, View.GONE)
                val rl_tag_nodata_n_layout: RelativeLayout =
                    fragment.requireView().findViewById(R.id.rl_tag_nodata_n_layout)
                rl_tag_nodata_n_layout.setVisibility(View.VISIBLE)
                VdsAgent.onSetViewVisibility(rl_tag_nodata_n_layout, View.VISIBLE)
                val tv_tag_nodata_str: TextView =
                    fragment.requireView().findViewById(R.id.tv_tag_nodata_str)
                tv_tag_nodata_str.setText("暂无标签可选")
            }
        }
    }

    /**
     * On failure the tag list is hidden and the same empty-state text as for zero groups is shown;
     * requireView throws if the fragment's view is gone.
     */
    override fun onMyError(code: Int, errorMessage: String?) {
        super.onMyError(code, errorMessage)
        // Same order as the zero-group branch of success: hide the list, show the empty-state
        // layout, then set its text.
        val rcv_patient_list_tag_filter: RecyclerView =
            fragment.requireView().findViewById(R.id.rcv_patient_list_tag_filter)
        rcv_patient_list_tag_filter.setVisibility(View.GONE)
        VdsAgent.onSetViewVisibility(rcv_patient_list_tag_filter, View.GONE)
        val rl_tag_nodata_n_layout: RelativeLayout =
            fragment.requireView().findViewById(R.id.rl_tag_nodata_n_layout)
        rl_tag_nodata_n_layout.setVisibility(View.VISIBLE)
        VdsAgent.onSetViewVisibility(rl_tag_nodata_n_layout, View.VISIBLE)
        val tv_tag_nodata_str: TextView =
            fragment.requireView().findViewById(R.id.tv_tag_nodata_str)
        tv_tag_nodata_str.setText("暂无标签可选")
    }
}
