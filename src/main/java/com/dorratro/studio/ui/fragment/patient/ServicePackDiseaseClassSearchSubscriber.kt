/*
 * Handles the disease-class response for the fixed disease-class filter. On success it refills the
 * fragment's optionsClassifyDisease and sets isSelect on every returned tag whose id appears in
 * selectoptionsClassifyDisease. It then hands the list to initManageDoctor, which draws it in the
 * manage-doctor flow layout, and chooses between that layout and its empty-state view according to
 * whether any classes came back. On error it hides the layout and shows the empty state with the
 * same text as when no classes are returned.
 */
package com.dorratro.studio.ui.fragment.patient

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchDiseaseResponse
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

/**
 * Rebuilds the disease classification options, marks those already selected by id, and shows
 * either the flow layout or its empty-state view.
 */
class ServicePackDiseaseClassSearchSubscriber(
    private val fragment: ServicePackPatientListFragment,
    activity: Activity?
) : MySubscribe<PatientSearchDiseaseResponse>(activity, false) {
    override fun success(t: PatientSearchDiseaseResponse) {
        // When data is null nothing changes, so the previous options, marks and view states stay
        // on screen.
        if (t.data != null) {
            // Cleared before refill so a repeated response does not duplicate entries; both option
            // lists must be non-null.
            if (fragment.optionsClassifyDisease!!.size > 0) {
                fragment.optionsClassifyDisease!!.clear()
            }
            if (fragment.selectoptionsClassifyDisease!!.size > 0) {
                // Each pass of the outer loop takes one chosen class and checks it against every
                // returned tag. For example, chosen ids 4 and 9 against returned tags 2, 4 and 9
                // mark the second and third tags.
                for (i in fragment.selectoptionsClassifyDisease!!.indices) {
                    // Selection flags are set on the response items before they are copied in, so
                    // the added entries already carry isSelect.
                    for (index in t.data.tag.indices) {
                        // Matching is by id alone. A chosen entry with no matching tag marks
                        // nothing, and it stays in selectoptionsClassifyDisease because that list
                        // is never changed here.
                        val optionsDTO = (fragment.selectoptionsClassifyDisease!![i])
                        if (optionsDTO.id == t.data.tag[index].id) {
                            // Only true is ever written here, so a tag that matches no chosen id
                            // keeps whatever isSelect the response carried.
                            t.data.tag[index].isSelect = true
                        }
                    }
                }
            }
            // The list is reloaded from data.tag, so the emptiness check below sees exactly the
            // server's tags.
            fragment.optionsClassifyDisease!!.addAll(t.data.tag)
            // This reuses initManageDoctor and the manage doctor views, so disease classes and
            // managing doctors share one flow layout.
            fragment.initManageDoctor(
                fragment.optionsClassifyDisease
            )
            // Emptiness here is read from the rebuilt list, which equals data.tag in size after
            // the clear and addAll.
            if (fragment.optionsClassifyDisease!!.size > 0) {
                // requireView throws when the fragment has no view, for example when the response
                // arrives after the view was destroyed.
                val manage_doctor_tag_flowlayout: TagFlowLayout = fragment.requireView()
                    .findViewById(R.id.manage_doctor_tag_flowlayout)
                manage_doctor_tag_flowlayout.setVisibility(View.VISIBLE)
                // Each visibility change is reported to GrowingIO's VdsAgent right after it is
                // applied, so both calls must stay paired.
                VdsAgent.onSetViewVisibility(manage_doctor_tag_flowlayout, View.VISIBLE)
                val rl_manage_doctor_nodata_n_layout: RelativeLayout = fragment.requireView()
                    .findViewById(R.id.rl_manage_doctor_nodata_n_layout)
                rl_manage_doctor_nodata_n_layout.setVisibility(View.GONE)
                VdsAgent.onSetViewVisibility(rl_manage_doctor_nodata_n_layout, View.GONE)
            } else {
                // When no tags come back, the flow layout is hidden and the empty-state layout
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
                // The empty-state text is set only on this path and in onMyError. The visible path
                // leaves whatever text the hidden empty view last held.
                tv_manage_doctor_nodata_str.setText("暂无疾病分类可选")
            }
        }
    }

    /**
     * On error the shared flow layout is hidden and the disease empty-state text is shown; this
     * throws if the view is already destroyed.
     */
    override fun onMyError(code: Int, errorMessage: String?) {
        // The base handler runs first and the views are switched afterwards. The option lists keep
        // their previous contents, so a later successful response still clears them first.
        super.onMyError(code, errorMessage)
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
        tv_manage_doctor_nodata_str.setText("暂无疾病分类可选")
    }
}
