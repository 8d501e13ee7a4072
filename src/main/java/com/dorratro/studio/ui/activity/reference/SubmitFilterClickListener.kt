/*
 * Applies the tags chosen in the status panel to the last tapped tile (tile 1 while the panel is
 * open) and reloads the list from page 1. selectOptionsPackageStatus is rebuilt from the selected
 * options so that the next panel opening shows them again. The tile gets the statuses as its value
 * and their texts as its text. Taps within time milliseconds of the last one on target are ignored
 * unless target is Checkable.
 */
package com.dorratro.studio.ui.activity.reference

import android.view.View
import android.widget.Checkable
import com.hjq.shape.view.ShapeTextView
import kotlinx.android.synthetic.main.fragment_member_order.*
import com.dorratro.studio.ext.lastClickTime

open class SubmitFilterClickListener(

    var target: View,
    var time: Long,
    var fragment: MemberOrderFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()

        if (currentTime - target.lastClickTime > time || target is Checkable) {
            target.lastClickTime = currentTime

            var tv_sumbit= target as ShapeTextView

            fragment.ll_patient_list_manage_doctor_filter.visibility = View.GONE
            fragment.orderFilterAdapter.data.forEachIndexed{index, it->
                fragment.orderFilterAdapter.data[index].is_selected=false
            }
            fragment.orderFilterAdapter.notifyDataSetChanged()
           if(fragment.layPosition!= -1){

               if(fragment.selectOptionsPackageStatus.size>0)fragment.selectOptionsPackageStatus.clear()
               var selectCodeList= StringBuffer()
               var selectTypeList= StringBuffer()
               // Example: selected options with status 2 and text A, and status 5 and text B, give
               // value "2,5" and text "A,B" once the trailing comma is removed below. With nothing
               // selected, both are empty and initData sends no membership_status.
               fragment.optionsPackageStatus.forEachIndexed{index, it ->
                   if(it.select){
                       selectCodeList.append(fragment.optionsPackageStatus[index].text)
                       selectCodeList.append(",")
                       selectTypeList.append(fragment.optionsPackageStatus[index].status)
                       selectTypeList.append(",")
                       fragment.selectOptionsPackageStatus.add(fragment.optionsPackageStatus[index])

                   }
               }
               // Removes the last character only when it is the comma appended after the final
               // option.
               if (selectCodeList.length > 0 && selectCodeList.lastIndexOf(",") == selectCodeList.length - 1) {
                   selectCodeList.deleteCharAt(selectCodeList.length - 1)
               }
               if (selectTypeList.length > 0 && selectTypeList.lastIndexOf(",") == selectTypeList.length - 1) {
                   selectTypeList.deleteCharAt(selectTypeList.length - 1)
               }
               fragment.orderFilterAdapter.data[fragment.layPosition].select_value_01=selectTypeList.toString()
               fragment.orderFilterAdapter.data[fragment.layPosition].select_value_02=selectCodeList.toString()
               fragment.smartRefreshLayout.setNoMoreData(false)

               fragment.page=1
               fragment.initData()
           }
        }

    }
}
