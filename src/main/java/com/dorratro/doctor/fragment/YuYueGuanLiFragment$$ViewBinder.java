/*
 * Butter Knife view binding for the appointment-management fragment. bind looks up the list view
 * and the no-data layout in the inflated view and assigns them to the fragment's fields, then
 * returns an Unbinder that holds the fragment. Calling unbind on that Unbinder clears both fields
 * again, and it can be called only once.
 */
package com.dorratro.doctor.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CustomListView;

public class YuYueGuanLiFragment$$ViewBinder<T extends YuYueGuanLiFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with an error naming the field if the layout has no view with this
    // id, so the layout must contain both ids.
    target.customListView = (CustomListView) finder.castView((View) finder.findRequiredView(source, R.id.customListView, "field 'customListView'"), R.id.customListView, "field 'customListView'");
    target.llNodata = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_nodata, "field 'llNodata'"), R.id.ll_nodata, "field 'llNodata'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder, which can also clear extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends YuYueGuanLiFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws instead of clearing the fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference stops the Unbinder from keeping the fragment alive and marks the
      // bindings as cleared.
      target = null;
    }

    protected void unbind(T target) {
      target.customListView = null;
      target.llNodata = null;
    }
  }
}
