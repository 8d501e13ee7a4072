/*
 * Handles a tap on a share option by calling fragment.shareWx(false) and then dismissing the
 * popup, with the same per-view debounce as DismissClickListener.
 */
package com.dorratro.studio.ui.fragment.doctordynamic

import android.view.View
import android.widget.Checkable
import android.widget.TextView

import com.dorratro.studio.ext.lastClickTime

internal class ShareWxFalseClickListener(private val singleClickView: View, private val time: Long, private val fragment: AbsDynamicListFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        //为了保证短时间内容只有动画没有页面跳转
        val currentClickTime = System.currentTimeMillis()          //取出本次点击的时间
        val lastClickTime = singleClickView.lastClickTime              //取出上次点击的时间
        // A tap passes only when more than time ms have gone by since the last accepted tap, or
        // when the view is Checkable; the stored time changes only then.
        if (currentClickTime - lastClickTime > time || singleClickView is Checkable) {    //判断两次点击的间隔，如果小于则认为是多次无效点击
            singleClickView.lastClickTime = currentClickTime
            val view = singleClickView as TextView
            fragment.shareWx(false)
            fragment.mPopupWindow?.dismiss()
        }
    }
}
