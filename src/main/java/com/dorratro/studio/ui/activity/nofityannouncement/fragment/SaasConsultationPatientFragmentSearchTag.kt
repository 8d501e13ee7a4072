/*
 * Fills fragment.optionsTag with every tag group from the response, then marks which options are
 * selected. A non-empty comma-separated selectValue selects the matching options and builds their
 * label text. Both the values and the labels are then stored on the filter row at selectPos. With
 * an empty selectValue, selection is restored from fragment.selectoptionsTag instead. The list
 * then goes to initSelectLabelTag, and either the tag list or a no-tags placeholder is shown.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorratro.doctor.R
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.patient.PatientSearchConfigResponse
import com.dorratro.studio.model.patient.PatientSearchTag

/**
 * 获取标签列表搜索条件
 */
class SaasConsultationPatientFragmentSearchTag(
    private val fragment: SaasConsultationPatientFragment,
    private val selectValue: String,
    private val selectPos: Int,
    activity: Activity
) : MySubscribe<PatientSearchTag>(activity, false) {
    override fun success(t: PatientSearchTag) {
        if (t.data != null) {
            // Cleared so repeated loads do not duplicate groups. selectoptionsTag is not cleared,
            // so new matches are appended to what it already holds.
            if (fragment.optionsTag.size > 0) fragment.optionsTag.clear()
            for (i in 0 until t.data.size) {
                // Each t.data[i] is itself a list of groups, and addAll flattens them into one
                // list.
                fragment.optionsTag.addAll(t.data[i])
            }
            if (!TextUtils.isEmpty(selectValue)) {
                val tagstr = StringBuffer()
                val getSelectTag = selectValue.split(",").toTypedArray()
                for (i in fragment.optionsTag.indices) {
                    for (j in fragment.optionsTag[i].options.indices) {
                        for (getTag in getSelectTag) {
                            // Values are compared as strings. A value that appears twice in
                            // selectValue appends its label and record twice.
                            if (getTag == "${fragment.optionsTag[i].options[j].value}") {
                                //如果对应标签的value和之前选中的一样，把选中状态赋值true，同时拼装label
                                fragment.optionsTag[i].options[j].isSelect = true
                                tagstr.append(fragment.optionsTag[i].options[j].label)
                                tagstr.append(",")
                                //同时将之前选中的标签记录
                                fragment.selectoptionsTag.add(fragment.optionsTag[i].options[j])
                            }
                        }
                    }
                }
                //去掉 逗号拼接字符串最后一个逗号
                if (tagstr.isNotEmpty() && tagstr.lastIndexOf(",") == tagstr.length - 1) {
                    tagstr.deleteCharAt(tagstr.length - 1)
                }
                // For example, selectValue "3,7" matching labels A and B gives tagStr "A,B".
                // select_value_01 keeps the raw values and select_value_02 the labels.
                fragment.tagStr = tagstr.toString()
                (fragment.patientListFilterAdapter.data[selectPos] as PatientSearchConfigResponse.DataDTO).select_value_01 =
                    selectValue
                (fragment.patientListFilterAdapter.data[selectPos] as PatientSearchConfigResponse.DataDTO).select_value_02 =
                    fragment.tagStr
                fragment.patientListFilterAdapter.notifyDataSetChanged()
            } else {
                // Options with no matching earlier pick keep whatever isSelect value they arrived
                // with.
                for (i in fragment.optionsTag.indices) {
                    for (j in fragment.optionsTag[i].options.indices) {
                        for (z in fragment.selectoptionsTag.indices) {
                            if ("${fragment.selectoptionsTag[z].value}" == "${fragment.optionsTag[i].options[j].value}") {
                                fragment.optionsTag[i].options[j].isSelect = true
                            }
                        }
                    }
                }
            }
            //初始化标签列表
            fragment.initSelectLabelTag(fragment.optionsTag)
            // This counts outer response entries, not options, so an entry holding no groups still
            // shows the list.
            if (t.data.size > 0) {
                fragment.requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter).visibility =
                    View.VISIBLE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rl_tag_nodata_n_layout)
                    .visibility = View.GONE
            } else {
                fragment.requireView().findViewById<RecyclerView>(R.id.rcv_patient_list_tag_filter)
                    .visibility = View.GONE
                fragment.requireView().findViewById<RelativeLayout>(R.id.rl_tag_nodata_n_layout)
                    .visibility = View.VISIBLE
                fragment.requireView().findViewById<TextView>(R.id.tv_tag_nodata_str).text =
                    "暂无标签可选"
            }
        }
    }


}
