/*
 * Toggles the patient screen's group tag list between a single line and all lines, using the text
 * of the label beside it as the state. Each accepted tap changes the arrow icon, the label and the
 * flow layout's single line flag together, then asks the adapter to redraw.
 */
package com.dorratro.studio.ui.fragment

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

/**
 * Does the same toggle as the tag list listener, but for the group tag list. It reads and writes
 * the tvGroupExpand label and the userGroupAdapter.
 */
class GroupExpandClickListener(private val clickedView: View, private val time: Long,private val fragment:IHECPatientFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val nowTime = System.currentTimeMillis()
        // Ignore repeated clicks within [time] ms, except on checkable views
        if (nowTime - clickedView.lastClickTime > time || clickedView is Checkable) {
            clickedView.lastClickTime = nowTime
                // The label text is the only record of the expanded state. "收起" means the list is
                // expanded now, so this branch collapses it.
                if (fragment.mScreenBind.tvGroupExpand.text.toString() == "收起") {
                    fragment.mScreenBind.ivGroupArrow.setImageResource(R.mipmap.screen_down)
                    fragment.mScreenBind.tvGroupExpand.text = "展开全部"
                    // The down arrow, the 展开全部 label and isSingleLine true always change together;
                    // changing only one would let the label and the layout disagree.
                    fragment.mScreenBind.tagGroupFlowLayout.isSingleLine = true
                } else {
                    // Any label other than 收起, including an empty one at start, counts as
                    // collapsed, so that tap expands the list.
                    fragment.mScreenBind.ivGroupArrow.setImageResource(R.mipmap.screen_up)
                    fragment.mScreenBind.tvGroupExpand.text = "收起"
                    fragment.mScreenBind.tagGroupFlowLayout.isSingleLine = false
                }
            // Notifying the adapter makes the flow layout lay out again with the new singleLine
            // setting.
            fragment.userGroupAdapter.notifyDataChanged()
        }
    }
}
