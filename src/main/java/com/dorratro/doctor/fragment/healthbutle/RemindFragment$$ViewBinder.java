/*
 * Binds RemindFragment's layout into the fragment: each required view is looked up by id in
 * source, cast, and stored in a field of target. Nine clickable views also get a debounced
 * listener that forwards to target.onClick. Those clickable views are recorded in an
 * InnerUnbinder, which bind returns; its unbind nulls the fragment's view fields and removes the
 * listeners. bind must run before the fragment touches any of these fields. The returned unbinder
 * works once, because a second unbind throws.
 */
package com.dorratro.doctor.fragment.healthbutle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.LineChart;
import com.dorratro.doctor.R;

public class RemindFragment$$ViewBinder<T extends RemindFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be recorded on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused by every block that needs one View both as a field and as a listener owner, so it is
    // reassigned before each such block.
    View view;
    target.tvLine1 = finder.castView(finder.findRequiredView(source, R.id.tv_line1, "field 'tvLine1'"), R.id.tv_line1, "field 'tvLine1'");
    target.llLine1 = finder.castView(finder.findRequiredView(source, R.id.ll_line1, "field 'llLine1'"), R.id.ll_line1, "field 'llLine1'");
    target.tvLine2 = finder.castView(finder.findRequiredView(source, R.id.tv_line2, "field 'tvLine2'"), R.id.tv_line2, "field 'tvLine2'");
    target.llLine2 = finder.castView(finder.findRequiredView(source, R.id.ll_line2, "field 'llLine2'"), R.id.ll_line2, "field 'llLine2'");
    // Held in the local view because the same View is cast into the field and then given a
    // listener below.
    view = finder.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1' and method 'onClick'");
    target.tvTitle1 = finder.castView(view, R.id.tv_title1, "field 'tvTitle1'");
    unbinder.tvTitle1View = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a double tap on a tab reaches
    // onClick once. All these listeners call the same target.onClick, which tells the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2' and method 'onClick'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    unbinder.tvTitle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title3, "field 'tvTitle3' and method 'onClick'");
    target.tvTitle3 = finder.castView(view, R.id.tv_title3, "field 'tvTitle3'");
    unbinder.tvTitle3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title4, "field 'tvTitle4' and method 'onClick'");
    target.tvTitle4 = finder.castView(view, R.id.tv_title4, "field 'tvTitle4'");
    unbinder.tvTitle4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The chart gets no listener, so it is only held on the target and never stored in the
    // unbinder.
    target.lineChart = finder.castView(finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'"), R.id.lineChart, "field 'lineChart'");
    target.tvJinri = finder.castView(finder.findRequiredView(source, R.id.tv_jinri, "field 'tvJinri'"), R.id.tv_jinri, "field 'tvJinri'");
    view = finder.findRequiredView(source, R.id.tv_riqi, "field 'tvRiqi' and method 'onClick'");
    target.tvRiqi = finder.castView(view, R.id.tv_riqi, "field 'tvRiqi'");
    unbinder.tvRiqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvShousuoya = finder.castView(finder.findRequiredView(source, R.id.tv_shousuoya, "field 'tvShousuoya'"), R.id.tv_shousuoya, "field 'tvShousuoya'");
    target.tvShuzhangya = finder.castView(finder.findRequiredView(source, R.id.tv_shuzhangya, "field 'tvShuzhangya'"), R.id.tv_shuzhangya, "field 'tvShuzhangya'");
    target.tvXuetang = finder.castView(finder.findRequiredView(source, R.id.tv_xuetang, "field 'tvXuetang'"), R.id.tv_xuetang, "field 'tvXuetang'");
    target.tvShengao = finder.castView(finder.findRequiredView(source, R.id.tv_shengao, "field 'tvShengao'"), R.id.tv_shengao, "field 'tvShengao'");
    target.tvTizhong = finder.castView(finder.findRequiredView(source, R.id.tv_tizhong, "field 'tvTizhong'"), R.id.tv_tizhong, "field 'tvTizhong'");
    target.tvBushu = finder.castView(finder.findRequiredView(source, R.id.tv_bushu, "field 'tvBushu'"), R.id.tv_bushu, "field 'tvBushu'");
    target.tvXuetangStatus = finder.castView(finder.findRequiredView(source, R.id.tv_xuetang_status, "field 'tvXuetangStatus'"), R.id.tv_xuetang_status, "field 'tvXuetangStatus'");
    // These four rows have no field on the fragment. The unbinder field is the only reference
    // kept, and it is needed later to detach the listener.
    view = finder.findRequiredView(source, R.id.ll_jiating_xueya, "method 'onClick'");
    unbinder.llJiatingXueyaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_jiating_xuetang, "method 'onClick'");
    unbinder.llJiatingXuetangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_jiating_shengaotizhong, "method 'onClick'");
    unbinder.llJiatingShengaotizhongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_jiating_bushu, "method 'onClick'");
    unbinder.llJiatingBushuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Returned so the caller can undo every binding above through unbind().
    return unbinder;
  }

  /**
   * Hook for a subclass of this binder to return its own InnerUnbinder subclass, for example one
   * whose unbind(T) clears more state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target plus each view that received a listener. Views that only fill a field need no
   * entry here, because nulling the field is enough to release them.
   */
  protected static class InnerUnbinder<T extends RemindFragment> implements Unbinder {
    /**
     * Set to null once unbinding is done, which is how a repeated unbind is detected.
     */
    private T target;

    View tvTitle1View;

    View tvTitle2View;

    View tvTitle3View;

    View tvTitle4View;

    View tvRiqiView;

    View llJiatingXueyaView;

    View llJiatingXuetangView;

    View llJiatingShengaotizhongView;

    View llJiatingBushuView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Guard against a second call: after the first call target is null, and this throws
     * IllegalStateException.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable step that does the clearing. Listeners are removed through the stored views
     * rather than the target's fields, since the four row views have no target field.
     */
    protected void unbind(T target) {
      target.tvLine1 = null;
      target.llLine1 = null;
      target.tvLine2 = null;
      target.llLine2 = null;
      tvTitle1View.setOnClickListener(null);
      target.tvTitle1 = null;
      tvTitle2View.setOnClickListener(null);
      target.tvTitle2 = null;
      tvTitle3View.setOnClickListener(null);
      target.tvTitle3 = null;
      tvTitle4View.setOnClickListener(null);
      target.tvTitle4 = null;
      target.lineChart = null;
      target.tvJinri = null;
      tvRiqiView.setOnClickListener(null);
      target.tvRiqi = null;
      target.tvShousuoya = null;
      target.tvShuzhangya = null;
      target.tvXuetang = null;
      target.tvShengao = null;
      target.tvTizhong = null;
      target.tvBushu = null;
      target.tvXuetangStatus = null;
      llJiatingXueyaView.setOnClickListener(null);
      llJiatingXuetangView.setOnClickListener(null);
      llJiatingShengaotizhongView.setOnClickListener(null);
      llJiatingBushuView.setOnClickListener(null);
    }
  }
}
