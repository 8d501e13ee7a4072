/*
 * Toggles a patient row in the fragment's commonChoosePatientListAdapter and records the change in
 * the fragment's selectData. The row's flag is flipped and redrawn first. The new flag then
 * updates either the UnSelected id list (all-selected mode) or the selected list of SelectBean.
 * Last, changeSelectNumber is told about the row. Taps are throttled through the global
 * lastItemClickTime rather than per view. selectData must be non-null on every accepted tap, since
 * each access goes through !!.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.model.NoticeScopeInfo
import com.dorratro.studio.ext.lastItemClickTime

/**
 * 当前选中的写入selected  取消的 写入unselected
 * selected:{}
 * unselected:{}
 *
 * 未全选 已选中 -》 写入selected
 * 未全选 未选中 -》 从selected名单中删除
 * 全选 已选中 -》 从unselected名单中删除
 * 全选 未选中 -》 写入unselected
 */
class SelectItemClickListener constructor(
    private val time: Long, private val fragment: SaasNotifySelectPatientFragment
) : OnItemClickListener {
    /**
     * i is the row's position in the adapter data; the flag, user_id, name and cell are all read
     * from that row.
     */
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>, view: View,
        i: Int
    ) {
        val currentTimeMillis = System.currentTimeMillis()
        // lastItemClickTime is shared by every listener that imports it, so a click on any of them
        // also blocks the others until time milliseconds pass.
        if (currentTimeMillis - lastItemClickTime > time) {
            lastItemClickTime = currentTimeMillis
            // The flag is flipped before the lists are touched, so every branch below reads the
            // new state: a row that was unselected is now selected.
            fragment.commonChoosePatientListAdapter.data[i].isSelected =
                !fragment.commonChoosePatientListAdapter.data[i].isSelected
            fragment.commonChoosePatientListAdapter.notifyItemChanged(i)
            // In all-selected mode UnSelected holds exceptions, so reselecting removes the id and
            // deselecting adds it; otherwise selected holds the picks.
            if (fragment.isAllSelected) {
                // Example: in all-selected mode, tapping off a row with user_id 42 adds "42" to
                // UnSelected; tapping it on again removes that first "42".
                if (fragment.commonChoosePatientListAdapter.data[i].isSelected) {
                    // Only the first matching id is removed; the break also stops iteration right
                    // after removeAt, which would otherwise shift the indices.
                    for (j in fragment.selectData!!.UnSelected.indices) {
                        // user_id is compared in its string form because UnSelected stores ids as
                        // strings.
                        if (fragment.commonChoosePatientListAdapter.data[i].user_id.toString() == fragment.selectData!!.UnSelected[j]) {
                            fragment.selectData!!.UnSelected.removeAt(j)
                            break
                        }
                    }
                } else {
                    // No duplicate check here, so an id already in UnSelected is added again.
                    fragment.selectData!!.UnSelected.add(fragment.commonChoosePatientListAdapter.data[i].user_id.toString())
                }
            } else {
                // Outside all-selected mode, a row turned off loses its SelectBean, matched by id
                // against user_id as a string; if no entry matches, selected is left as it is.
                if (!fragment.commonChoosePatientListAdapter.data[i].isSelected) {
                    for (j in fragment.selectData!!.selected.indices) {
                        if (fragment.commonChoosePatientListAdapter.data[i].user_id.toString() == fragment.selectData!!.selected[j].id) {
                            fragment.selectData!!.selected.removeAt(j)
                            break
                        }
                    }
                } else {
                    // The containsSelectUserValue check keeps one entry per user_id in selected.
                    if (!fragment.containsSelectUserValue(
                            fragment.selectData!!.selected,
                            fragment.commonChoosePatientListAdapter.data[i].user_id
                        )
                    ) fragment.selectData!!.selected.add(
                        NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean(
                            fragment.commonChoosePatientListAdapter.data[i].user_id.toString(),
                            if (TextUtils.isEmpty(fragment.commonChoosePatientListAdapter.data[i].name)
                            ) fragment.commonChoosePatientListAdapter.data[i].cell
                            else fragment.commonChoosePatientListAdapter.data[i].name
                        )
                    )
                }
            }
            // Runs after the lists are updated: the row also goes into the picked (or excluded) patients
            // that the button counts while selecting.
            val item = fragment.commonChoosePatientListAdapter.data[i]
            // The row is read again after the flip, so changeSelectNumber gets the new isSelected
            // value.
            fragment.changeSelectNumber(item.isSelected, i, item)
        }
    }
}
