/*
 * Binds the four row views of the survey list holder: bind looks up each required view by id,
 * casts it to the field's type and assigns it, then returns an unbinder that holds the holder. The
 * unbinder's unbind nulls all four fields and clears its target, so a second call throws
 * IllegalStateException.
 */
package com.dorratro.doctor.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class WenJuanDiaoChaAdapter$ViewHolder$$ViewBinder<T extends WenJuanDiaoChaAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // tvDivider is bound to the tv_lastposition_invisible id. The field and id names differ, so go
    // by the id when changing the layout.
    view = finder.findRequiredView(source, R.id.tv_lastposition_invisible, "field 'tvDivider'");
    target.tvDivider = finder.castView(view, R.id.tv_lastposition_invisible, "field 'tvDivider'");
    // tvContent's id comes from the imcommon library's R class, not the app's own R.
    view = finder.findRequiredView(source, com.jalravo.imcommon.R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, com.jalravo.imcommon.R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_riqi, "field 'tvRiqi'");
    target.tvRiqi = finder.castView(view, R.id.tv_riqi, "field 'tvRiqi'");
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'llBg'");
    target.llBg = finder.castView(view, R.id.ll_bg, "field 'llBg'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply a different InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends WenJuanDiaoChaAdapter.ViewHolder> implements Unbinder {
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

    protected void unbind(T target) {
      target.tvDivider = null;
      target.tvContent = null;
      target.tvRiqi = null;
      target.llBg = null;
    }
  }
}
