/*
 * Clears the status choice. The panel is hidden, the tiles are unselected, every tag and the
 * applied selection are cleared, and the last tapped tile is emptied before page 1 reloads. Taps
 * within time milliseconds of the last one on target are ignored unless target is Checkable.
 */
package com.dorratro.studio.ui.activity.reference

import android.view.View
import android.widget.Checkable
import com.hjq.shape.view.ShapeTextView
import kotlinx.android.synthetic.main.fragment_member_order.*
import com.dorratro.studio.ext.lastClickTime

open class ResetFilterClickListener(

    var target: View,
    var time: Long,
    var fragment: MemberOrderFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()

        if (currentTime - target.lastClickTime > time || target is Checkable) {
            target.lastClickTime = currentTime

            var ll_close= target as ShapeTextView

            fragment.ll_patient_list_manage_doctor_filter.visibility = View.GONE
            fragment.orderFilterAdapter.data.forEachIndexed{index, it->
                fragment.orderFilterAdapter.data[index].is_selected=false
            }
            fragment.orderFilterAdapter.notifyDataSetChanged()

            // The panel is only shown after tile 1 is tapped, and any later tile tap hides it, so
            // layPosition is 1 here. With -1, only the visual reset above happens. Empty text
            // makes initData drop membership_status.
            if(fragment.layPosition!= -1){
                fragment.optionsPackageStatus.forEachIndexed{index, it ->
                    if(it.select)
                    fragment.optionsPackageStatus[index].select=false
                }
                fragment.tagAdapter?.notifyDataChanged()
                if(fragment.selectOptionsPackageStatus.size>0)fragment.selectOptionsPackageStatus.clear()

                fragment.orderFilterAdapter.data[fragment.layPosition].select_value_01=""
                fragment.orderFilterAdapter.data[fragment.layPosition].select_value_02=""
                fragment.smartRefreshLayout.setNoMoreData(false)

                fragment.page=1
                fragment.initData()
            }
        }

    }
}
