/*
 * Connects PersonalWarningFragment's listview and ll_empty fields to their views by id, and
 * returns an InnerUnbinder. That unbinder nulls both fields and its own target on the first
 * unbind, and throws IllegalStateException on any later call. Lookups use findRequiredView, so a
 * layout missing either id fails during bind.
 */
package com.dorratro.doctor.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class PersonalWarningFragment$$ViewBinder<T extends PersonalWarningFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    ((T) target).listview = finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    ((T) target).ll_empty = finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'"), R.id.ll_empty, "field 'll_empty'");
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends PersonalWarningFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the two fields that bind set, leaving the fragment with no view references.
     */
    protected void unbind(T target) {
      target.listview = null;
      target.ll_empty = null;
    }
  }
}
