/*
 * Click listener that opens HopSearchActivity and passes the activity's tab, workroom_id and
 * workroomType as extras. Repeat clicks are throttled using a last-click timestamp stored on
 * singleClickView.
 */
package com.dorratro.studio.ui.activity

import android.view.View
import android.widget.Checkable

import com.dorratro.doctor.view.CommonShapeRelativeLayout
import com.dorratro.studio.ui.activity.groupmanager.HopSearchActivity

import org.jetbrains.anko.startActivity

import com.dorratro.studio.ext.lastClickTime

class SearchClickListener constructor(private val singleClickView: View,
                                      private val time: Long,
                                      private val activity: HopPatientListActivity) : View.OnClickListener {


    override fun onClick(view: View) {
        val timeCurrent = System.currentTimeMillis()
        // A click passes when more than time ms have gone by: with time 500, last 1000 and now
        // 1300, the gap is 300 and the click is ignored. Checkable views always pass.
        if (timeCurrent - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            singleClickView.lastClickTime = timeCurrent
            val rl = singleClickView as CommonShapeRelativeLayout
            // config must be non-null by the time of the click, or the !! throws.
            activity.startActivity<HopSearchActivity>("tab" to activity.tab,
                    "workroom_id" to activity.config!!.workroom_id,
                    "workroomType" to activity.workroomType)
        }
    }
}
