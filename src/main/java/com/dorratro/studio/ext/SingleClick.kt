/*
 * Debounces taps by dropping any click that comes too soon after the last accepted one, for
 * BaseQuickAdapter item and child clicks and for plain views. Each helper installs a listener that
 * compares System.currentTimeMillis() with a stored timestamp and runs the callback only when more
 * than `time` milliseconds have passed. Adapter helpers share one global timestamp, while view
 * helpers keep one per view.
 */
package com.dorratro.studio.ext

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Shared by every adapter that uses these helpers, so an accepted click in one list also blocks
 * clicks in any other list for the window.
 */
var lastItemClickTime: Long = 0L

/**
 * Stored in the view's own tag under a fixed key, so each view debounces on its own; defaults to 0
 * when unset, so the first click always passes.
 */
var <T : View> T.lastClickTime: Long
    get() = getTag(1766613352) as? Long ?: 0L
    set(value) = setTag(1766613352, value)

fun <T : BaseQuickAdapter<*, *>> T.singleOnChildItemClick(
    time: Long = 800,
    block: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit
) {
    setOnItemChildClickListener { adapter, view, position ->
        val currentTimeMillis = System.currentTimeMillis()
        // With time 800 and last accepted at 1000, a click at 1700 gives 700 and is dropped; one
        // at 1801 gives 801 and runs.
        if (currentTimeMillis - lastItemClickTime > time) {
            lastItemClickTime = currentTimeMillis
            block(adapter, view, position)
        }
    }
}

fun <T : BaseQuickAdapter<*, *>> T.singleOnItemClick(
    time: Long = 800,
    block: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit
) {
    setOnItemClickListener { adapter, view, position ->
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastItemClickTime > time) {
            lastItemClickTime = currentTimeMillis
            block(adapter, view, position)
        }
    }
}

//防止重复点击
fun <T : View> T.singleClick(time: Long = 800L, block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // 判断是否有选择，有选择始终返回true
        if (currentTimeMillis - lastClickTime > time || this is android.widget.Checkable) {
            // Only accepted clicks move the timestamp, so dropped taps do not extend the window.
            lastClickTime = currentTimeMillis
            block(this)
        }
    }
}

//防止重复点击
fun <T : View> T.singleClick(
    onClickListener: View.OnClickListener,
    time: Long = 800L
) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // 判断是否有选择，有选择始终返回true
        if (currentTimeMillis - lastClickTime > time || this is android.widget.Checkable) {
            lastClickTime = currentTimeMillis
            onClickListener.onClick(this)
        }
    }
}
