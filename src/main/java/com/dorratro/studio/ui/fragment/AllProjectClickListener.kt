/*
 * Opens the all-project data screen from the personal center fragment, ignoring repeat taps on the
 * same view within clickTime milliseconds unless that view is Checkable.
 */
package com.dorratro.studio.ui.fragment

import android.view.View
import android.widget.Checkable

import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ui.activity.applyproject.AllProjectDataActivity

import com.dorratro.studio.ext.lastClickTime

class AllProjectClickListener(private val targetView: View, private val clickTime: Long, private val fragment: PersonalCenterNewFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val nowTime = System.currentTimeMillis()
        // The stored time only moves on accepted taps: with clickTime 500, a tap 300 ms after the
        // last accepted one is dropped.
        if (nowTime - targetView.lastClickTime > clickTime || targetView is Checkable) {
            targetView.lastClickTime = nowTime
            AllProjectDataActivity.start(fragment.requireContext())
        }
    }
}
