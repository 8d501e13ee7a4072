/*
 * Binds PatientFileActivity's click handlers in the ButterKnife style. bind looks up five required
 * views in source: createPlan, cl_info, ll_title, sendMsg and ll_more. It sends each view's clicks
 * to the target's single click method and stores the views in the InnerUnbinder it returns.
 * Calling unbind on that object removes all five listeners and releases the target.
 */
package com.dorratro.studio.ui.activity

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Finder
import butterknife.internal.ViewBinder
import com.dorratro.doctor.R

class `PatientFileActivity$$ViewBinder`<T : PatientFileActivity> : ViewBinder<T> {

    override fun bind(finder: Finder, target: T, source: Any?): Unbinder {
        val unbinder = InnerUnbinder(target)
        // findRequiredView fails when the id is missing from source. The description string names
        // the bound method in that error.
        unbinder.view2131300828 = finder.findRequiredView(source,
                R.id.createPlan, "method 'click'")
        // DebouncingOnClickListener ignores repeat taps that come before the main thread runs
        // again, so a quick double tap reaches click once.
        unbinder.view2131300828.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.click(view)
            }

        })
        unbinder.view2131296718 = finder.findRequiredView(source,
                R.id.cl_info, "method 'click'")
        unbinder.view2131296718.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.click(view)
            }
        })
        unbinder.view2131296910 = finder.findRequiredView(source,
                R.id.ll_title, "method 'click'")
        unbinder.view2131296910.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.click(view)
            }
        })
        unbinder.view2131299942 = finder.findRequiredView(source,
                R.id.sendMsg, "method 'click'")
        unbinder.view2131299942.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.click(view)
            }
        })
        unbinder.view2131296925 = finder.findRequiredView(source,
                R.id.ll_more, "method 'click'")
        unbinder.view2131296925.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.click(view)
            }
        })
        return unbinder
    }

    /**
     * Holds the bound views so that unbind can detach their listeners. A null target marks
     * bindings that have already been cleared.
     */
    protected class InnerUnbinder<T : PatientFileActivity>(private var target: T?) : Unbinder {
        override fun unbind() {
            // A second unbind throws, because the first one sets target to null at its end.
            if (target == null) throw IllegalStateException("Bindings already cleared.")
            view2131300828.setOnClickListener(null)
            view2131296718.setOnClickListener(null)
            view2131296910.setOnClickListener(null)
            view2131299942.setOnClickListener(null)
            view2131296925.setOnClickListener(null)
            target = null
        }

        /**
         * bind sets all five lateinit fields before it returns the unbinder. Reading one before
         * that throws.
         */
        lateinit var view2131300828: View
        lateinit var view2131296718: View
        lateinit var view2131296910: View
        lateinit var view2131299942: View
        lateinit var view2131296925: View
    }
}
