/*
 * Loads the grouped tag options for the patient filter into fragment.optionsTag and restores which
 * of them are checked. With a non-empty selectValue, the matching options are flagged and added to
 * fragment.selectoptionsTag, and their labels are joined into fragment.tagStr and row selectPos of
 * patientListFilterAdapter. Otherwise the flags come from the options already in selectoptionsTag.
 * initSelectLabelTag then receives the flagged list, and either the tag list or the no-data layout
 * is shown, depending on how many groups came back.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchTag
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * 默认选中的标签处理
 */
class PatientSearchTagSubscriber(
    private val fragment: SaasNotifySelectPatientFragment,
    private val selectValue: String,
    private val selectPos: Int,
    activity: Activity
) : MySubscribe<PatientSearchTag>(activity, false) {
    override fun success(t: PatientSearchTag) {
        if (t.data != null) {
            // Cleared before refilling so options from an earlier response are not repeated.
            if (fragment.optionsTag.size > 0) {
                fragment.optionsTag.clear()
            }
            // t.data holds one collection per group, and all of them are flattened into one
            // optionsTag list.
            for (s in t.data!!.indices) {
                fragment.optionsTag.addAll(t.data!![s])
            }
            // With a selection string, options kept only in selectoptionsTag are not re-flagged.
            if (!TextUtils.isEmpty(selectValue)) {
                val sbLabelValue = StringBuffer()
                val selectValues: Array<String> = selectValue.split(",").toTypedArray()
                // Labels come out in option order, not selectValue order: options [a=1, b=2, c=3]
                // with "3,1" give tagStr "a,c". Values are compared as strings.
                for (i in fragment.optionsTag.indices) {
                    for (j in fragment.optionsTag[i].options.indices) {
                        for (selectValue in selectValues) {
                            if (selectValue == "${fragment.optionsTag[i].options[j].value}") {
                                fragment.optionsTag[i].options[j].select = true
                                sbLabelValue.append(fragment.optionsTag[i].options[j].label)
                                    .append(",")
                                fragment.selectoptionsTag.add(fragment.optionsTag[i].options[j])
                            }
                        }
                    }
                }
                if (sbLabelValue.isNotEmpty() && sbLabelValue.lastIndexOf(",") == sbLabelValue.length - 1) {
                    sbLabelValue.deleteCharAt(sbLabelValue.length - 1)
                }
                fragment.tagStr = sbLabelValue.toString()
                // The raw selectValue is stored, so entries that matched no option still stay in
                // select_value_01.
                fragment.patientListFilterAdapter.data[selectPos].select_value_01 =
                    selectValue
                fragment.patientListFilterAdapter.data[selectPos].select_value_02 =
                    fragment.tagStr
                fragment.patientListFilterAdapter.notifyDataSetChanged()
            } else {
                for (i in fragment.optionsTag.indices) {
                    for (j in fragment.optionsTag[i].options.indices) {
                        for (k in fragment.selectoptionsTag.indices) {
                            // Matches by the string form of value, so options whose value equals
                            // any kept selection are flagged again.
                            if ("${fragment.selectoptionsTag[k].value}" == "${fragment.optionsTag[i].options[j].value}") {
                                fragment.optionsTag[i].options[j].select = true
                            }
                        }
                    }
                }
            }
            fragment.initSelectLabelTag(fragment.optionsTag)
            // Tests the number of groups, not of options, so a response with only empty groups
            // still shows the list view.
            if (t.data!!.size > 0) {
                val rcv_patient_list_tag_filter =
                    fragment.requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter)
                rcv_patient_list_tag_filter.visibility =
                    View.VISIBLE
                VdsAgent.onSetViewVisibility(rcv_patient_list_tag_filter, View.VISIBLE)
                val rl_tag_nodata_n_layout =
                    fragment.requireView().findViewById<RelativeLayout>(R.id.rl_tag_nodata_n_layout)
                rl_tag_nodata_n_layout.visibility =
                    View.GONE
                VdsAgent.onSetViewVisibility(rl_tag_nodata_n_layout, View.GONE)
            } else {
                val rcv_patient_list_tag_filter =
                    fragment.requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter)
                rcv_patient_list_tag_filter.visibility =
                    View.GONE
                VdsAgent.onSetViewVisibility(rcv_patient_list_tag_filter, View.GONE)
                val rl_tag_nodata_n_layout =
                    fragment.requireView().findViewById<RelativeLayout>(R.id.rl_tag_nodata_n_layout)
                rl_tag_nodata_n_layout.visibility =
                    View.VISIBLE
                VdsAgent.onSetViewVisibility(rl_tag_nodata_n_layout, View.VISIBLE)
                val tv_tag_nodata_str =
                    fragment.requireView().findViewById<TextView>(R.id.tv_tag_nodata_str)
                tv_tag_nodata_str.text = "暂无标签可选"
            }
        }
    }
}
