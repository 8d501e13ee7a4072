/*
 * Toggles a patient row's selection on click and mirrors it into activity.selectData, whose
 * meaning depends on isAllSelected. In select-all mode UnSelected holds the string ids of excluded
 * patients; otherwise selected holds SelectBean entries for the chosen ones. Each accepted click
 * redraws the row, updates the matching list, and calls changeBtnSelectNumber last so the button
 * count reflects the new state.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.model.NoticeScopeInfo
import com.dorratro.studio.ext.lastItemClickTime

class ItemClickListener(private val time: Long, private val activity: NotifySelectPatientActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val currentTime = System.currentTimeMillis()
        // Throttle: with time 500 and a last click at 1000, a click at 1400 (gap 400) is ignored,
        // while a click at 1600 passes and becomes the new reference.
        if (currentTime - lastItemClickTime > time) {
            lastItemClickTime = currentTime
            val itemsBean = activity.commonChoosePatientListAdapter.data[i]
            itemsBean.isSelected = !itemsBean.isSelected

            activity.commonChoosePatientListAdapter.notifyItemChanged(i)

            if (activity.isAllSelected) {
                // 已全选
                if (itemsBean.isSelected) {
                    //已選中 则需要把id从UnSelected删除
                    for (k in activity.selectData!!.UnSelected.indices) {
                        if (itemsBean.user_id.toString() == activity.selectData!!.UnSelected[k]) {
                            activity.selectData!!.UnSelected.removeAt(k)
                            break
                        }
                    }
                } else {
                    //未選中 则需要把id加入到UnSelected
                    activity.selectData!!.UnSelected.add(itemsBean.user_id.toString())
                }
            } else {
                // 未全选
                if (!itemsBean.isSelected) {
                    //已選中 则取消选中，删除selected里面的对象
                    for (i1 in activity.selectData!!.selected.indices) {
                        if (itemsBean.user_id.toString() == activity.selectData!!.selected[i1].id) {
                            activity.selectData!!.selected.removeAt(i1)
                            break
                        }
                    }
                } else {
                    // 未選中
                    //selected里是单选的并且此时选中了，需要把对象加入selected里
                    if (!activity.containsSelectUserValue(activity.selectData!!.selected, itemsBean.user_id)) {
                        activity.selectData!!.selected.add(
                            NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean(itemsBean.user_id.toString(), if (TextUtils.isEmpty(itemsBean.name)) itemsBean.cell else itemsBean.name)
                        )
                    }
                }
            }

            activity.changeBtnSelectNumber()
        }
    }
}
