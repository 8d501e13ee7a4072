/*
 * Toggles options in the second list, where id 0 is an exclusive choice. Picking it clears every
 * other option, and picking any other option clears id 0. The adapter's data is changed in place
 * and then redrawn.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import com.dorratro.studio.ext.lastItemClickTime

/**
 * 多选：id 为 0 的项与其他项互斥
 */
class SelectAbnomalStatusAdapter1ItemClickListener (val time: Long, val owner: MmcChoosePatientToLabelActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        var currentTimeMillis = System.currentTimeMillis()
        // Uses the same shared click throttle as the other list listeners.
        if (currentTimeMillis - lastItemClickTime > time) {
            lastItemClickTime = currentTimeMillis
            if (owner.selectAbnomalStatusAdapter1 != null && owner.selectAbnomalStatusAdapter1!!.data != null) {
                val options = owner.selectAbnomalStatusAdapter1!!.data

                // Clicking id 0 flips its flag and clears all other options, so this path can
                // leave nothing selected.
                if (options[position]!!.id!!.toInt() == 0) {
                    for (i in 0 until options.size) {
                        if (options[position]!!.id!!.toInt() == 0 && position == i) {
                            options[i].select = options[i].select != true
                        } else {
                            options[i].select = false
                        }
                    }

                    if (owner.selectAbnomalStatusAdapter1 != null) {
                        owner.selectAbnomalStatusAdapter1!!.notifyDataSetChanged()
                    }
                } else {
                    // Example: ids [0,5,7] with only 0 selected. Clicking 5 selects it,
                    // anySelected is true, and id 0 is cleared, giving [false,true,false].
                    // Clicking 5 again leaves nothing selected, so the else branch selects index
                    // 0.
                    options
                        .forEachIndexed { i, optionsDTO ->
                            if (i==position)
                                // The clicked item's select flag must be non-null here, because !!
                                // throws otherwise.
                                optionsDTO.select=!optionsDTO.select!!
                        }
                    val anySelected = options.any {
                        it.select == true
                    }
                    if (anySelected) {
                        options
                            .forEachIndexed { i, optionsDTO ->
                                if (options[i]!!.id.toInt() == 0) {
                                    optionsDTO.select = false
                                }
                            }
                    } else {
                        // 无选中项时默认选中第一项
                        options[0].select = true
                    }
                    if (owner.selectAbnomalStatusAdapter1 != null) {
                        owner.selectAbnomalStatusAdapter1!!.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
