/*
 * Click handler that opens SearchPatientActivity, passing the list's current filters as intent
 * extras read from MoreStylePatientListActivity at the moment of the click.
 */
package com.dorratro.studio.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import org.jetbrains.anko.startActivity
import com.dorratro.studio.ext.lastClickTime

/**
 * Opens patient search at most once per interval per target view, passing the current group, tab
 * and doctor filters.
 */
class MoreStylePatientListSearchClickListener(private val targetView: View, private val interval: Long, private val activity: MoreStylePatientListActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        // Checkable views skip the interval check, so every tap on them goes through.
        if (currentTime - targetView.lastClickTime > interval || targetView is Checkable) {
            // The time is stored before the screen starts, so a second tap within interval does
            // not open a second search.
            targetView.lastClickTime = currentTime
            // Anko turns each pair into an intent extra; the values are read now, so a filter
            // changed later in the list does not reach a search screen that is already open.
            activity.startActivity<SearchPatientActivity>(
                "group_id" to  activity.groupId,
                "group_key" to activity.groupKey,
                "tab" to activity.tab,
                "group" to activity.group,
                "workroom_id" to activity.config.workroom_id,
                "checked_doc_id" to activity.request.checked_doc_id,
                "workroomType" to activity.config.workroom_type,
            )
        }
    }
}
