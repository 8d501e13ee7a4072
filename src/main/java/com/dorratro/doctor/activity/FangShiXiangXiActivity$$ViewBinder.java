/*
 * Binds FangShiXiangXiActivity's back button, two divider texts and view pager into its fields,
 * and sends clicks on back and the two title rows to its onClick. The title rows get listeners but
 * no fields, so their views are kept only in InnerUnbinder. The returned unbinder clears those
 * listeners and fields once, and calling it again throws.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;
import com.dorratro.doctor.view.NoScrollViewPager;

public class FangShiXiangXiActivity$$ViewBinder<T extends FangShiXiangXiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The back id comes from the imported shared R, while the divider ids are qualified with the
    // app's R. The description appears only in the error raised when the lookup fails.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    // Debouncing drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle1Divider = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_title1_divider, "field 'tvTitle1Divider'"), com.dorratro.doctor.R.id.tv_title1_divider, "field 'tvTitle1Divider'");
    target.tvTitle2Divider = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_title2_divider, "field 'tvTitle2Divider'"), com.dorratro.doctor.R.id.tv_title2_divider, "field 'tvTitle2Divider'");
    // The viewpager id also comes from the shared R. castView checks that the view matches the
    // NoScrollViewPager field type.
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'");
    // The description names only the method because no field receives this view. The unbinder
    // keeps the view so it can detach the listener.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_title1, "method 'onClick'");
    unbinder.llTitle1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_title2, "method 'onClick'");
    unbinder.llTitle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Factory hook, so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FangShiXiangXiActivity> implements Unbinder {
    private T target;

    View backView;

    View llTitle1View;

    View llTitle2View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeat call throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The title rows only have their listeners removed, since they were never stored in fields.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.tvTitle1Divider = null;
      target.tvTitle2Divider = null;
      target.mViewPager = null;
      llTitle1View.setOnClickListener(null);
      llTitle2View.setOnClickListener(null);
    }
  }
}
