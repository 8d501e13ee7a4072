/*
 * Binds the five view fields of HistroryMovementiFragment to views found by id in a given source,
 * and returns an unbinder that clears them again. bind looks up each view as required, casts it to
 * the field's type and assigns it. createUnbinder supplies the object handed back to the caller,
 * which nulls the same five fields when unbind is called. One unbind is allowed per bind.
 */
package com.dorratro.studio.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalravo.imcommon.R;

public class HistroryMovementiFragment$$ViewBinder<T extends HistroryMovementiFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.ivNodata = finder.castView((View) finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata'"), R.id.iv_nodata, "field 'ivNodata'");
    // Unlike the other four lookups, this id comes from the com.dorratro.doctor R class rather
    // than the imcommon one.
    target.tvNodata = finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_nodata, "field 'tvNodata'"), com.dorratro.doctor.R.id.tv_nodata, "field 'tvNodata'");
    target.llNodata = finder.castView((View) finder.findRequiredView(source, R.id.ll_nodata, "field 'llNodata'"), R.id.ll_nodata, "field 'llNodata'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HistroryMovementiFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same object throws, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.refreshLayout = null;
      target.ivNodata = null;
      target.tvNodata = null;
      target.llNodata = null;
    }
  }
}
