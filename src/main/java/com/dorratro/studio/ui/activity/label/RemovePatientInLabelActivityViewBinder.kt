/*
 * Connects ten views of RemovePatientInLabelActivity to its onClick method through ButterKnife.
 * bind looks up each view by id in source, attaches a debouncing listener that forwards to
 * target.onClick, and stores the view in an InnerUnbinder. unbind later removes those listeners.
 * bind must run before unbind, and unbind may run only once.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Finder
import butterknife.internal.ViewBinder
import com.dorratro.doctor.R

// ButterKnife finds this binder by the "$$ViewBinder" suffix on the activity's class name
class `RemovePatientInLabelActivity$$ViewBinder`<T : RemovePatientInLabelActivity> : ViewBinder<T> {
    /**
     * findRequiredView fails when source has no view with the given id and names the description
     * string in its error, so every id here must exist in the layout.
     */
    override fun bind(finder: Finder, target: T, source: Any): Unbinder {
        val unbinder = InnerUnbinder(target)
        unbinder.view1 = finder.findRequiredView(source, R.id.ll_group_expand, "method 'onClick'")
        // ButterKnife's debouncing listener ignores further clicks until a re-enable it posts to
        // the main thread has run, so a quick double tap on any of these views calls onClick once.
        unbinder.view1.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                // All ten listeners forward to the same onClick, which must tell the views apart
                // by the view it receives.
                target.onClick(p0)
            }
        })
        unbinder.view2 = finder.findRequiredView(source, R.id.rl_operate, "method 'onClick'")
        unbinder.view2.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        unbinder.view3 = finder.findRequiredView(source, R.id.rl_name, "method 'onClick'")
        unbinder.view3.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        unbinder.view4 = finder.findRequiredView(source, R.id.rl_filter, "method 'onClick'")
        unbinder.view4.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        unbinder.view5 = finder.findRequiredView(source, R.id.rl_screen, "method 'onClick'")
        unbinder.view5.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        unbinder.view6 = finder.findRequiredView(source, R.id.tv_delete, "method 'onClick'")
        unbinder.view6.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        unbinder.view7 = finder.findRequiredView(source, R.id.tv_quit, "method 'onClick'")
        unbinder.view7.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        unbinder.view8 = finder.findRequiredView(source, R.id.tv_complete_max, "method 'onClick'")
        unbinder.view8.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        unbinder.view9 = finder.findRequiredView(source, R.id.tv_complete_min, "method 'onClick'")
        unbinder.view9.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        unbinder.view10 = finder.findRequiredView(source, R.id.rl_complete, "method 'onClick'")
        unbinder.view10.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(p0: View) {
                target.onClick(p0)
            }
        })
        // The caller keeps this unbinder and calls unbind when the views go away.
        return unbinder
    }
    protected class InnerUnbinder<T : RemovePatientInLabelActivity>(target: T): Unbinder {
        private var target: T? = target
        override fun unbind() {
            // A second unbind throws, since the first one set target to null.
            if (target == null) throw IllegalStateException("Bindings already cleared.")
            // Removing the listeners drops the anonymous objects that capture target, so the views
            // stop holding the activity.
            view1.setOnClickListener(null)
            view2.setOnClickListener(null)
            view3.setOnClickListener(null)
            view4.setOnClickListener(null)
            view5.setOnClickListener(null)
            view6.setOnClickListener(null)
            view7.setOnClickListener(null)
            view8.setOnClickListener(null)
            view9.setOnClickListener(null)
            view10.setOnClickListener(null)
            target = null
        }
        /**
         * Each field is lateinit: bind assigns all ten before returning, and reading one before
         * that throws UninitializedPropertyAccessException.
         */
        lateinit var view1: View
        lateinit var view2: View
        lateinit var view3: View
        lateinit var view4: View
        lateinit var view5: View
        lateinit var view6: View
        lateinit var view7: View
        lateinit var view8: View
        lateinit var view9: View
        lateinit var view10: View
    }
}
