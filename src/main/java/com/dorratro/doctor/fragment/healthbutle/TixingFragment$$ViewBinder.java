/*
 * Binds the fragment's list view and its mTv_no_mmc text view from the given source by resource
 * ID, then returns an unbinder that later clears both fields, so the fields hold views only
 * between bind and unbind.
 */
package com.dorratro.doctor.fragment.healthbutle;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class TixingFragment$$ViewBinder<T extends TixingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, naming the field, when the ID is absent from the source, so a
    // layout lacking either ID fails at bind time.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tv_no_mmc, "field 'mTv_no_mmc'");
    target.mTv_no_mmc = finder.castView(view, R.id.tv_no_mmc, "field 'mTv_no_mmc'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TixingFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Unbinding works once: target is nulled after the first call, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.listview = null;
      target.mTv_no_mmc = null;
    }
  }
}
