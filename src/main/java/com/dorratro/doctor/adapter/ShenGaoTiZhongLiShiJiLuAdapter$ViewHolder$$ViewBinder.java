/*
 * Binds the row views of the height and weight history list holder: bind looks up each required
 * view in the source by id, casts it to the field's type and assigns it, then returns an unbinder
 * that holds the holder. Calling unbind on that unbinder nulls the same seven fields. A second
 * call throws, because the unbinder clears its target reference after the first.
 */
package com.dorratro.doctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class ShenGaoTiZhongLiShiJiLuAdapter$ViewHolder$$ViewBinder<T extends ShenGaoTiZhongLiShiJiLuAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup, so a subclass can override createUnbinder to supply
    // its own InnerUnbinder.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    // This id is an R constant, so it follows changes to the generated resource ids.
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    // tv2 and tvTime take their ids from the imcommon library's R class, not the app's own R, so
    // the row layout must use those library ids.
    view = finder.findRequiredView(source, com.jalravo.imcommon.R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, com.jalravo.imcommon.R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
    view = finder.findRequiredView(source, com.jalravo.imcommon.R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, com.jalravo.imcommon.R.id.tv_time, "field 'tvTime'");
    // divider is kept as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ShenGaoTiZhongLiShiJiLuAdapter.ViewHolder> implements Unbinder {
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
     * This must null every field that bind assigns, so the holder keeps no view references after
     * unbinding.
     */
    protected void unbind(T target) {
      target.tvDate = null;
      target.tv1 = null;
      target.iv1 = null;
      target.tv2 = null;
      target.iv2 = null;
      target.tvTime = null;
      target.divider = null;
    }
  }
}
