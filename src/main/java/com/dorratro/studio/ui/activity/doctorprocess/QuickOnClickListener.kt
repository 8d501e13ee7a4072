/*
 * Subclasses put their action in click. The timestamp belongs to the listener object and starts at
 * 0, so the first tap passes, and a tap exactly interval ms later is still dropped.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.view.View

/**
 * Click listener that drops a tap arriving within [interval] ms of the last one it passed on.
 */
abstract class QuickOnClickListener(private val interval: Long = 500) : View.OnClickListener {
    private var lastClickTime = 0L

    abstract fun click(view: View)

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > interval) {
            lastClickTime = now
            click(v)
        }
    }
}
