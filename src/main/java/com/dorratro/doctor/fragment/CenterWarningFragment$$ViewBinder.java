/*
 * Connects the fourteen TextView fields of CenterWarningFragment to their views by resource id,
 * and clears them again. bind looks up each id in the source, casts the view to the field's type
 * and assigns it to the target. It then returns an InnerUnbinder holding the target. Calling
 * unbind on that object nulls the same fourteen fields and drops its reference to the target, so
 * it can succeed only once.
 */
package com.dorratro.doctor.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class CenterWarningFragment$$ViewBinder<T extends CenterWarningFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, and createUnbinder is a protected hook that lets
    // a subclass return its own InnerUnbinder subtype. Each lookup uses findRequiredView, so a
    // layout missing any of these ids fails during bind instead of leaving a null field. The
    // quoted field name goes into that failure message.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    ((T) target).tv_dawn_start = finder.castView((View) finder.findRequiredView(source, R.id.tv_dawn_start, "field 'tv_dawn_start'"), R.id.tv_dawn_start, "field 'tv_dawn_start'");
    ((T) target).tv_dawn_end = finder.castView((View) finder.findRequiredView(source, R.id.tv_dawn_end, "field 'tv_dawn_end'"), R.id.tv_dawn_end, "field 'tv_dawn_end'");
    ((T) target).tv_empty_start = finder.castView((View) finder.findRequiredView(source, R.id.tv_empty_start, "field 'tv_empty_start'"), R.id.tv_empty_start, "field 'tv_empty_start'");
    ((T) target).tv_empty_end = finder.castView((View) finder.findRequiredView(source, R.id.tv_empty_end, "field 'tv_empty_end'"), R.id.tv_empty_end, "field 'tv_empty_end'");
    ((T) target).tv_before_start = finder.castView((View) finder.findRequiredView(source, R.id.tv_before_start, "field 'tv_before_start'"), R.id.tv_before_start, "field 'tv_before_start'");
    ((T) target).tv_before_end = finder.castView((View) finder.findRequiredView(source, R.id.tv_before_end, "field 'tv_before_end'"), R.id.tv_before_end, "field 'tv_before_end'");
    ((T) target).tv_after_start = finder.castView((View) finder.findRequiredView(source, R.id.tv_after_start, "field 'tv_after_start'"), R.id.tv_after_start, "field 'tv_after_start'");
    ((T) target).tv_after_end = finder.castView((View) finder.findRequiredView(source, R.id.tv_after_end, "field 'tv_after_end'"), R.id.tv_after_end, "field 'tv_after_end'");
    ((T) target).tv_sleep_start = finder.castView((View) finder.findRequiredView(source, R.id.tv_sleep_start, "field 'tv_sleep_start'"), R.id.tv_sleep_start, "field 'tv_sleep_start'");
    ((T) target).tv_sleep_end = finder.castView((View) finder.findRequiredView(source, R.id.tv_sleep_end, "field 'tv_sleep_end'"), R.id.tv_sleep_end, "field 'tv_sleep_end'");
    ((T) target).tv_sbp_start = finder.castView((View) finder.findRequiredView(source, R.id.tv_sbp_start, "field 'tv_sbp_start'"), R.id.tv_sbp_start, "field 'tv_sbp_start'");
    ((T) target).tv_sbp_end = finder.castView((View) finder.findRequiredView(source, R.id.tv_sbp_end, "field 'tv_sbp_end'"), R.id.tv_sbp_end, "field 'tv_sbp_end'");
    ((T) target).tv_dbq_start = finder.castView((View) finder.findRequiredView(source, R.id.tv_dbq_start, "field 'tv_dbq_start'"), R.id.tv_dbq_start, "field 'tv_dbq_start'");
    ((T) target).tv_dbq_end = finder.castView((View) finder.findRequiredView(source, R.id.tv_dbq_end, "field 'tv_dbq_end'"), R.id.tv_dbq_end, "field 'tv_dbq_end'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Static, so it holds no reference to the binder; its only link to the fragment is the target
   * field, which unbind releases.
   */
  protected static class InnerUnbinder<T extends CenterWarningFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call throws IllegalStateException
      // rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The protected unbind(T) does the field clearing and can be extended; the target reference
      // is dropped only after it returns.
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned, so the fragment keeps no view references after its
     * view is gone.
     */
    protected void unbind(T target) {
      target.tv_dawn_start = null;
      target.tv_dawn_end = null;
      target.tv_empty_start = null;
      target.tv_empty_end = null;
      target.tv_before_start = null;
      target.tv_before_end = null;
      target.tv_after_start = null;
      target.tv_after_end = null;
      target.tv_sleep_start = null;
      target.tv_sleep_end = null;
      target.tv_sbp_start = null;
      target.tv_sbp_end = null;
      target.tv_dbq_start = null;
      target.tv_dbq_end = null;
    }
  }
}
