/*
 * Handles the confirm tap of the tag filter panel behind a time-based debounce. It walks every
 * group's options in the activity's selectLabelTagAdapter, collects the selected labels and values
 * into comma-joined strings and adds the selected option objects to selectoptionsTag. It then
 * stores both strings on the activity, updates the tag title, hides the filter panel and reloads
 * the list from page 1.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.LinearLayout

import com.hjq.shape.view.ShapeTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorratro.doctor.R

import com.dorratro.studio.ext.lastClickTime

class TagFilterConfirmClickListener(
    private val target: View,
    private val time: Long,
    private val activity: MmcRemovePatientInLabelActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        val lastClickTime = target.lastClickTime

        // A click passes when more than time ms have passed since the last accepted click on
        // target, or always for a Checkable view. Example: with time 500, a last click at 1000 and
        // now at 1400, the click is dropped.
        if (
            currentClickTime - lastClickTime > time ||
            target is android.widget.Checkable
        ) {
            // 超过点击间隔或是可选中控件时才触发
            target.lastClickTime = currentClickTime
            // 事件触发
            val mView = target as ShapeTextView?
            val tagStr = StringBuffer()
            val tagStrId = StringBuffer()
            val data = activity.selectLabelTagAdapter?.data
            if (data != null) {
                for (i in 0 until data.size) {
                    for (j in 0 until activity.selectLabelTagAdapter?.data?.get(i)!!.options.size) {

                        // Labels and values are appended in the same order, so the nth label
                        // matches the nth id. Example: picking A(1) and B(2) yields "A,B" and
                        // "1,2" once the trailing commas are cut.
                        if ((activity.selectLabelTagAdapter?.data?.get(i)?.options?.get(j))?.select!!) {
                            tagStr.append(
                                activity.selectLabelTagAdapter?.data?.get(i)?.options?.get(j)?.label
                            )
                            tagStr.append(",")
                            tagStrId.append(
                                activity.selectLabelTagAdapter?.data?.get(i)?.options?.get(j)?.value
                            )
                            tagStrId.append(",")
                            activity.selectoptionsTag.add(
                                activity.selectLabelTagAdapter?.data?.get(i)?.options?.get(j)!!
                            )
                        }
                    }
                }
                activity.selectLabelTagAdapter?.notifyDataSetChanged()
            }

            // Only the single trailing comma is removed, and an empty selection leaves both
            // strings empty.
            if (tagStr.isNotEmpty() && tagStr.lastIndexOf(",") == tagStr.length - 1) {
                tagStr.deleteCharAt(tagStr.length - 1)
            }
            if (tagStrId.isNotEmpty() && tagStrId.lastIndexOf(",") == tagStrId.length - 1) {
                tagStrId.deleteCharAt(tagStrId.length - 1)
            }
            activity.tagStr = tagStr.toString()
            activity.tagStrId = tagStrId.toString()
            activity.initTagTitleStr(activity.tagStr!!)

            activity.findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter)
                .visibility = View.GONE
            // 刷新数据
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .setNoMoreData(false)
            // The page is reset to 1 and the no-more-data flag is cleared before initData, so the
            // reload starts from the first page and paging can continue.
            activity.page = 1
            activity.initData()
        }
    }
}
