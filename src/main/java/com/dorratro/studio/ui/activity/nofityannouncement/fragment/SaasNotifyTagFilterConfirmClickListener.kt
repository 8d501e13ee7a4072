/*
 * Applies the tag filter of SaasNotifySelectPatientFragment. After the click throttle, setOnClick
 * hides the tag panel and unhighlights every tab. It then rebuilds selectoptionsTag from the
 * options flagged select in optionsTag and joins their labels and values into two comma-separated
 * strings. Those strings are stored on the tab at isFilterSelectPos, the tab adapter is redrawn,
 * and page 1 is requested.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

//确定：收集选中的标签并刷新患者列表
class SaasNotifyTagFilterConfirmClickListener(private val singleClickView: View, private val time: Long,val fragment:SaasNotifySelectPatientFragment) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        VdsAgent.onClick(this, p0)
        val nowTime = System.currentTimeMillis()
        when {
            // Clicks within time ms of the last accepted one are dropped, but a Checkable view is
            // never throttled.
            nowTime - singleClickView.lastClickTime > time || singleClickView is Checkable -> {
                //进行点击事件后的逻辑操作
                singleClickView.lastClickTime = nowTime
                setOnClick()

            }
        }
    }

    private fun setOnClick(){
        (singleClickView as ShapeTextView).let {
            // requireView throws IllegalStateException if the fragment has no view at click time.
            val tagFilter = fragment.requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter)
            tagFilter.visibility = View.GONE
            VdsAgent.onSetViewVisibility(tagFilter, View.GONE)
            // Every tab is unhighlighted, not only the open one.
            fragment.patientListFilterAdapter.data.forEachIndexed { _, dataDTO ->
                dataDTO.is_selected = false
            }


            // The list is rebuilt from scratch on each confirm, so tags deselected since the last
            // confirm drop out.
            if(fragment.selectoptionsTag.size>0){
                fragment.selectoptionsTag.clear()
            }
            val sb01 = StringBuffer()
            val sb0102 = StringBuffer()
            // Reads optionsTag, not selectLabelTagAdapter data, so selections must already be
            // written into optionsTag items.
            for (i in 0 until fragment.optionsTag.size) {
                for (j in 0 until fragment.optionsTag[i].options.size) {
                    if (fragment.optionsTag[i].options[j].select) {
                        // Labels go to sb01 and values to sb0102, in the same order. For labels A,
                        // B with values 1, 2 this gives "A,B" and "1,2".
                        sb01.append(fragment.optionsTag[i].options[j].label)
                        sb01.append(",")
                        sb0102.append(fragment.optionsTag[i].options[j].value)
                        sb0102.append(",")
                        fragment.selectoptionsTag.add( fragment.optionsTag[i].options[j])
                    }
                }
            }
            // Drops the trailing comma. With no selected option both buffers stay empty and both
            // select values become "".
            if (sb01.isNotEmpty() && sb01.lastIndexOf(",") == sb01.length - 1) {
                sb01.deleteCharAt(sb01.length - 1)
            }
            if (sb0102.isNotEmpty() && sb0102.lastIndexOf(",") == sb0102.length - 1) {
                sb0102.deleteCharAt(sb0102.length - 1)
            }
            // select_value_01 gets the joined values and select_value_02 the joined labels.
            // isFilterSelectPos must be a valid index here, because there is no -1 check.
            fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_01 =sb0102.toString()
            fragment.patientListFilterAdapter.data[fragment.isFilterSelectPos].select_value_02 =sb01.toString()
            fragment.patientListFilterAdapter.notifyDataSetChanged()
            // Paging restarts at 1 so results for the new tag filter start from the first page.
            fragment.page = 1
            fragment.getPatientListRequestMap()
        }

    }

}
