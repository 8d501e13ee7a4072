/*
 * Connects ten views of MmcRemovePatientInLabelActivity to its single onClick(View) method, and
 * later disconnects them. bind looks up each view by id, gives it a DebouncingOnClickListener that
 * forwards to target.onClick, and stores the view in an InnerUnbinder. Calling unbind on the
 * returned object removes all ten listeners, and it may be called only once.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Finder
import butterknife.internal.ViewBinder
import com.dorratro.doctor.R

// Butter Knife finds this binder by its class name.
class `MmcRemovePatientInLabelActivity$$ViewBinder`<T: MmcRemovePatientInLabelActivity> : ViewBinder<T> {
    /**
     * Each findRequiredView throws if the id is missing from source; its last argument only names
     * the failing binding in that error message.
     */
    override fun bind(finder: Finder, target: T, source: Any): Unbinder {
        val inner = InnerUnbinder(target)
        inner.llGroupExpandView = finder.findRequiredView(source, R.id.ll_group_expand, "method 'onClick'")
        // Every listener calls the same target.onClick, so the activity has to tell the views
        // apart by the view passed in.
        inner.llGroupExpandView.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
         inner.clickView1 = finder.findRequiredView(source, R.id.ll_expand, "method 'onClick'")
        inner.clickView1.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
         inner.clickView2 = finder.findRequiredView(source, R.id.csb_reset, "method 'onClick'")
        inner.clickView2.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
         inner.clickView3 = finder.findRequiredView(source, R.id.csb_confirm, "method 'onClick'")
        inner.clickView3.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
         inner.clickView4 = finder.findRequiredView(source, R.id.ll_visit, "method 'onClick'")
        inner.clickView4.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
         inner.clickView5 = finder.findRequiredView(source, R.id.tv_manager_start_time, "method 'onClick'")
        inner.clickView5.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
         inner.clickView6 = finder.findRequiredView(source, R.id.tv_manager_end_time, "method 'onClick'")
        inner.clickView6.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
         inner.clickView7 = finder.findRequiredView(source, R.id.tv_treatment_start_time, "method 'onClick'")
        inner.clickView7.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
         inner.clickView8 = finder.findRequiredView(source, R.id.tv_treatment_end_time, "method 'onClick'")
        inner.clickView8.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
        // Adding a view here needs a matching field in InnerUnbinder and a matching
        // setOnClickListener(null) in unbind.
        inner.rlCompleteView = finder.findRequiredView(source, R.id.rl_complete, "method 'onClick'")
        inner.rlCompleteView.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
        // The caller keeps this Unbinder; without it the listeners, and their reference to target,
        // stay attached to the views.
        return inner
    }

    /**
     * Holds the bound views so unbind can detach their listeners; target is kept only to detect a
     * repeated unbind.
     */
    protected class InnerUnbinder<T : MmcRemovePatientInLabelActivity> internal constructor(target: T) : Unbinder {
        /**
         * Every lateinit field is assigned in bind before it returns, so unbind can read them
         * without a null check.
         */
        lateinit var llGroupExpandView: View
        lateinit var clickView1: View
        lateinit var clickView2: View
        lateinit var clickView3: View
        lateinit var clickView4: View
        lateinit var clickView5: View
        lateinit var clickView6: View
        lateinit var clickView7: View
        lateinit var clickView8: View
        lateinit var rlCompleteView: View

        private var target: T? = target

        override fun unbind() {
            // A null target means unbind already ran, so a second call throws
            // IllegalStateException instead of clearing the listeners again.
            val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
            llGroupExpandView.setOnClickListener(null)
            clickView1.setOnClickListener(null)
            clickView2.setOnClickListener(null)
            clickView3.setOnClickListener(null)
            clickView4.setOnClickListener(null)
            clickView5.setOnClickListener(null)
            clickView6.setOnClickListener(null)
            clickView7.setOnClickListener(null)
            clickView8.setOnClickListener(null)
            rlCompleteView.setOnClickListener(null)
            // Clearing target marks this unbinder as spent for the check above.
            this.target = null
        }
    }
}
