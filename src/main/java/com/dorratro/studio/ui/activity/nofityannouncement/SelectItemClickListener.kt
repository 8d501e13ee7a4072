/*
 * Handles a tap on one patient row. After a debounce it flips that row's isSelected, redraws the
 * row and records the change in the activity's selectData. In select-all mode selectData holds
 * exceptions: a deselected id goes into UnSelected and a reselected one leaves it. Otherwise it
 * holds picks: a selected row is added to selected with a display name, and a deselected one is
 * removed. The list subscriber reads these same two lists to restore marks when pages load.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.model.NoticeScopeInfo

import com.dorratro.studio.ext.lastItemClickTime

class SelectItemClickListener(
    private val time:Long,
    private val activity:MmcNotifySelectPatientActivity
):OnItemClickListener{
    /**
     * Clicks closer together than time milliseconds after the last accepted one are ignored; the
     * timestamp is shared through getLastItemClickTime.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTime = System.currentTimeMillis()
        // There is no Checkable exception here, and the timestamp is not kept per row, so a quick
        // tap on a different row is dropped as well.
        if (currentTime - lastItemClickTime > time) {
            lastItemClickTime = currentTime
            // The flag flips first, so the branches below read the row's new state.
            activity.commonChoosePatientListAdapter.data[position].isSelected =
                    !activity.commonChoosePatientListAdapter.data[position].isSelected
            activity.commonChoosePatientListAdapter.notifyItemChanged(position)
            //判断列表是选中 还是取消选中 做二次筛选 将满足条件的放入 selectData进行编辑数据
            if (activity.isAllSelected) { //全选模式：选中则从UnSelected列表移除，取消选中则加入UnSelected
                if (activity.commonChoosePatientListAdapter.data[position].isSelected) {
                    // Removes only the first matching id, then stops, so removeAt never shifts the
                    // loop past the list end.
                    for (p in activity.selectData!!.UnSelected.indices) {
                        if (activity.commonChoosePatientListAdapter.data[position].user_id.toString() == activity.selectData!!.UnSelected[p]) {
                            activity.selectData!!.UnSelected.removeAt(p)
                            break
                        }
                    }
                } else {
                    // No duplicate check here; clicks on one row alternate between add and remove,
                    // so the flag keeps them paired.
                    activity.selectData!!.UnSelected.add(activity.commonChoosePatientListAdapter.data[position].user_id.toString())
                }
            } else {
                // Deselecting outside select-all removes only the first entry with this id.
                // Nothing is removed if the id was never stored.
                if (!activity.commonChoosePatientListAdapter.data[position].isSelected) {
                    for (p in activity.selectData!!.selected.indices) {
                        if (activity.commonChoosePatientListAdapter.data[position].user_id.toString() == activity.selectData!!.selected[p].id) {
                            activity.selectData!!.selected.removeAt(p)
                            break
                        }
                    }
                } else {
                    //筛选相同的id
                    if (!activity.containsSelectUserValue(activity.selectData!!.selected, activity.commonChoosePatientListAdapter.data[position].user_id)) {
                        // The display name falls back to the phone number when the name is null or
                        // empty.
                        activity.selectData!!.selected.add(NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean(activity.commonChoosePatientListAdapter.data[position].user_id.toString(), if ((TextUtils.isEmpty(activity.commonChoosePatientListAdapter.data[position].name)) ) activity.commonChoosePatientListAdapter.data[position].cell else activity.commonChoosePatientListAdapter.data[position].name))
                    }
                }
            }
            // Runs only for accepted clicks, after both lists are updated.
            activity.changeBtnSelectNumber()
        }
    }
}
