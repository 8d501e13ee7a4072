/*
 * Wires ten views of HopPatientListActivity to its single onClick method. For each one,
 * ButterKnife's finder looks up the required view by resource id and attaches a
 * DebouncingOnClickListener that forwards the clicked view. bind stores every looked-up view in an
 * InnerUnbinder and returns it. Calling unbind on that object clears all ten listeners and drops
 * the target, and a second call throws.
 */
package com.dorratro.studio.ui.activity

import android.view.View

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Finder
import butterknife.internal.ViewBinder

import com.dorratro.doctor.R

/**
 * The type parameter is bounded by the activity class so that bind can call target.onClick
 * directly, which means the activity must expose an onClick(View) this package can reach.
 */
class `HopPatientListActivity$$ViewBinder`<T : HopPatientListActivity> : ViewBinder<T> {

    /**
     * source is passed unchanged to every lookup. findRequiredView throws when an id is missing
     * from it, so a layout lacking any of these ten ids fails binding before an unbinder is
     * returned.
     */
    override fun bind(finder: Finder, target: T, source: Any?): Unbinder {
        // Each looked-up view is kept in the unbinder so that unbind can later detach the listener
        // from exactly the same view.
        val unbinder = InnerUnbinder<T>(target)
        unbinder.view2131296657 = finder.findRequiredView(source, R.id.csb_reset, "method 'onClick'")
        // All ten buttons share one onClick, so doClick passes along the clicked view, which is
        // the only thing that tells the buttons apart. The debouncing base class decides whether a
        // click reaches doClick at all.
        unbinder.view2131296657.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
        unbinder.view2131296641 = finder.findRequiredView(source, R.id.csb_confirm, "method 'onClick'")
        unbinder.view2131296641.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
        unbinder.view2131297353 = finder.findRequiredView(source, R.id.ll_expand, "method 'onClick'")
        unbinder.view2131297353.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
        unbinder.view2131297483 = finder.findRequiredView(source, R.id.ll_visit, "method 'onClick'")
        unbinder.view2131297483.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
        unbinder.view2131298455 = finder.findRequiredView(source, R.id.tv_manager_start_time, "method 'onClick'")
        unbinder.view2131298455.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
        unbinder.view2131298454 = finder.findRequiredView(source, R.id.tv_manager_end_time, "method 'onClick'")
        unbinder.view2131298454.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
        unbinder.view2131298753 = finder.findRequiredView(source, R.id.tv_treatment_end_time, "method 'onClick'")
        unbinder.view2131298753.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
        unbinder.view2131298752 = finder.findRequiredView(source, R.id.tv_treatment_start_time, "method 'onClick'")
        unbinder.view2131298752.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
        unbinder.view2131297777 = finder.findRequiredView(source, R.id.rl_complete, "method 'onClick'")
        unbinder.view2131297777.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
        unbinder.view2131297361 = finder.findRequiredView(source, R.id.ll_group_expand, "method 'onClick'")
        unbinder.view2131297361.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
        return unbinder
    }

    /**
     * Holds the bound views and the target. A non-null target means the bindings are still live,
     * and unbind checks it before clearing anything.
     */
    protected class InnerUnbinder<T : HopPatientListActivity>(target: T) : Unbinder {
        /**
         * Filled by init and set back to null at the end of unbind, which is what makes a second
         * unbind detectable.
         */
        private var target: T? = null

        lateinit var view2131296657: View
        lateinit var view2131296641: View
        lateinit var view2131297353: View
        lateinit var view2131297483: View
        lateinit var view2131298455: View
        lateinit var view2131298454: View
        lateinit var view2131298753: View
        lateinit var view2131298752: View
        lateinit var view2131297777: View
        lateinit var view2131297361: View

        init {
            this.target = target
        }

        override fun unbind() {
            // A repeated unbind lands here because the first call ends by nulling target.
            if (target == null) throw IllegalStateException("Bindings already cleared.")

            // The anonymous listeners capture target, so clearing them stops these views from
            // holding a reference to the activity after unbind.
            view2131296657.setOnClickListener(null)
            view2131296641.setOnClickListener(null)
            view2131297353.setOnClickListener(null)
            view2131297483.setOnClickListener(null)
            view2131298455.setOnClickListener(null)
            view2131298454.setOnClickListener(null)
            view2131298753.setOnClickListener(null)
            view2131298752.setOnClickListener(null)
            view2131297777.setOnClickListener(null)
            view2131297361.setOnClickListener(null)
            target = null
        }

    }
}
