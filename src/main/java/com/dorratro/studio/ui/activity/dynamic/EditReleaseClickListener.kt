/*
 * Throttled handler for the edit entry of an edit popup: opens PublishDynamicNewActivity in edit
 * mode with the activity's dynamicData and workroomId, then dismisses the popup.
 */
package com.dorratro.studio.ui.activity.dynamic

import android.view.View
import android.widget.Checkable
import android.widget.PopupWindow

import com.dorratro.studio.ext.lastClickTime

/*
* 编辑
* */
class EditReleaseClickListener(
        private val singleClickView: View, private val time: Long,
        private val activity: DynamicDetailActivity,private val editWindow: PopupWindow,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            // Reads dynamicData and workroomId at tap time, so the editor gets whatever the
            // activity holds then.
            PublishDynamicNewActivity.startEdit(activity,activity.dynamicData,activity.workroomId)
            editWindow.dismiss()
        }
    }

}
