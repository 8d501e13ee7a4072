/*
 * Binds ten clickable views of MmcPatientListFragment's layout to its onClick method and returns
 * an unbinder that detaches them again. bind looks up each view by id, stores it in a field of
 * InnerUnbinder, and gives it a DebouncingOnClickListener that forwards to target.onClick with the
 * tapped view. InnerUnbinder keeps the target and those views so that unbind can clear every
 * listener. bind must have run fully before unbind, and unbind may be called only once.
 */
package com.dorratro.studio.ui.fragment.patient

import butterknife.Unbinder
import butterknife.internal.Finder
import butterknife.internal.ViewBinder
import com.dorratro.doctor.R

class `MmcPatientListFragment$$ViewBinder`<T : MmcPatientListFragment> : ViewBinder<T> {

    /**
     * Views are looked up and wired one at a time. If a required view is missing, the exception
     * leaves the earlier views already wired and no unbinder is returned.
     */
    override fun bind(finder: Finder, target: T, source: Any?): Unbinder {
        val unbinder = InnerUnbinder(target)
        // findRequiredView throws if R.id.csb_reset is absent from source; the description string
        // is only used in that error message.
        unbinder.view2131296934 = finder.findRequiredView(source, R.id.csb_reset, "method 'onClick'") as android.view.View
        // DebouncingOnClickListener drops a click that arrives too soon after the previous one,
        // and passes the tapped view to doClick.
        unbinder.view2131296934.setOnClickListener(object : butterknife.internal.DebouncingOnClickListener() {
            override fun doClick(view: android.view.View) {
                // Every bound view calls the same onClick, so the view passed in is the only thing
                // that tells them apart.
                target.onClick(view)
            }
        })

        unbinder.view2131296919 = finder.findRequiredView(source, R.id.csb_confirm, "method 'onClick'") as android.view.View
        unbinder.view2131296919.setOnClickListener(object : butterknife.internal.DebouncingOnClickListener() {
            override fun doClick(view: android.view.View) {
                target.onClick(view)
            }
        })

        unbinder.view2131298239 = finder.findRequiredView(source, R.id.ll_expand, "method 'onClick'") as android.view.View
        unbinder.view2131298239.setOnClickListener(object : butterknife.internal.DebouncingOnClickListener() {
            override fun doClick(view: android.view.View) {
                target.onClick(view)
            }
        })

        unbinder.view2131298479 = finder.findRequiredView(source, R.id.ll_visit, "method 'onClick'") as android.view.View
        unbinder.view2131298479.setOnClickListener(object : butterknife.internal.DebouncingOnClickListener() {
            override fun doClick(view: android.view.View) {
                target.onClick(view)
            }
        })

        unbinder.view2131301203 = finder.findRequiredView(source, R.id.tv_manager_start_time, "method 'onClick'") as android.view.View
        unbinder.view2131301203.setOnClickListener(object : butterknife.internal.DebouncingOnClickListener() {
            override fun doClick(view: android.view.View) {
                target.onClick(view)
            }
        })

        unbinder.view2131301202 = finder.findRequiredView(source, R.id.tv_manager_end_time, "method 'onClick'") as android.view.View
        unbinder.view2131301202.setOnClickListener(object : butterknife.internal.DebouncingOnClickListener() {
            override fun doClick(view: android.view.View) {
                target.onClick(view)
            }
        })

        unbinder.view2131301660 = finder.findRequiredView(source, R.id.tv_treatment_start_time, "method 'onClick'") as android.view.View
        unbinder.view2131301660.setOnClickListener(object : butterknife.internal.DebouncingOnClickListener() {
            override fun doClick(view: android.view.View) {
                target.onClick(view)
            }
        })

        unbinder.view2131301659 = finder.findRequiredView(source, R.id.tv_treatment_end_time, "method 'onClick'") as android.view.View
        unbinder.view2131301659.setOnClickListener(object : butterknife.internal.DebouncingOnClickListener() {
            override fun doClick(view: android.view.View) {
                target.onClick(view)
            }
        })

        unbinder.view2131299891 = finder.findRequiredView(source, R.id.rl_complete, "method 'onClick'") as android.view.View
        unbinder.view2131299891.setOnClickListener(object : butterknife.internal.DebouncingOnClickListener() {
            override fun doClick(view: android.view.View) {
                target.onClick(view)
            }
        })

        // The last binding. Any view added to this list also needs a field in InnerUnbinder and a
        // line in unbind.
        unbinder.view2131298254 = finder.findRequiredView(source, R.id.ll_group_expand, "method 'onClick'") as android.view.View
        unbinder.view2131298254.setOnClickListener(object : butterknife.internal.DebouncingOnClickListener() {
            override fun doClick(view: android.view.View) {
                target.onClick(view)
            }
        })
        return unbinder;
    }
    /**
     * Holds the target and the bound views only for unbinding; a null target marks the bindings as
     * cleared.
     */
    protected class InnerUnbinder<T : MmcPatientListFragment> : Unbinder {
    private var target: T?=null

    /**
     * Each lateinit field is assigned in bind before its listener is set. Reading one that bind
     * never reached throws UninitializedPropertyAccessException.
     */
    lateinit var view2131296934: android.view.View
    lateinit var view2131296919: android.view.View
    lateinit var view2131298239: android.view.View
    lateinit var view2131298479: android.view.View
    lateinit var view2131301203: android.view.View
    lateinit var view2131301202: android.view.View
    lateinit var view2131301660: android.view.View
    lateinit var view2131301659: android.view.View
    lateinit var view2131299891: android.view.View
    lateinit var view2131298254: android.view.View

    constructor(target: T){
        this.target=target
    }

    override fun unbind() {
        // A second unbind finds target null and throws, so each unbinder can be used only once.
        if (target == null) {
            throw java.lang.IllegalStateException("Bindings already cleared.")
        }
        // Removing the listeners drops the anonymous listeners' references to target.
        view2131296934.setOnClickListener(null)

        view2131296919.setOnClickListener(null)

        view2131298239.setOnClickListener(null)

        view2131298479.setOnClickListener(null)

        view2131301203.setOnClickListener(null)

        view2131301202.setOnClickListener(null)

        view2131301660.setOnClickListener(null)

        view2131301659.setOnClickListener(null)

        view2131299891.setOnClickListener(null)

        view2131298254.setOnClickListener(null)
        // Releases the fragment so that the unbinder no longer keeps it reachable.
        target=null
    }

    }

}
