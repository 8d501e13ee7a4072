/*
 * Opens the income detail screen from the icon beside the income text, with the same per-view
 * throttle as the text entry. Because the time is stored on each target view, the icon and the
 * text keep separate windows, so a tap on each can open the screen within one window.
 */
package com.dorratro.studio.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ui.activity.reference.IncomingDetailActivity
import com.dorratro.studio.ext.lastClickTime

/**
 * Click listener for an image view; opens the incoming detail screen, throttled by the last click
 * time stored on target and the window time.
 */
class IncomeDetailIconClickListener (private val target: View, private val time: Long, private val fragment: PersonalCenterNewFragment) :
    View.OnClickListener {



    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        val lastTime: Long = target.lastClickTime
        // Repeated clicks within the interval are ignored, checkable views always pass
        if (currentTime - lastTime > time || target is Checkable) {
            // Recording the time first means taps arriving while the activity starts are
            // discarded.
            target.lastClickTime = currentTime
            // Started through the fragment, the same way as from the text entry.
            fragment.startActivity(Intent(fragment.context,IncomingDetailActivity::class.java))
        }
    }
}
