/*
 * Subclasses put their action in click. One timestamp per listener covers every row and child of
 * the adapter, so a tap on one row blocks a tap on another row within the interval. It starts at
 * 0, and a tap exactly interval ms later is dropped.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener

/**
 * Item-child click listener that drops a tap arriving within [interval] ms of the last one it
 * passed on.
 */
abstract class QuickOnItemChildClickListener(private val interval: Long = 500) : OnItemChildClickListener {
    private var lastClickTime = 0L

    abstract fun click(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > interval) {
            lastClickTime = now
            click(adapter, view, position)
        }
    }
}
