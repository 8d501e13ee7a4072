/*
 * Closes the status panel without applying anything: the panel is hidden and every filter tile is
 * unselected, while the tag choices, tile values and list stay as they were. Taps within time
 * milliseconds of the last one on target are ignored unless target is Checkable.
 */
package com.dorratro.studio.ui.activity.reference

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.fragment_member_order.*
import com.dorratro.studio.ext.lastClickTime

//不按条件过滤

open class NoFilterClickListener(

    var target: View,
    var time: Long,
    var fragment: MemberOrderFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()

        if (currentTime - target.lastClickTime > time || target is Checkable) {
            target.lastClickTime = currentTime

            var ll_ok= target as LinearLayout


            fragment.ll_patient_list_manage_doctor_filter.visibility = View.GONE
            fragment.orderFilterAdapter.data.forEachIndexed{index, it->
                fragment.orderFilterAdapter.data[index].is_selected=false
            }
            fragment.orderFilterAdapter.notifyDataSetChanged()

        }

    }
}
