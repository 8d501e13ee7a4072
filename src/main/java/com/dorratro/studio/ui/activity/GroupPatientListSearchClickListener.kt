/*
 * Opens SearchGroupPatientListActivity from a GroupPatientListActivity and passes the current
 * group, tab and workroom as intent extras. The other extras depend on hasCheckedDocId: when it is
 * set, the click sends that flag and checkedDocId, and when it is not, it sends group_key. Clicks
 * within interval milliseconds of the last click recorded on the view are dropped unless the view
 * is Checkable.
 */
package com.dorratro.studio.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.dorratro.doctor.view.CommonShapeRelativeLayout
import com.dorratro.studio.ui.activity.groupmanager.SearchGroupPatientListActivity
import org.jetbrains.anko.internals.AnkoInternals
import com.dorratro.studio.ext.lastClickTime

/** 搜索 */
class GroupPatientListSearchClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val activity: GroupPatientListActivity
) : View.OnClickListener {

    /**
     * Kept on clickedView through the lastClickTime extension, so the debounce state lives with
     * the view.
     */
    private var lastClickedTime: Long
        get() = clickedView.lastClickTime
        set(value) { clickedView.lastClickTime = value }

    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickedTime > interval ||
            clickedView is Checkable
        ) {
            // The time is recorded before the activity starts, so a quick second tap inside the
            // interval doesn't open the search screen twice.
            lastClickedTime = currentTime
            val rlSearch = clickedView as CommonShapeRelativeLayout
            if (activity.hasCheckedDocId) {
                // Both branches pass group_id, tab and workroom_id. This branch also passes
                // has_checked_doc_id and checked_doc_id, and the other passes group_key.
                AnkoInternals.internalStartActivity(
                    activity,
                    SearchGroupPatientListActivity::class.java,// 搜索患者
                    arrayOf<Pair<String, Any?>>(
                        "group_id" to activity.group_id,
                        "has_checked_doc_id" to activity.hasCheckedDocId,
                        "tab" to activity.tab,
                        "workroom_id" to activity.config.workroom_id,
                        "checked_doc_id" to activity.checkedDocId
                    )
                )
            } else {
                AnkoInternals.internalStartActivity(
                    activity,
                    SearchGroupPatientListActivity::class.java,// 搜索患者
                    arrayOf<Pair<String, Any?>>(
                        "group_id" to activity.group_id,
                        "group_key" to activity.group_key,
                        "tab" to activity.tab,
                        "workroom_id" to activity.config.workroom_id
                    )
                )
            }
        }
    }
}
