/*
 * Reacts to a tap on one of the two filter tiles above the order list. It hides the status panel,
 * remembers the tile in layPosition and toggles the tile's selection. If a tile is left selected,
 * it opens the month picker for tile 0, or shows the status panel and loads its options for tile
 * 1.
 */
package com.dorratro.studio.ui.activity.reference

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import kotlinx.android.synthetic.main.fragment_member_order.*

open class FilterItemClickListener(
    var time: Long,
    var fragment: MemberOrderFragment
) : OnItemChildClickListener{
    open override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (System.currentTimeMillis() - com.dorratro.studio.ext.lastItemClickTime> time) {
            com.dorratro.studio.ext.lastItemClickTime = System.currentTimeMillis()

            fragment.ll_patient_list_manage_doctor_filter.visibility = View.GONE
            fragment.layPosition=position

            // Tiles that share the tapped tile's type flip and all others are cleared. So tapping
            // tile 1 twice selects and then unselects it, and the second tap opens nothing.
            fragment.orderFilterAdapter.data.forEachIndexed{index, it->
                if(fragment.orderFilterAdapter.data[position].type==it.type){
                    it.is_selected= !it.is_selected
                }else{
                    it.is_selected=false
                }
            }
            fragment.orderFilterAdapter.notifyDataSetChanged()
            var isSelect=false
            fragment.orderFilterAdapter.data.forEachIndexed {index, orderFilterModel ->
                if(orderFilterModel.is_selected){
                    isSelect=true
                    return@forEachIndexed
                }
            }

            if(isSelect)
            when(position){
                0->{
                    fragment.selectTimeDialog(0,"选择开始时间")
                }
                1->{
                    fragment.ll_patient_list_manage_doctor_filter.visibility = View.VISIBLE
                    fragment.orderPackageOrderFilter()

                }
            }
        }


    }
}
