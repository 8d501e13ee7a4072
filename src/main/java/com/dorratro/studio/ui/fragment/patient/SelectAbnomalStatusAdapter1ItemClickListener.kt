/*
 * Handles taps on the second abnormal-status list, which allows several options at once, with the
 * option of id 0 acting as an exclusive choice. Selection flags are edited in place on the
 * adapter's data and then redrawn; no search is started here.
 */
package com.dorratro.studio.ui.fragment.patient

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import com.dorratro.studio.ext.lastItemClickTime

class SelectAbnomalStatusAdapter1ItemClickListener(private val time: Long, private val fragment: MmcPatientListFragment):
    OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastItemClickTime > time) {
            lastItemClickTime = currentTime
            fragment.selectAbnomalStatusAdapter1?.data?.let {
                if (it[i].id.toInt()==0){//点击“全部”：切换其选中状态，其余选项全部取消
                    for (index in it.indices){
                        if (it[i].id.toInt() == 0 && i == index){
                            it[index].select = it[index].select!=true
                        }else{
                            it[index].select = false
                        }

                    }
                    fragment.selectAbnomalStatusAdapter1?.notifyDataSetChanged()
                }else{
                    // Toggles just the tapped item; for example, with [id 0 on, A off, B off],
                    // tapping A turns A on.
                    for ((index, mm) in it.withIndex()){
                        if (index == i){
                            mm.select = !(mm.select)
                        }
                    }

                    // Because something is now selected, id-0 items are cleared, giving [off, on,
                    // off]; tapping A again leaves nothing selected, so index 0 is turned back on.
                    if (it.any{ kk-> kk.select==true}){
                        for ((index, mm) in it.withIndex()){
                            if (it[index].id.toInt() == 0){
                                mm.select = false
                            }
                        }
                    }else{
                        it[0].select = true
                    }
                    fragment.selectAbnomalStatusAdapter1?.notifyDataSetChanged()
                }
            }
        }
    }
}
