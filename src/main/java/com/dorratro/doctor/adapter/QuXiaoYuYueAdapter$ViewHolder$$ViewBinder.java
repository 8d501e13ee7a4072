/*
 * Binds the four views of a QuXiaoYuYueAdapter row holder: three TextViews and the Button. bind
 * finds each required view by id in the source and casts it into the matching holder field; the
 * returned InnerUnbinder keeps the holder and, on unbind, nulls all four fields.
 */
package com.dorratro.doctor.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class QuXiaoYuYueAdapter$ViewHolder$$ViewBinder<T extends com.dorratro.doctor.adapter.QuXiaoYuYueAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Lookups run in field order, so the first id missing from the layout throws and stops
    // binding, leaving the later fields unset.
    view = finder.findRequiredView(source, R.id.tv_yisheng, "field 'tvYisheng'");
    target.tvYisheng = finder.castView(view, R.id.tv_yisheng, "field 'tvYisheng'");

    view = finder.findRequiredView(source, R.id.tv_juese, "field 'tvJuese'");
    target.tvJuese = finder.castView(view, R.id.tv_juese, "field 'tvJuese'");

    view = finder.findRequiredView(source, R.id.tv_riqi, "field 'tvRiqi'");
    target.tvRiqi = finder.castView(view, R.id.tv_riqi, "field 'tvRiqi'");

    view = finder.findRequiredView(source, R.id.btn_quxiaoyuyue, "field 'btnQuxiaoyuyue'");
    target.btnQuxiaoyuyue = finder.castView(view, R.id.btn_quxiaoyuyue, "field 'btnQuxiaoyuyue'");

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dorratro.doctor.adapter.QuXiaoYuYueAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing the target after unbinding makes a repeated unbind throw instead of nulling the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.tvYisheng = null;
      target.tvJuese = null;
      target.tvRiqi = null;
      target.btnQuxiaoyuyue = null;
    }
  }
}
