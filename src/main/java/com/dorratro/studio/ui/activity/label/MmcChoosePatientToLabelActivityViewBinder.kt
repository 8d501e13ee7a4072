/*
 * Binds ten views of MmcChoosePatientToLabelActivity to its onClick and later unbinds them. bind
 * looks up each required view through the Finder, stores it in a field of InnerUnbinder and gives
 * it a DebouncingOnClickListener that forwards to target.onClick. The returned InnerUnbinder is
 * the only holder of those views. unbind must be called after bind, and only once; it clears every
 * listener and then the target.
 */
package com.dorratro.studio.ui.activity.label

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Finder
import butterknife.internal.ViewBinder
import com.dorratro.doctor.R

/**
 * Generic over T, so any subclass of the activity can be bound by the same code.
 */
class `MmcChoosePatientToLabelActivity$$ViewBinder`<T : MmcChoosePatientToLabelActivity> : ViewBinder<T> {
    /**
     * source is what the Finder searches for views, and target receives the clicks. Every view
     * gets the same handler, so target.onClick has to tell the views apart by the one it is
     * passed.
     */
    override fun bind(finder: Finder, target: T, source: Any): Unbinder {
        val unbinder = InnerUnbinder(target)
        // findRequiredView fails if the id is absent, and the description string appears in its
        // error message.
        unbinder.view2131298254 = finder.findRequiredView(source, R.id.ll_group_expand, "method 'onClick'")
        // DebouncingOnClickListener drops rapid repeat clicks before doClick runs, which adds a
        // guard on top of any that onClick applies.
        unbinder.view2131298254!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                // view!! relies on the click always delivering its view.
                target.onClick(view!!)
            }
        })
        unbinder.view2131298239 = finder.findRequiredView(source, R.id.ll_group, "method 'onClick'")
        unbinder.view2131298239!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.onClick(view!!)
            }
        })
        unbinder.view2131296934 = finder.findRequiredView(source, R.id.cbx_task_setting_expand, "method 'onClick'")
        unbinder.view2131296934!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.onClick(view!!)
            }
        })
        unbinder.view2131296919 = finder.findRequiredView(source, R.id.cbx_task_setting, "method 'onClick'")
        unbinder.view2131296919!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.onClick(view!!)
            }
        })
        unbinder.view2131298479 = finder.findRequiredView(source, R.id.ll_task_setting, "method 'onClick'")
        unbinder.view2131298479!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.onClick(view!!)
            }
        })
        unbinder.view2131301203 = finder.findRequiredView(source, R.id.tv_patient_check, "method 'onClick'")
        unbinder.view2131301203!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.onClick(view!!)
            }
        })
        unbinder.view2131301202 = finder.findRequiredView(source, R.id.tv_patient_all_check_02, "method 'onClick'")
        unbinder.view2131301202!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.onClick(view!!)
            }
        })
        unbinder.view2131301660 = finder.findRequiredView(source, R.id.tv_select_patient_nub, "method 'onClick'")
        unbinder.view2131301660!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.onClick(view!!)
            }
        })
        unbinder.view2131301659 = finder.findRequiredView(source, R.id.tv_select_patient, "method 'onClick'")
        unbinder.view2131301659!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.onClick(view!!)
            }
        })
        unbinder.view2131299891 = finder.findRequiredView(source, R.id.rl_complete, "method 'onClick'")
        unbinder.view2131299891!!.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View?) {
                target.onClick(view!!)
            }
        })
        return unbinder
    }

    /**
     * Holds the target and every bound view, so unbind can detach exactly what bind attached.
     */
    protected class InnerUnbinder<T : MmcChoosePatientToLabelActivity>(target: T?) :
        Unbinder {
        /**
         * A non-null value means the views are still bound. unbind sets it to null and uses that
         * to detect a second call.
         */
        private var target: T? = target

        /**
         * bind fills each of these fields, and unbind's !! throws if any is still null.
         */
        var view2131298254: View? = null
        var view2131298239: View? = null
        var view2131296934: View? = null
        var view2131296919: View? = null
        var view2131298479: View? = null
        var view2131301203: View? = null
        var view2131301202: View? = null
        var view2131301660: View? = null
        var view2131301659: View? = null
        var view2131299891: View? = null

        override fun unbind() {
            // A second unbind fails here, before any view is touched.
            if (target == null) throw IllegalStateException("Bindings already cleared.")

            // Removing the listeners means the views no longer reach the activity through the
            // anonymous handlers.
            view2131298254!!.setOnClickListener(null)
            view2131298239!!.setOnClickListener(null)
            view2131296934!!.setOnClickListener(null)
            view2131296919!!.setOnClickListener(null)
            view2131298479!!.setOnClickListener(null)
            view2131301203!!.setOnClickListener(null)
            view2131301202!!.setOnClickListener(null)
            view2131301660!!.setOnClickListener(null)
            view2131301659!!.setOnClickListener(null)
            view2131299891!!.setOnClickListener(null)

            target = null
        }
    }
}
