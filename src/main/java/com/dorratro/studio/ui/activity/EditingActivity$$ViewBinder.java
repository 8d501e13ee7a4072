/*
 * Binds five views of EditingActivity by resource id and clears them again on unbind. bind looks
 * up each required view in source, casts it to the field's type, assigns it to target, and returns
 * an InnerUnbinder that holds target until unbind nulls every field.
 */
package com.dorratro.studio.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeButton;

public class EditingActivity$$ViewBinder<T extends EditingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // findRequiredView fails when the id is absent from source; the quoted field name is used in
    // that error.
    view = finder.findRequiredView(source, R.id.tv_qx, "field 'tvQx'");
    target.tvQx = finder.castView(view, R.id.tv_qx, "field 'tvQx'");
    view = finder.findRequiredView(source, R.id.csb_release, "field 'csbRelease'");
    target.csbRelease = finder.castView(view, R.id.csb_release, "field 'csbRelease'");
    view = finder.findRequiredView(source, R.id.rv_1, "field 'rv1'");
    target.rv1 = finder.castView(view, R.id.rv_1, "field 'rv1'");
    // The ids for iv and llNodata come from the library R class, matching the @BindView ids in
    // EditingActivity.
    view = finder.findRequiredView(source, com.tencent.qcloud.tim.uikit.R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, com.tencent.qcloud.tim.uikit.R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, com.tencent.qcloud.tim.uikit.R.id.ll_nodata, "field 'llNodata'");
    target.llNodata = finder.castView(view, com.tencent.qcloud.tim.uikit.R.id.ll_nodata, "field 'llNodata'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EditingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws here instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvQx = null;
      target.csbRelease = null;
      target.rv1 = null;
      target.iv = null;
      target.llNodata = null;
    }
  }
}
