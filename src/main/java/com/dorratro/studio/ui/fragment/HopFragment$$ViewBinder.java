/*
 * ButterKnife-style binder for the fragment. It looks up the required recycler view and refresh
 * layout by id, casts them and stores them in the fragment's fields. The returned unbinder nulls
 * those fields, and a second unbind throws.
 */
package com.dorratro.studio.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HopFragment$$ViewBinder<T extends HopFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source view; the quoted field name is
    // only used in that error.
    view = finder.findRequiredView(source, R.id.hop_recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.hop_recycler_view, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.hop_smart_refresh_layout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.hop_smart_refresh_layout, "field 'smartRefreshLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HopFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so calling unbind again is treated as an
      // error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same two fields that bind assigned, so the fragment holds no view references after
     * unbinding.
     */
    protected void unbind(T target) {
      target.recycler_view = null;
      target.smartRefreshLayout = null;
    }
  }
}
