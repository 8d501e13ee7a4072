/*
 * Sets the five view fields of a HistroryBmiFragment from a view source and hands back an unbinder
 * that nulls them again. The unbinder is made before any lookup, then each field gets its view by
 * id through the finder, cast to the field's type. The returned unbinder holds the target until it
 * is unbound, which may happen only once.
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

public class HistroryBmiFragment$$ViewBinder<T extends HistroryBmiFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The finder throws if the id is absent or the view has another type, naming the field from
    // the quoted text.
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.ivNodata = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_nodata, "field 'ivNodata'"), R.id.iv_nodata, "field 'ivNodata'");
    target.tvNodata = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_nodata, "field 'tvNodata'"), com.dorratro.doctor.R.id.tv_nodata, "field 'tvNodata'");
    target.llNodata = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_nodata, "field 'llNodata'"), R.id.ll_nodata, "field 'llNodata'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HistroryBmiFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same five fields that bind filled, leaving the fragment with no view references.
     */
    protected void unbind(T target) {
      target.recyclerView = null;
      target.refreshLayout = null;
      target.ivNodata = null;
      target.tvNodata = null;
      target.llNodata = null;
    }
  }
}
