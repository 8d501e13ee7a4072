/*
 * Wires the activity's back view to its onClick through a debounced listener and returns an
 * unbinder that detaches that listener.
 */
package com.dorratro.doctor.activity

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Finder
import butterknife.internal.ViewBinder
import com.jalravo.imcommon.R

class `NoticeListActivity$$ViewBinder`<T : NoticeListActivity> : ViewBinder<T>{


    override  fun bind(finder: Finder, target: T, source: Any?): Unbinder{
        val unbinder = InnerUnbinder(target)
        unbinder.backView = finder.findRequiredView(source, R.id.back, "method 'onClick'")
        unbinder.backView.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onClick(view)
            }
        })
        return unbinder
    }

    protected class InnerUnbinder<T : NoticeListActivity>(target: T?) : Unbinder {
        lateinit var backView: View
        private var target: T? = target
        override fun unbind() {
            // A second unbind throws, because the first one cleared target.
            if (target == null) throw IllegalStateException("Bindings already cleared.")
            backView.setOnClickListener(null)
            target = null
        }
    }
}
