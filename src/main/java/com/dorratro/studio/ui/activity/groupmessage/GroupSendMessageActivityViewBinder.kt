package com.dorratro.studio.ui.activity.groupmessage

import butterknife.Unbinder
import butterknife.internal.Finder
import butterknife.internal.ViewBinder

import com.dorratro.doctor.R

/**
 * Butter Knife binder for the activity: looks up the message field and its tip view, and hands
 * back an unbinder that releases the activity (its lateinit views cannot be nulled).
 */
class `GroupSendMessageActivity$$ViewBinder`<T : GroupSendMessageActivity> : ViewBinder<T> {
    override fun bind(
        finder: Finder,
        activity: T,
        source: Any?
    ): Unbinder {
        val innerUnbinder = InnerUnbinder(activity)
        // findRequiredView throws if the id is absent from the source, so a layout without
        // et_content fails here at bind time.
        activity.etContent = finder.castView(finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'")
        activity.tvContentTip = finder.castView(finder.findRequiredView(source, R.id.tv_content_tip, "field 'tvContentTip'"), R.id.tv_content_tip, "field 'tvContentTip'")
        return innerUnbinder
    }

    protected class InnerUnbinder<T : GroupSendMessageActivity>(private var target: T?) : Unbinder {
        override fun unbind() {
            // A second unbind is rejected, so each binding is released exactly once.
            if (target == null) throw IllegalStateException("Bindings already cleared.")
            // Dropping the target lets the activity be collected even if this unbinder is still
            // held.
            target = null
        }

    }
}
