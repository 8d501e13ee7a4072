/*
 * Wires ten views of a GroupPatientListActivity layout to the activity's single onClick(View)
 * handler through ButterKnife's ViewBinder contract. bind looks up each view by id with the
 * Finder, attaches a DebouncingOnClickListener that forwards the click to target.onClick, and
 * stores the view in an InnerUnbinder, which it returns. The caller keeps that unbinder and calls
 * unbind once when the views go away. unbind removes every listener that bind set and drops the
 * target, so a second call throws.
 */
package com.dorratro.studio.ui.activity

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Finder
import butterknife.internal.ViewBinder
import com.dorratro.doctor.R

class `GroupPatientListActivity$$ViewBinder`<T : GroupPatientListActivity> : ViewBinder<T> {
    /**
     * The activity's onClick tells the views apart only by the View it receives, so every listener
     * passes v through unchanged. findRequiredView fails with the given description if an id is
     * missing, so each id here must exist in the content that source holds.
     */
    override fun bind(finder: Finder, target: T, source: Any): Unbinder {
        val unBinder = InnerUnbinder(target)
        unBinder.csbReset = finder.findRequiredView(source,R.id.csb_reset, "method 'onClick'")
        unBinder.csbReset.setOnClickListener(object : DebouncingOnClickListener(){
            override fun doClick(v: View) {
                target.onClick(v)
            }
        })
        // view1 through view6 are kept only so unbind can reach them; the ids, not these field
        // names, say which control each one is.
        unBinder.view1 = finder.findRequiredView(source,R.id.iv_group_search, "method 'onClick'")
        unBinder.view1.setOnClickListener(object : DebouncingOnClickListener(){
            override fun doClick(v: View) {
                target.onClick(v)
            }
        })
        unBinder.llExpand = finder.findRequiredView(source,R.id.ll_expand, "method 'onClick'")
        unBinder.llExpand.setOnClickListener(object : DebouncingOnClickListener(){
            override fun doClick(v: View) {
                target.onClick(v)
            }
        })
        unBinder.view2 = finder.findRequiredView(source,R.id.tv_nursing, "method 'onClick'")
        unBinder.view2.setOnClickListener(object : DebouncingOnClickListener(){
            override fun doClick(v: View) {
                target.onClick(v)
            }
        })
        unBinder.view3 = finder.findRequiredView(source,R.id.tv_rehabilitation, "method 'onClick'")
        unBinder.view3.setOnClickListener(object : DebouncingOnClickListener(){
            override fun doClick(v: View) {
                target.onClick(v)
            }
        })
        unBinder.view4 = finder.findRequiredView(source,R.id.tv_all, "method 'onClick'")
        unBinder.view4.setOnClickListener(object : DebouncingOnClickListener(){
            override fun doClick(v: View) {
                target.onClick(v)
            }
        })
        unBinder.view5 = finder.findRequiredView(source,R.id.tv_palliative, "method 'onClick'")
        unBinder.view5.setOnClickListener(object : DebouncingOnClickListener(){
            override fun doClick(v: View) {
                target.onClick(v)
            }
        })
        unBinder.view6 = finder.findRequiredView(source,R.id.tv_end, "method 'onClick'")
        unBinder.view6.setOnClickListener(object : DebouncingOnClickListener(){
            override fun doClick(v: View) {
                target.onClick(v)
            }
        })
        unBinder.rlComplete = finder.findRequiredView(source,R.id.rl_complete,"method 'onClick'")
        unBinder.rlComplete.setOnClickListener(object : DebouncingOnClickListener(){
            override fun doClick(v: View) {
                target.onClick(v)
            }
        })
        unBinder.llGroupExpand = finder.findRequiredView(source,R.id.ll_group_expand,"method 'onClick'")
        unBinder.llGroupExpand.setOnClickListener(object: DebouncingOnClickListener() {
            override fun doClick(v: View) {
                target.onClick(v)
            }
        })
        return unBinder
    }

    /**
     * Holds each bound view so unbind can detach its listener. target is nullable only so that
     * unbind can mark the bindings as cleared.
     */
    protected class InnerUnbinder<T : GroupPatientListActivity>(private var target: T?):Unbinder{
        /**
         * All fields are lateinit and are set by bind before it returns. Calling unbind on an
         * instance that bind did not fill throws UninitializedPropertyAccessException.
         */
        lateinit var csbReset:View
        lateinit var view1:View
        lateinit var llExpand:View
        lateinit var view2:View
        lateinit var view3:View
        lateinit var view4:View
        lateinit var view5:View
        lateinit var view6:View
        lateinit var rlComplete:View
        lateinit var llGroupExpand:View
        override fun unbind() {
            // A null target means unbind already ran, so a repeat call fails here before it
            // touches any view.
            if (target==null) throw IllegalStateException("Bindings already cleared.")
            csbReset.setOnClickListener(null)
            view1.setOnClickListener(null)
            llExpand.setOnClickListener(null)
            view2.setOnClickListener(null)
            view3.setOnClickListener(null)
            view4.setOnClickListener(null)
            view5.setOnClickListener(null)
            view6.setOnClickListener(null)
            rlComplete.setOnClickListener(null)
            llGroupExpand.setOnClickListener(null)
            target = null
        }

    }
}
