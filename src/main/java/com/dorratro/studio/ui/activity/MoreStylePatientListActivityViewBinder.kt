/*
 * Connects eleven clickable views of a MoreStylePatientListActivity layout to the activity's
 * single onClick handler, and keeps them so the connection can be undone. bind looks each view up
 * through the Finder, stores it in an InnerUnbinder field and attaches a debouncing listener that
 * forwards to target.onClick, then returns that unbinder. unbind is meant to run once after bind:
 * it detaches every listener and drops the target, and a repeat call throws.
 */
package com.dorratro.studio.ui.activity

import android.view.View
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Finder
import butterknife.internal.ViewBinder
import com.dorratro.doctor.R

class `MoreStylePatientListActivity$$ViewBinder`<T: MoreStylePatientListActivity> : ViewBinder<T> {

  override fun bind(finder: Finder, target: T, source: Any):Unbinder  {
      // Views are written into the unbinder inside apply, so it is complete before it is returned;
      // if a later lookup throws, bind ends without returning it and the listeners already set on
      // earlier views stay attached.
      val unbinder = InnerUnbinder(target).apply {
          // findRequiredView fails instead of returning null when the id is missing from source;
          // the third argument only names the binding in that failure message.
          val access: View = finder.findRequiredView(source, R.id.ll_access, "method 'onClick'")
          this.accessView = access
          // The debouncing listener ignores a tap that arrives while an earlier debounced tap is
          // still being handled, so quick double taps reach onClick once.
          access.setOnClickListener(object : DebouncingOnClickListener() {
              // All eleven listeners call the same onClick with the tapped view, so the activity
              // must tell the buttons apart by that view, for example by its id.
              override fun doClick(it: View) = target.onClick(it)
          })

          val back: View = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'")
          this.backView = back
          back.setOnClickListener(object : DebouncingOnClickListener() {
              override fun doClick(it: View) = target.onClick(it)
          })

          val save: View = finder.findRequiredView(source, R.id.rl_save, "method 'onClick'")
          this.saveView = save
          save.setOnClickListener(object : DebouncingOnClickListener() {
              override fun doClick(it: View) = target.onClick(it)
          })

          val group: View = finder.findRequiredView(source, R.id.tv_group, "method 'onClick'")
          this.groupView = group
          group.setOnClickListener(object : DebouncingOnClickListener() {
              override fun doClick(it: View) = target.onClick(it)
          })

          val visitState: View = finder.findRequiredView(source, R.id.tv_visit_state, "method 'onClick'")
          this.visitStateView = visitState
          visitState.setOnClickListener(object : DebouncingOnClickListener() {
              override fun doClick(it: View) = target.onClick(it)
          })

          val status: View = finder.findRequiredView(source, R.id.tv_status, "method 'onClick'")
          this.statusView = status
          status.setOnClickListener(object : DebouncingOnClickListener() {
              override fun doClick(it: View) = target.onClick(it)
          })

          val sourceText: View = finder.findRequiredView(source, R.id.tv_source, "method 'onClick'")
          this.sourceView = sourceText
          sourceText.setOnClickListener(object : DebouncingOnClickListener() {
              override fun doClick(it: View) = target.onClick(it)
          })

          val statusType: View = finder.findRequiredView(source, R.id.tv_statusType, "method 'onClick'")
          this.statusTypeView = statusType
          statusType.setOnClickListener(object : DebouncingOnClickListener() {
              override fun doClick(it: View) = target.onClick(it)
          })

          val complete: View = finder.findRequiredView(source, R.id.rl_complete, "method 'onClick'")
          this.completeView = complete
          complete.setOnClickListener(object : DebouncingOnClickListener() {
              override fun doClick(it: View) = target.onClick(it)
          })

          val reset: View = finder.findRequiredView(source, R.id.rl_reset, "method 'onClick'")
          this.resetView = reset
          reset.setOnClickListener(object : DebouncingOnClickListener() {
              override fun doClick(it: View) = target.onClick(it)
          })

          val groupExpand: View = finder.findRequiredView(source, R.id.ll_group_expand, "method 'onClick'")
          this.groupExpandView = groupExpand
          groupExpand.setOnClickListener(object : DebouncingOnClickListener() {
              override fun doClick(it: View) = target.onClick(it)
          })
      }

    return unbinder
  }

  /**
   * Holds the bound views and the target between bind and unbind; the target reference is the only
   * record of whether the bindings are still live.
   */
  protected class InnerUnbinder<T: MoreStylePatientListActivity>(target: T) : Unbinder {
    /**
     * Filled by bind's apply block; calling unbind on an instance whose views were never set fails
     * with an uninitialized-property error.
     */
    lateinit var accessView:View
    lateinit var backView:View
    lateinit var saveView:View
    lateinit var groupView:View
    lateinit var visitStateView:View
    lateinit var statusView:View
    lateinit var sourceView:View
    lateinit var statusTypeView:View
    lateinit var completeView:View
    lateinit var resetView:View
    lateinit var groupExpandView:View
    private var target: T? = target

    override fun unbind() {
      // A null target means unbind already ran, so a second call throws instead of clearing again.
      this.target ?: throw IllegalStateException("Bindings already cleared.")
      this.accessView.setOnClickListener(null)
      this.backView.setOnClickListener(null)
      this.saveView.setOnClickListener(null)
      this.groupView.setOnClickListener(null)
      this.visitStateView.setOnClickListener(null)
      this.statusView.setOnClickListener(null)
      this.sourceView.setOnClickListener(null)
      this.statusTypeView.setOnClickListener(null)
      this.completeView.setOnClickListener(null)
      this.resetView.setOnClickListener(null)
      this.groupExpandView.setOnClickListener(null)
      // Cleared last, after every listener is removed, which arms the check above for any later
      // call.
      this.target = null
    }
  }
}
