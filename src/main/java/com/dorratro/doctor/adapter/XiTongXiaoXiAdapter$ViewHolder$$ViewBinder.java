/*
 * Binds a XiTongXiaoXiAdapter.ViewHolder's four fields to views found by id under a source object,
 * and returns an unbinder that later nulls those same fields. The divider is assigned directly,
 * and the three text fields go through findRequiredView and then castView, so a layout that lacks
 * any of these ids fails during bind rather than leaving a null field. The unbinder keeps the
 * target until its first unbind, and a second unbind throws.
 */
package com.dorratro.doctor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class XiTongXiaoXiAdapter$ViewHolder$$ViewBinder<T extends com.dorratro.doctor.adapter.XiTongXiaoXiAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    view = finder.findRequiredView(source, R.id.tv_xitongtongzhi_tongzhibiaoti, "field 'tvXitongtongzhiTongzhibiaoti'");
    target.tvXitongtongzhiTongzhibiaoti = finder.castView(view, R.id.tv_xitongtongzhi_tongzhibiaoti, "field 'tvXitongtongzhiTongzhibiaoti'");
    view = finder.findRequiredView(source, R.id.tv_xitongtongzhi_shijian, "field 'tvXitongtongzhiShijian'");
    target.tvXitongtongzhiShijian = finder.castView(view, R.id.tv_xitongtongzhi_shijian, "field 'tvXitongtongzhiShijian'");
    view = finder.findRequiredView(source, R.id.tv_xitongtongzhi_neirong, "field 'tvXitongtongzhiNeirong'");
    target.tvXitongtongzhiNeirong = finder.castView(view, R.id.tv_xitongtongzhi_neirong, "field 'tvXitongtongzhiNeirong'");
    return unbinder;
  }

  /**
   * Hook for subclasses to supply their own InnerUnbinder; bind calls it before it assigns any
   * field.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.dorratro.doctor.adapter.XiTongXiaoXiAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target shows that unbind has already run, so a repeated call throws instead of
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.divider = null;
      target.tvXitongtongzhiTongzhibiaoti = null;
      target.tvXitongtongzhiShijian = null;
      target.tvXitongtongzhiNeirong = null;
    }
  }
}
