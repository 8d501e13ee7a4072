/*
 * Binds the two TextViews of a PaiBanDialogAdapter row holder and later clears them. bind looks up
 * each view by id in the source, casts it into the matching holder field, and returns an
 * InnerUnbinder that keeps the holder until unbind nulls both fields.
 */
package com.dorratro.doctor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.cloud.tuikit.roomkit.R;

public class PaiBanDialogAdapter$ViewHolder$$ViewBinder<T extends com.dorratro.doctor.adapter.PaiBanDialogAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups, but if a required view is missing,
    // findRequiredView throws and no unbinder is returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");

    view = finder.findRequiredView(source, com.jalravo.imcommon.R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, com.jalravo.imcommon.R.id.tv_num, "field 'tvNum'");

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dorratro.doctor.adapter.PaiBanDialogAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws, so each binding can be cleared
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.tvName = null;
      target.tvNum = null;
    }
  }
}
