/*
 * Applies a disease subcategory response to the patient filter screen. success rebuilds
 * fragment.optionsClassifyDisease from the returned tags, first flagging as selected every tag
 * already in fragment.selectoptionsClassifyDisease or named in the comma-separated selectValue.
 * For tags named in selectValue it also writes the joined ids and names into row selectPos of
 * patientListFilterAdapter. It then hands the list to initManageDoctor and shows either the tag
 * flow layout or the no-data layout, while onMyError always shows the no-data layout. Every
 * visibility change is also passed to VdsAgent.onSetViewVisibility with the same value.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchDiseaseResponse
import com.dorratro.studio.ui.view.customtag.TagFlowLayout

/**
 * 选中对应的疾病细分类
 */
class PatientSearchTagDiseaseOptionsSubscriber(
    private val fragment: SaasNotifySelectPatientFragment,
    private val selectValue: String,
    private val selectPos: Int,
    activity: Activity
) : MySubscribe<PatientSearchDiseaseResponse>(activity, false) {
    override fun success(t: PatientSearchDiseaseResponse) {
        if (t.data != null) {
            // Cleared before the addAll further down so tags from an earlier response do not pile
            // up; a null data leaves the old list in place.
            if (fragment.optionsClassifyDisease.size > 0) {
                fragment.optionsClassifyDisease.clear()
            }
            if (fragment.selectoptionsClassifyDisease.size > 0)
                // Keeps earlier picks checked: a tag is flagged when its id equals that of any
                // entry already in the selection list.
                for (i in fragment.selectoptionsClassifyDisease.indices) {
                    for (j in t.data!!.tag.indices) {
                        if (fragment.selectoptionsClassifyDisease[i].id == t.data!!.tag[j].id) {
                            t.data!!.tag[j].select = true
                        }
                    }
                }
            if (!TextUtils.isEmpty(selectValue)) {
                val sbDiseaseValue = StringBuffer()
                val sbDiseaseName = StringBuffer()
                val selectValues: Array<String> =
                    selectValue.split(",").toTypedArray()
                // The loop variable shadows the constructor property, and each pass handles one
                // comma-separated entry, so output order follows selectValue. For example, "12,5"
                // against tags [5:X, 12:Y] gives "12,5" and "Y,X".
                for (selectValue in selectValues) {
                    for (j in t.data!!.tag.indices) {
                        if (selectValue == t.data!!.tag[j].id.toString()) {
                            t.data!!.tag[j].select = true
                            sbDiseaseName.append(t.data!!.tag[j].name).append(",")
                            sbDiseaseValue.append(t.data!!.tag[j].id).append(",")
                            // Each match is also appended to the fragment's selection list, which
                            // the loop above reads on later responses.
                            fragment.selectoptionsClassifyDisease.add(t.data!!.tag[j])
                        }
                    }
                }
                if (sbDiseaseName.isNotEmpty() && sbDiseaseName.lastIndexOf(",") == sbDiseaseName.length - 1) {
                    sbDiseaseName.deleteCharAt(sbDiseaseName.length - 1)
                }
                if (sbDiseaseValue.isNotEmpty() && sbDiseaseValue.lastIndexOf(",") == sbDiseaseValue.length - 1) {
                    sbDiseaseValue.deleteCharAt(sbDiseaseValue.length - 1)
                }

                // Only reached for a non-empty selectValue; otherwise the adapter row keeps its
                // previous values.
                fragment.patientListFilterAdapter.data[selectPos].select_value_01 =
                    sbDiseaseValue.toString()
                fragment.patientListFilterAdapter.data[selectPos].select_value_02 =
                    sbDiseaseName.toString()
                fragment.patientListFilterAdapter.notifyDataSetChanged()
            }
            // The select flags are set before this point, so the list given to initManageDoctor
            // already carries them.
            fragment.optionsClassifyDisease.addAll(t.data!!.tag)
            fragment.initManageDoctor(fragment.optionsClassifyDisease)
            // The count is the returned tag count, since the list was cleared above; zero shows
            // the no-data text.
            if (fragment.optionsClassifyDisease.size > 0) {
                val manage_doctor_tag_flowlayout =
                    fragment.requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
                manage_doctor_tag_flowlayout.visibility =
                    View.VISIBLE
                VdsAgent.onSetViewVisibility(manage_doctor_tag_flowlayout, View.VISIBLE)
                val rl_manage_doctor_nodata_n_layout =
                    fragment.requireView().findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout)
                rl_manage_doctor_nodata_n_layout.visibility =
                    View.GONE
                VdsAgent.onSetViewVisibility(rl_manage_doctor_nodata_n_layout, View.GONE)
            } else {
                val manage_doctor_tag_flowlayout =
                    fragment.requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
                manage_doctor_tag_flowlayout.visibility =
                    View.GONE
                VdsAgent.onSetViewVisibility(manage_doctor_tag_flowlayout, View.GONE)
                val rl_manage_doctor_nodata_n_layout =
                    fragment.requireView().findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout)
                rl_manage_doctor_nodata_n_layout.visibility =
                    View.VISIBLE
                VdsAgent.onSetViewVisibility(rl_manage_doctor_nodata_n_layout, View.VISIBLE)
                (fragment.requireView()
                    .findViewById(R.id.tv_manage_doctor_nodata_str) as TextView).text = "暂无疾病分类可选"
            }
        }
    }

    override fun onMyError(code: Int, errorMessage: String) {
        super.onMyError(code, errorMessage)
        // Same no-data state as an empty success; requireView throws if the fragment's view no
        // longer exists when this runs.
        val manage_doctor_tag_flowlayout =
            fragment.requireView().findViewById<TagFlowLayout>(R.id.manage_doctor_tag_flowlayout)
        manage_doctor_tag_flowlayout.visibility =
            View.GONE
        VdsAgent.onSetViewVisibility(manage_doctor_tag_flowlayout, View.GONE)
        val rl_manage_doctor_nodata_n_layout =
            fragment.requireView().findViewById<RelativeLayout>(R.id.rl_manage_doctor_nodata_n_layout)
        rl_manage_doctor_nodata_n_layout.visibility =
            View.VISIBLE
        VdsAgent.onSetViewVisibility(rl_manage_doctor_nodata_n_layout, View.VISIBLE)
        (fragment.requireView()
            .findViewById(R.id.tv_manage_doctor_nodata_str) as TextView).text = "暂无疾病分类可选"
    }
}
