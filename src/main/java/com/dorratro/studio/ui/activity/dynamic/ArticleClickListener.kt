/*
 * Debounced click handler that opens the article attached to the activity's current dynamic,
 * reading its URL from activity.dynamicData when clicked.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ext.lastClickTime

/**
 * 防重复点击：打开文章详情
 */
class ArticleClickListener(
    private val singleClickView: View,
    private val intervalMillis: Long,
    private val activity: DynamicDetailActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        // Passes when more than intervalMillis ms have elapsed since the time stored on
        // singleClickView, or whenever that view is Checkable; the stored time is then refreshed.
        if (currentTime - singleClickView.lastClickTime > intervalMillis || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            ServicePackageHelper.jumpToArticleDetail(activity, activity.dynamicData.article.url)

        }
    }
}
