package com.dorratro.studio.ui.fragment.patient

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.dorratro.studio.ext.lastClickTime

/**
 * Base of the patient-list panel clicks: a click on singleClickView within time milliseconds of
 * the last one is dropped (a Checkable view always passes); otherwise onSingleClick runs with it.
 */
abstract class SingleClickListener(
    private val singleClickView: View,
    private val time: Long,
    val owner: SaasPatientListFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - singleClickView.lastClickTime > time || singleClickView is Checkable) {
            singleClickView.lastClickTime = currentTimeMillis
            onSingleClick(singleClickView)
        }
    }

    abstract fun onSingleClick(v: View)
}
