/*
 * Toggles entries in the first abnormal-status list, where the option with id 0 is an exclusive
 * choice and the rest can be combined. After the shared click throttle, the tapped entry's id
 * decides which branch runs. Both branches redraw selectAbnomalStatusAdapter1 once the flags are
 * settled.
 */
package com.dorratro.studio.ui.activity.nofityannouncement.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.ext.lastItemClickTime

class AbnormalStatusItemClickListener(
    private val time: Long,
    private val fragment: SaasNotifySelectPatientFragment
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTime = System.currentTimeMillis()
        if(currentTime - lastItemClickTime > time) {
            lastItemClickTime = currentTime
            fragment.selectAbnomalStatusAdapter1?.data?.let {
                // Tapping the id-0 entry flips it and clears all others, so this branch can leave
                // nothing selected.
                if (it[position].id.toInt() == 0) {
                    // 选项 id 为 0 时只切换它本身，其余全部取消
                    for (i in it.indices) {
                        if (it[position].id.toInt() == 0 && position == i) {
                            it[i].select = !(it[i].select ?: false)
                        } else {
                            it[i].select = false
                        }
                    }
                    fragment.selectAbnomalStatusAdapter1?.notifyDataSetChanged()
                } else {
                    // 多选：切换点击项，有选中时取消 id 为 0 的选项，否则默认选中第一项
                    it.forEachIndexed { index, optionsDTO ->
                        if (index == position) {
                            optionsDTO.select = !optionsDTO.select
                        }
                    }
                    // Example: with entries [id 0, A, B] and only A selected, tapping A unselects
                    // it, so nothing is selected and it[0] is selected again. Tapping B instead
                    // keeps A and B selected and clears any id-0 entry.
                    if(it.any { optionsDTO -> optionsDTO.select == true }) {
                        it.forEachIndexed { index, optionsDTO ->
                            if (it[index].id.toInt() == 0) {
                                optionsDTO.select = false
                            }
                        }
                    } else {
                        it[0].select = true
                    }
                    fragment.selectAbnomalStatusAdapter1?.notifyDataSetChanged()
                }
            }
        }
    }
}
