/*
 * Binds the tvYear and tvMonth fields of SelectDatePop1Adapter.ViewHolder to R.id.tv_year and
 * R.id.tv_month in a row view, and returns an Unbinder that nulls them again. bind looks up each
 * view as required, so a layout missing either id fails at bind time. An unbinder works once; a
 * second unbind throws IllegalStateException.
 */
package com.dorratro.doctor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class SelectDatePop1Adapter$ViewHolder$$ViewBinder<T extends SelectDatePop1Adapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tv_year, "field 'tvYear'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can return an InnerUnbinder whose unbind(T) clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SelectDatePop1Adapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target frees the holder and marks the unbinder as used, which the check above
      // relies on.
      target = null;
    }

    protected void unbind(T target) {
      target.tvYear = null;
      target.tvMonth = null;
    }
  }
}
