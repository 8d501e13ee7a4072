/*
 * Opens ChoosePatientInGroupActivity from the patient fragment with its tabConfig under the
 * "tabConfig" extra, and ignores repeat clicks within time milliseconds unless the view is
 * Checkable.
 */
package com.dorratro.studio.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ui.activity.ChoosePatientInGroupActivity
import java.io.Serializable
import com.dorratro.studio.ext.lastClickTime

class ChoosePatientClickListener(
    private val singleClickView: View,
    private val time: Long,
    private val fragment: IHECPatientFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        val currentTime = System.currentTimeMillis()
        // With time 500 and a last accepted click at 1000 ms, a click at 1400 is ignored and one
        // at 1600 opens the screen.
        if (currentTime - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTime
            val choosePatient = singleClickView as ImageView
            val chooseIntent = Intent(fragment.context, ChoosePatientInGroupActivity::class.java)
            chooseIntent.putExtra("tabConfig", fragment.tabConfig as Serializable)
            fragment.startActivity(chooseIntent)

        }
    }

}
