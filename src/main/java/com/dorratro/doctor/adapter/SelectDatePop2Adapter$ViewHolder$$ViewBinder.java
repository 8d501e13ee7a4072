/*
 * Binds the ivSelected, tvDay, tvWeek and tvYiman fields of SelectDatePop2Adapter.ViewHolder to
 * their ids in a row view, and returns an Unbinder that nulls them again. Every view is looked up
 * as required, so a layout missing any of the four ids fails when bind runs. The unbinder keeps
 * the holder only until unbind, and a second unbind throws.
 */
package com.dorratro.doctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class SelectDatePop2Adapter$ViewHolder$$ViewBinder<T extends SelectDatePop2Adapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup and cast carries the field name, so a failure message names the field that could
    // not be bound.
    view = finder.findRequiredView(source, R.id.iv_selected, "field 'ivSelected'");
    target.ivSelected = finder.castView(view, R.id.iv_selected, "field 'ivSelected'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek'");
    target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    view = finder.findRequiredView(source, R.id.tv_yiman, "field 'tvYiman'");
    target.tvYiman = finder.castView(view, R.id.tv_yiman, "field 'tvYiman'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can return an InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SelectDatePop2Adapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails instead of clearing fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * All four fields are cleared, so the holder no longer refers to the row's views.
     */
    protected void unbind(T target) {
      target.ivSelected = null;
      target.tvDay = null;
      target.tvWeek = null;
      target.tvYiman = null;
    }
  }
}
