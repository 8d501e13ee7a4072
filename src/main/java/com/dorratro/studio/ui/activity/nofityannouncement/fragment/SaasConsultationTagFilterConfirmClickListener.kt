/*
 * Applies the tag filter of SaasConsultationPatientFragment. After the click throttle, the tag
 * panel is hidden and every header is unhighlighted. selectoptionsTag is rebuilt from the options
 * flagged select in optionsTag, and their labels and values are joined into two comma-separated
 * strings. Those strings are stored on the header at isFilterSelectPos, the header adapter is
 * refreshed, and page 1 of the patient list is requested. Selection state must already be written
 * into optionsTag before this runs.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

class SaasConsultationTagFilterConfirmClickListener(targetView: View, time: Long, fragment:SaasConsultationPatientFragment) :
    View.OnClickListener {

    private val targetView: View
    private val time: Long
    private val fragment: SaasConsultationPatientFragment
    init {
        this.targetView = targetView
        this.time = time
        this.fragment = fragment
    }

    override fun onClick(v: android.view.View?) {
        VdsAgent.onClick(this, v)
        val currentClickTime = System.currentTimeMillis()
        // The click passes when more than time ms have gone by, for example 700 ms since the last
        // accepted click with time 500.
        val isFastDoubleClick = currentClickTime - targetView.lastClickTime > time// 比较两次点击的时间差

        // Checkable 视图不做点击间隔限制
        if (isFastDoubleClick || targetView is Checkable) {
            targetView.lastClickTime = currentClickTime
            fragment.view!!.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).apply {
                    this.setVisibility(View.GONE)
                    VdsAgent.onSetViewVisibility(this, View.GONE)
                }
            // Every header loses its highlight, not only the open one.
            for (filter in fragment.patientListFilterAdapter.data) {
                filter.is_selected = false
            }
            // Rebuilt from scratch below, so options that are no longer chosen do not linger.
            if(fragment.selectoptionsTag.size>0){
                fragment.selectoptionsTag.clear()
            }
            // builder gathers labels and builder1 gathers values, in the same order, so the nth
            // label matches the nth value.
            val builder = StringBuffer()
            val builder1 = StringBuffer()
            // Walks every group and option in order; each selected option adds "label," and
            // "value," and is recorded in selectoptionsTag.
            for (position in 0 until fragment.optionsTag.size) {
                for (filterposition in 0 until fragment.optionsTag[position].options.size){

                    if (fragment.optionsTag[position].options[filterposition].select){
                        builder.append(fragment.optionsTag[position].options[filterposition].label).append(",");
                        builder1.append(fragment.optionsTag[position].options[filterposition].value).append(",");
                        fragment.selectoptionsTag.add(fragment.optionsTag[position].options[filterposition])
                    }
                }
            }
            // 如果字符串结尾有逗号，需要去除
            if (builder.length > 0 && builder.lastIndexOf(",") == (builder.length - 1)) {
                // For example, "A,B," becomes "A,B". When nothing is selected, the buffer stays
                // empty and this step is skipped.
                builder.deleteCharAt(builder.length - 1)
            }
            // 如果字符串结尾有逗号，需要去除
            if (builder1.length > 0 && builder1.lastIndexOf(",") == (builder1.length - 1)) {
                builder1.deleteCharAt(builder1.length - 1)
            }

            // select_value_01 holds the values for the request and select_value_02 the labels for
            // display.
            fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01 = builder1.toString()
            fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_02 = builder.toString()
            fragment.patientListFilterAdapter.notifyDataSetChanged()
            //刷新列表
            fragment.page = 1
            fragment.getPatientListRequestMap()
        }
    }
}
