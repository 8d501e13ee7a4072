/*
 * Opens the income detail screen from the text entry in the personal centre. Taps that come within
 * the given interval of the last accepted one on the same view are dropped. The personal centre
 * builds it with its 800 ms interval, as it does the icon twin.
 */
package com.dorratro.studio.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ui.activity.reference.IncomingDetailActivity
import com.dorratro.studio.ext.lastClickTime

/**
 * Click listener bound to one view; opens the incoming detail screen at most once per time window,
 * measured in milliseconds against the last click stored on target.
 */
class IncomeDetailClickListener (private val target: View, private val time: Long, private val fragment: PersonalCenterNewFragment) :
    View.OnClickListener {



    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        // With an 800 ms window and a last click at 10000, a tap at 10500 is dropped and one at
        // 10900 passes.
        val lastTime: Long = target.lastClickTime
        // Repeated clicks within the interval are ignored, checkable views always pass
        if (currentTime - lastTime > time || target is Checkable) {
            // The timestamp is stored before navigating, so a second tap during the launch falls
            // inside the window and is dropped.
            target.lastClickTime = currentTime
            // The intent is built from the fragment's context and started through the fragment
            // itself.
            fragment.startActivity(Intent(fragment.context,IncomingDetailActivity::class.java))
        }
    }
}
