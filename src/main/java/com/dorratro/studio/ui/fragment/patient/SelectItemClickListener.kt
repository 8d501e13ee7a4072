/*
 * Toggles a patient row's selection and keeps owner.selectData in step with it, then refreshes the
 * counter through owner.changeBtnSelectNumber. Two modes are tracked. When owner.isAllSelected is
 * set, selectData records exceptions in UnSelected as user id strings; otherwise it records picks
 * in selected as SelectBean entries.
 */
package com.dorratro.studio.ui.fragment.patient

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.model.NoticeScopeInfo.DataBean.ScopeBean.SelectOptionsBean.SelectBean
import com.dorratro.studio.model.StudioPatientListReturn.DataBean.ItemsBean
import com.dorratro.studio.ext.lastItemClickTime

class SelectItemClickListener(private val time: Long, private val owner: MmcPatientListFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        // A tap within time milliseconds of the last accepted tap on either listener is dropped
        // entirely, with no toggle and no count change.
        if (currentTimeMillis - lastItemClickTime > time) {
            lastItemClickTime = currentTimeMillis
            (owner.commonAdapter.getData()
                .get(i) as ItemsBean).isSelected = !(owner.commonAdapter.getData()
                .get(i) as ItemsBean).isSelected
            owner.commonAdapter.notifyItemChanged(i)
            // In all-selected mode, reselecting a row removes only the first matching id from
            // UnSelected, and deselecting appends the id without a duplicate check. selectData
            // must already be set, since every access uses !!.
            if (owner.isAllSelected) {
                if ((owner.commonAdapter.getData()[i] as ItemsBean).isSelected) {

                    for (j in owner.selectData!!.UnSelected.indices) {
                        if ((owner.commonAdapter.getData()[i] as ItemsBean).user_id.toString() == owner.selectData!!.UnSelected[j]) {
                            owner.selectData!!.UnSelected.removeAt(j)
                            break
                        }
                    }
                } else {
                    owner.selectData!!.UnSelected.add((owner.commonAdapter.getData()[i] as ItemsBean).user_id.toString())
                }
            } else {
                // In explicit mode, deselecting removes the first SelectBean whose id matches.
                // Selecting adds an entry only if containsSelectUserValue finds none for this
                // user_id.
                if (!(owner.commonAdapter.getData()[i] as ItemsBean).isSelected) {
                    for (j in owner.selectData!!.selected.indices) {
                        if ((owner.commonAdapter.getData()[i] as ItemsBean).user_id.toString() == owner.selectData!!.selected[j]
                                .id
                        ) {
                            owner.selectData!!.selected.removeAt(j)
                            break
                        }
                    }
                } else if (!owner.containsSelectUserValue(
                        owner.selectData!!.selected,
                        (owner.commonAdapter.getData()[i] as ItemsBean).user_id)
                ) {
                    // The label falls back to cell when name is null or empty, because
                    // TextUtils.isEmpty treats both as empty.
                    owner.selectData!!.selected.add(
                        SelectBean(
                            (owner.commonAdapter.getData()[i] as ItemsBean).user_id
                                .toString(),
                            if (TextUtils.isEmpty((owner.commonAdapter.getData()[i] as ItemsBean).name)) {
                                (owner.commonAdapter.getData()[i] as ItemsBean).cell
                            } else {
                                (owner.commonAdapter.getData()[i] as ItemsBean).name
                            })
                    )
                }
            }
            owner.changeBtnSelectNumber()
        }
    }


}
