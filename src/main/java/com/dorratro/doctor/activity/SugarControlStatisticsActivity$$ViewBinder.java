/*
 * Binds the control-statistics screen's title bar and list into tbv and lvControl by id. Neither
 * view gets a click listener, so the unbinder only nulls the two fields, and a second unbind
 * throws.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.TitlebarView;

public class SugarControlStatisticsActivity$$ViewBinder<T extends SugarControlStatisticsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tbv, "field 'tbv'");
    target.tbv = finder.castView(view, R.id.tbv, "field 'tbv'");
    view = finder.findRequiredView(source, R.id.lv_control, "field 'lvControl'");
    target.lvControl = finder.castView(view, R.id.lv_control, "field 'lvControl'");
    return unbinder;
  }

  /**
   * Overridable, so a subclass binder can return an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SugarControlStatisticsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Clearing target after the first call makes a repeated unbind fail here instead of running
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.tbv = null;
      target.lvControl = null;
    }
  }
}
