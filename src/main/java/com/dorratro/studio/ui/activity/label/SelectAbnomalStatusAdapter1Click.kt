/*
 * Toggles choices in the selectAbnomalStatusAdapter1 list, where an item with id 0 excludes the
 * rest. Tapping it toggles it and clears every other item. Tapping any other item toggles just
 * that one, then clears id-0 items, or reselects the first item if nothing is left selected. It
 * uses the same shared debounce as the sibling handlers.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.ext.lastItemClickTime

class SelectAbnomalStatusAdapter1Click(
    private val time:Long,
    private val activity : SaasChoosePatientToLabelActivity) : OnItemClickListener{
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastItemClickTime > time) {
            lastItemClickTime = currentTimeMillis
            // Nothing happens when the activity's adapter is null.
            activity.selectAbnomalStatusAdapter1?.apply {
                if (getItem(position).id.toInt() == 0) {
                    for (i in data.indices) {
                        if (getItem(position).id.toInt() == 0) {
                            if (position == i) {
                                // select
                                data[position].select = data[position].select != true
                            } else {
                                data[i].select = false
                            }
                        } else {
                            data[i].select = false
                        }
                    }
                    notifyDataSetChanged()
                } else {
                    data.forEachIndexed { index, optionsDTO ->
                        if (index == position) {
                            optionsDTO.select = !optionsDTO.select
                        }
                    }
                    //检查是否有选中状态
                    if (data.any { it.select == true }) {
                        data.forEachIndexed { index, optionsDTO ->
                            if (data[index].id.toInt() == 0) {
                                optionsDTO.select = false
                            }
                        }
                    } else {
                        data[0].select = true
                    }
                    notifyDataSetChanged()
                }

            }
        }
    }
}
