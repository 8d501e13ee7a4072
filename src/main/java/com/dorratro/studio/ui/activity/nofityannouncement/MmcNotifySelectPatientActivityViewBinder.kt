/*
 * Binds ten views of MmcNotifySelectPatientActivity by id, each passing its clicks to the
 * activity's single onClick(view). It returns an unbinder that can detach them again. bind must
 * run before unbind, because InnerUnbinder's view fields are only filled here and unbind
 * dereferences each one with !!. All ten listeners call the same method, so the activity has to
 * tell the source apart by the view it receives.
 */
package com.dorratro.studio.ui.activity.nofityannouncement

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Finder
import butterknife.internal.ViewBinder
import com.dorratro.doctor.R

/**
 * Generic over the activity type, so subclasses of MmcNotifySelectPatientActivity can reuse the
 * same bindings.
 */
class `MmcNotifySelectPatientActivity$$ViewBinder`<T : MmcNotifySelectPatientActivity> : ViewBinder<T> {
    override fun bind(finder: Finder, target: T, source: Any): Unbinder {
        val unbinder: InnerUnbinder<T> = InnerUnbinder(target)
        // findRequiredView throws when the id is missing from source; the third argument only
        // names the binding in that error message.
        unbinder.view1 = finder.findRequiredView(source, R.id.ll_group_expand, "method 'onClick'");

        // DebouncingOnClickListener drops a click that arrives before an earlier click from any
        // such listener has been re-enabled on the next main-thread post. Rapid taps across these
        // ten views therefore fire once.
        unbinder.view1!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })



        unbinder.view2 = finder.findRequiredView(source, R.id.notify_expand, "method 'onClick'");
        unbinder.view2!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })

        unbinder.view3 = finder.findRequiredView(source, R.id.notify_reset, "method 'onClick'");
        unbinder.view3!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })

        unbinder.view4 = finder.findRequiredView(source, R.id.notify_confirm, "method 'onClick'");
        unbinder.view4!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })

        unbinder.view5 = finder.findRequiredView(source, R.id.notify_visit, "method 'onClick'");
        unbinder.view5!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })

        unbinder.view6 = finder.findRequiredView(source, R.id.notify_manager_start_time, "method 'onClick'");
        unbinder.view6!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })

        unbinder.view7 = finder.findRequiredView(source, R.id.notify_manager_end_time, "method 'onClick'");
        unbinder.view7!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })

        unbinder.view8 = finder.findRequiredView(source, R.id.notify_treatment_start_time, "method 'onClick'");
        unbinder.view8!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })

        unbinder.view9 = finder.findRequiredView(source, R.id.notify_treatment_end_time, "method 'onClick'");
        unbinder.view9!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })

        unbinder.view10 = finder.findRequiredView(source, R.id.rl_complete, "method 'onClick'");
        unbinder.view10!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
        // The returned unbinder holds the views, so their listeners can be cleared later.
        return unbinder
    }

    /**
     * Holds the target only until unbind nulls it; a second unbind finds it null and throws.
     */
    protected class InnerUnbinder<T : MmcNotifySelectPatientActivity>(private var target: T?) :
        Unbinder {
        var view1: View? = null
        var view2: View? = null
        var view3: View? = null
        var view4: View? = null
        var view5: View? = null
        var view6: View? = null
        var view7: View? = null
        var view8: View? = null
        var view9: View? = null
        var view10: View? = null

        override fun unbind() {
            if (target == null) {
                throw IllegalStateException("Bindings already cleared.")
            }
            // Each listener is cleared, so the views stop calling into the target after unbinding.
            view1!!.setOnClickListener(null)
            view2!!.setOnClickListener(null)
            view3!!.setOnClickListener(null)

            view4!!.setOnClickListener(null)

            view5!!.setOnClickListener(null)

            view6!!.setOnClickListener(null)

            view7!!.setOnClickListener(null)


            view8!!.setOnClickListener(null)


            view9!!.setOnClickListener(null)

            view10!!.setOnClickListener(null)
            // Nulling target marks the bindings as cleared for the check above.
            target = null


        }

    }

}
