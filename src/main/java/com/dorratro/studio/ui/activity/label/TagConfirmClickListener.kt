/*
 * Applies the tag filter on confirm. It walks every option of every group in the activity's tag
 * adapter, adds the selected ones to the activity's selectoptionsTag and stores their labels and
 * values as comma-separated strings. It then updates the tag title, hides the panel and reloads
 * patients from page one.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.hjq.shape.view.ShapeTextView
import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

/**
 * 标签确定按钮点击事件
 */
class TagConfirmClickListener(
    private val clickedView: View,
    private val time: Long,
    private val activity: SaasChoosePatientToLabelActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Ignored when within time milliseconds of the held view's last recorded click, unless
        // that view is Checkable.
        if (currentTime - clickedView.lastClickTime > time || clickedView is Checkable) {
            clickedView.lastClickTime = currentTime
            val textView: ShapeTextView = clickedView as ShapeTextView
            val name = StringBuffer()
            val id = StringBuffer()

            val data = activity.selectLabelTagAdapter?.data
            // With no adapter or no data the loop is skipped, so tagStr and tagStrId end up empty,
            // which clears the tag filter.
            data?.let {
                for (i in 0 until data.size) {
                    for (j in 0 until data[i].options.size) {
                        if (data[i].options[j].select) {
                            name.append(data[i].options[j].label)
                            name.append(",")
                            id.append(data[i].options[j].value)
                            id.append(",")
                            activity.selectoptionsTag.add(data[i].options[j])
                        }
                    }
                }
                activity.selectLabelTagAdapter?.notifyDataSetChanged()
            }

            // Removes the trailing comma: labels X and Y build "X,Y," and become "X,Y".
            if (name.isNotEmpty() && name.lastIndexOf(",") == name.length - 1) {
                name.deleteCharAt(name.length - 1)
            }
            if (id.isNotEmpty() && id.lastIndexOf(",") == id.length - 1) {
                id.deleteCharAt(id.length - 1)
            }
            activity.tagStr = name.toString()
            activity.tagStrId = id.toString()
            activity.initTagTitleStr(activity.tagStr)
            activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter).visibility = View.GONE
            // Reset to page 1 before fetching so the new filter starts from the first page.
            activity.page = 1
            activity.sumFilterAndGetPatientList()
        }
    }
}
