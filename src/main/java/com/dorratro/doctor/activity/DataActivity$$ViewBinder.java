/*
 * Binds the five views DataActivity uses by finding each id in the given source, casting the view
 * to the field's type and storing it on the target. The returned unbinder holds the only reference
 * to the target and later clears those same fields. Binding must happen before DataActivity reads
 * any of these fields.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.tabs.TabLayout;
import com.dorratro.doctor.R;
import com.dorratro.doctor.view.TitlebarView;

public class DataActivity$$ViewBinder<T extends DataActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when an id is absent, so all five ids must exist in the inflated
    // layout. The description string is used only in that failure message.
    view = finder.findRequiredView(source, R.id.tbv_data, "field 'tbv_data'");
    target.tbv_data = finder.castView(view, R.id.tbv_data, "field 'tbv_data'");
    view = finder.findRequiredView(source, R.id.tl_title, "field 'tl_title'");
    target.tl_title = finder.castView(view, R.id.tl_title, "field 'tl_title'");
    view = finder.findRequiredView(source, R.id.vp_data, "field 'vp_data'");
    target.vp_data = finder.castView(view, R.id.vp_data, "field 'vp_data'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'll_loading'");
    target.ll_loading = finder.castView(view, R.id.ll_loading, "field 'll_loading'");
    view = finder.findRequiredView(source, R.id.iv_load, "field 'iv_load'");
    target.iv_load = finder.castView(view, R.id.iv_load, "field 'iv_load'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DataActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call throws here because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.tbv_data = null;
      target.tl_title = null;
      target.vp_data = null;
      target.ll_loading = null;
      target.iv_load = null;
    }
  }
}
