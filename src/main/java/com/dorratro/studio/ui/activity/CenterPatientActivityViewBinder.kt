/*
 * Wires click handling for eleven views of a CenterPatientActivity. bind looks up each view by id
 * through the Finder, stores it in an InnerUnbinder and gives it a DebouncingOnClickListener that
 * forwards the click to the activity's onClick. The returned InnerUnbinder keeps those views so
 * unbind can later remove every listener and drop its target. bind must run before unbind, because
 * the lateinit fields are only set in bind, and a second unbind throws.
 */
package com.dorratro.studio.ui.activity

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Finder
import butterknife.internal.ViewBinder
import com.dorratro.doctor.R

class `CenterPatientActivity$$ViewBinder`<T : CenterPatientActivity> : ViewBinder<T> {

    /**
     * Runs once per bind. Any id missing from source makes findRequiredView throw, using the given
     * description in the message, so the layout must contain all eleven ids.
     */
    override fun bind(finder: Finder, target: T, source: Any): Unbinder {
        val unbinder = InnerUnbinder(target)
        // run makes the unbinder the receiver, so the bare field names below assign its lateinit
        // fields, while target still means bind's parameter.
        unbinder.run {
            csbReset = finder.findRequiredView(source, R.id.csb_reset, "method 'onClick'")
            // DebouncingOnClickListener drops a click that arrives before the previous one has
            // been re-enabled, so rapid double taps reach onClick once.
            csbReset.setOnClickListener(object: DebouncingOnClickListener() {
                override fun doClick (
                        p0: View?
                ) {
                    // All eleven listeners call this same onClick, so the activity has to tell the
                    // sources apart by the view it receives; p0 is asserted non-null here.
                    target.onClick(p0!!)
                }
            })

            // Field names such as view1 do not follow the ids, so go by the R.id on each line when
            // matching a field to a view.
            view1 = finder.findRequiredView(source, R.id.center_filter_ok, "method 'onClick'")
            view1.setOnClickListener(object: DebouncingOnClickListener() {
                override fun doClick (
                        p0: View?
                ) {
                    target.onClick(p0!!)
                }
            })

            llExpand = finder.findRequiredView(source, R.id.ll_expand, "method 'onClick'")
            llExpand.setOnClickListener(object: DebouncingOnClickListener() {
                override fun doClick (
                        p0: View?
                ) {
                    target.onClick(p0!!)
                }
            })

            view2 = finder.findRequiredView(source, R.id.center_visit_value, "method 'onClick'")
            view2.setOnClickListener(object: DebouncingOnClickListener() {
                override fun doClick (
                        p0: View?
                ) {
                    target.onClick(p0!!)
                }
            })

            view3 = finder.findRequiredView(source, R.id.center_manager_start_time, "method 'onClick'")
            view3.setOnClickListener(object: DebouncingOnClickListener() {
                override fun doClick (
                        p0: View?
                ) {
                    target.onClick(p0!!)
                }
            })

            view4 = finder.findRequiredView(source, R.id.center_manager_end_time, "method 'onClick'")
            view4.setOnClickListener(object: DebouncingOnClickListener() {
                override fun doClick (
                        p0: View?
                ) {
                    target.onClick(p0!!)
                }
            })

            view5 = finder.findRequiredView(source, R.id.center_treatment_start_time, "method 'onClick'")
            view5.setOnClickListener(object: DebouncingOnClickListener() {
                override fun doClick (
                        p0: View?
                ) {
                    target.onClick(p0!!)
                }
            })

            view6 = finder.findRequiredView(source, R.id.center_treatment_end_time, "method 'onClick'")
            view6.setOnClickListener(object: DebouncingOnClickListener() {
                override fun doClick (
                        p0: View?
                ) {
                    target.onClick(p0!!)
                }
            })

            rlComplete = finder.findRequiredView(source, R.id.rl_complete, "method 'onClick'")
            rlComplete.setOnClickListener(object: DebouncingOnClickListener() {
                override fun doClick (
                        p0: View?
                ) {
                    target.onClick(p0!!)
                }
            })

            view7 = finder.findRequiredView(source, R.id.center_doctor, "method 'onClick'")
            view7.setOnClickListener(object: DebouncingOnClickListener() {
                override fun doClick (
                        p0: View?
                ) {
                    target.onClick(p0!!)
                }
            })

            llGroupExpand = finder.findRequiredView(source, R.id.ll_group_expand, "method 'onClick'")
            llGroupExpand.setOnClickListener(object: DebouncingOnClickListener() {
                override fun doClick (
                        p0: View?
                ) {
                    target.onClick(p0!!)
                }
            })

        }
        // The caller keeps this object, since it is the only handle that can later detach these
        // listeners.
        return unbinder
    }

    /** Simplest possible [Unbinder]. */
    protected class InnerUnbinder<T: CenterPatientActivity>(target: T) : Unbinder {
        /**
         * Nullable so that unbind can mark the bindings as cleared; null means unbind has already
         * run.
         */
        private var target: T? = target

        /**
         * Each lateinit view is set only inside bind, and reading one earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var csbReset: View
        lateinit var view1: View
        lateinit var llExpand: View
        lateinit var view2: View
        lateinit var view3: View
        lateinit var view4: View
        lateinit var view5: View
        lateinit var view6: View
        lateinit var rlComplete: View
        lateinit var view7: View
        lateinit var llGroupExpand: View

        override fun unbind() {
            // Guards against a second unbind, which would otherwise clear listeners that are
            // already gone.
            val target = target ?: throw IllegalStateException("Bindings already cleared.")
            // Removing each listener releases the anonymous objects that captured the activity.
            csbReset.setOnClickListener(null)

            view1.setOnClickListener(null)

            llExpand.setOnClickListener(null)

            view2.setOnClickListener(null)

            view3.setOnClickListener(null)

            view4.setOnClickListener(null)

            view5.setOnClickListener(null)

            view6.setOnClickListener(null)

            rlComplete.setOnClickListener(null)

            view7.setOnClickListener(null)

            llGroupExpand.setOnClickListener(null)

            // Cleared only after all listeners are removed, so the guard above trips on any later
            // call.
            this.target = null
        }
    }
}
