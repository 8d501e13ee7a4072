/*
 * Switches the tag flow layout between one line and full display when the expand control is
 * clicked, and drops clicks that come too close together. It reads and writes the fragment's
 * mScreenBind views and tagAdapter directly, so both must exist before the first click is
 * accepted.
 */
package com.dorratro.studio.ui.fragment

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.doctor.R
import com.dorratro.studio.ext.lastClickTime

/**
 * Toggles the tag list between one line and all lines. The label text itself records which state
 * is current, so changing either label string breaks the toggle.
 */
class TagExpandClickListener(private val clickedView: View, private val time: Long,private val fragment:IHECPatientFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        // The time is written back to clickedView only when a click passes, so a burst of taps is
        // measured from the last accepted tap.
        val nowTime = System.currentTimeMillis()
        // Ignore repeated clicks within [time] ms, except on checkable views
        if (nowTime - clickedView.lastClickTime > time || clickedView is Checkable) {
            clickedView.lastClickTime = nowTime
                // "收起" is shown while the list is expanded, so a click here collapses it to a
                // single line.
                if (fragment.mScreenBind.tvExpand.text.toString() == "收起") {
                    fragment.mScreenBind.ivArrow.setImageResource(R.mipmap.screen_down)
                    fragment.mScreenBind.tvExpand.text = "展开全部"
                    // Each branch sets the arrow, the label and singleLine together so the three
                    // stay in step, and the next click reads only the label.
                    fragment.mScreenBind.tagFlowLayout.isSingleLine = true
                } else {
                    fragment.mScreenBind.ivArrow.setImageResource(R.mipmap.screen_up)
                    fragment.mScreenBind.tvExpand.text = "收起"
                    fragment.mScreenBind.tagFlowLayout.isSingleLine = false
                }
            // The flow layout is only re-laid out after the adapter is notified, so the singleLine
            // change shows up only after this call.
            fragment.tagAdapter!!.notifyDataChanged()
        }
    }
}
