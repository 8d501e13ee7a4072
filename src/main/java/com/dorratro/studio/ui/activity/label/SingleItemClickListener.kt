/*
 * Turns a block into a BaseQuickAdapter item click listener with a time-based debounce; only
 * accepted clicks update lastItemClickTime.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorratro.studio.ext.lastItemClickTime

/**
 * Item click listener that drops item clicks within [time] ms of the last accepted one (the
 * timestamp is shared by all lists) and passes the clicked position to [block].
 */
class SingleItemClickListener(private val time: Long = 800L, private val block: (Int) -> Unit) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val now = System.currentTimeMillis()
        // With the default 800 ms, clicks at t and t+500 run block once, and a third click at
        // t+900 runs it again.
        if (now - lastItemClickTime > time) {
            lastItemClickTime = now
            block(position)
        }
    }
}
