/*
 * Binds the five view fields of HistroryWheezeFragment to views found by id in a given source, and
 * returns an unbinder that nulls them again. bind does a required lookup, a cast to each field's
 * type and an assignment. The unbinder from createUnbinder keeps the fragment until unbind clears
 * the same fields.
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

public class HistroryWheezeFragment$$ViewBinder<T extends HistroryWheezeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.ivNodata = finder.castView((View) finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata'"), R.id.iv_nodata, "field 'ivNodata'");
    // This id is taken from the com.dorratro.doctor R class, while the other four come from
    // imcommon.
    target.tvNodata = finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_nodata, "field 'tvNodata'"), com.dorratro.doctor.R.id.tv_nodata, "field 'tvNodata'");
    target.llNodata = finder.castView((View) finder.findRequiredView(source, R.id.ll_nodata, "field 'llNodata'"), R.id.ll_nodata, "field 'llNodata'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HistroryWheezeFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first unbind makes any repeat call throw here.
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
