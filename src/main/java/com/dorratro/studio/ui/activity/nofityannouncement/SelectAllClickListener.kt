/*
 * Toggles select-all on the notify patient list. After the shared lastClickTime debounce, a
 * non-empty list flips the activity's isAllSelected flag and swaps the iv_all icon. setAllSelected
 * then applies the flag to the rows, and changeBtnSelectNumber refreshes the count.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

class SelectAllClickListener(private val clickedView: View, private val time: Long, private val activity: NotifySelectPatientActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        // 防止重复点击，Checkable 控件不受时间间隔限制
        if (currentTime - clickedView.lastClickTime > time || clickedView is Checkable) {
            clickedView.lastClickTime = currentTime

            // With an empty list the flag and icon stay as they are, but setAllSelected and the
            // count refresh still run.
            if (activity.commonChoosePatientListAdapter.data.size > 0) {
                // Flipping before setAllSelected means the rows take the new state, for example
                // false becomes true and every row is marked.
                activity.isAllSelected = !activity.isAllSelected
                activity.findViewById<ImageView>(R.id.iv_all).setImageResource(
                    if (activity.isAllSelected) R.mipmap.warning_hook_selected else R.mipmap.group_invite_unselected
                )
            }
            activity.setAllSelected(activity.isAllSelected)
            activity.changeBtnSelectNumber()
        }
    }
}
