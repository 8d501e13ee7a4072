package com.dorratro.studio.ui.activity.label

import android.view.View
import android.widget.Checkable
import com.dorratro.studio.ext.lastClickTime

/**
 * Click listener that ignores repeat clicks on [view] within [time] ms (checkable views always
 * pass) and hands each accepted click to [onSingleClick].
 */
abstract class SingleClickListener(private val view: View, private val time: Long = 800L) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        if (now - view.lastClickTime > time || view is Checkable) {
            view.lastClickTime = now
            onSingleClick()
        }
    }

    abstract fun onSingleClick()
}
