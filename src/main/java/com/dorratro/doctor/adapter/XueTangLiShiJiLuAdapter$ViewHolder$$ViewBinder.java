/*
 * Binds the six view fields of the adapter's row holder to views found by id in a row layout, and
 * returns an unbinder that clears them again. bind creates the unbinder first, then fills each
 * field through the Finder, which fails when a required id is absent from the layout; the unbinder
 * later nulls the same six fields and may run only once.
 */
package com.dorratro.doctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class XueTangLiShiJiLuAdapter$ViewHolder$$ViewBinder<T extends XueTangLiShiJiLuAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvDate = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
    target.tv = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv, "field 'tv'"), R.id.tv, "field 'tv'");
    target.iv = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv, "field 'iv'"), R.id.iv, "field 'iv'");
    target.tvStatus = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
    target.tvTime = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    // divider is used as a plain View, so it needs no cast step, unlike the typed fields above.
    target.divider = (View) finder.findRequiredView(source, R.id.divider, "field 'divider'");
    return unbinder;
  }

  /**
   * Overridable hook that lets a subclass supply its own unbinder; bind calls it before any field
   * is assigned.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends XueTangLiShiJiLuAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference is dropped after the first unbind, so a second call lands here and
      // throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null exactly the fields bind assigned, so the holder no longer keeps the row's views.
     */
    protected void unbind(T target) {
      target.tvDate = null;
      target.tv = null;
      target.iv = null;
      target.tvStatus = null;
      target.tvTime = null;
      target.divider = null;
    }
  }
}
