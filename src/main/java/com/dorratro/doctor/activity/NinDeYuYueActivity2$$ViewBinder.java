/*
 * Connects an NinDeYuYueActivity2 instance to its inflated views. bind looks up each required view
 * by id through the Finder, casts it and stores it in the target's field. Five of those views also
 * get a debouncing click listener that forwards to target.onClick. Those listener views are kept
 * in the InnerUnbinder that bind returns, and its unbind later detaches the listeners and nulls
 * the target's view fields. The unbinder works only once, because it drops its target reference
 * after the first call.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;

public class NinDeYuYueActivity2$$ViewBinder<T extends NinDeYuYueActivity2> implements ViewBinder<T> {
  /**
   * The shared view variable is reused, so each listener-bearing view is found, cast, recorded in
   * the unbinder and given its listener before view is reassigned. The description string is what
   * the Finder reports to name the field or method if an id cannot be found in source.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // R here is the imported com.jalravo.imcommon.R, so back and ll_nodata resolve from that
    // resource class, while every other id names com.dorratro.doctor.R explicitly.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    // DebouncingOnClickListener routes clicks into doClick. Each listener in this method forwards
    // to the same target.onClick, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are cast straight from findRequiredView into the field's
    // declared type, here TextView.
    target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    target.tvMmctongxingzheng = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_mmctongxingzheng, "field 'tvMmctongxingzheng'"), com.dorratro.doctor.R.id.tv_mmctongxingzheng, "field 'tvMmctongxingzheng'");
    target.tvShoujihaoma = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_shoujihaoma, "field 'tvShoujihaoma'"), com.dorratro.doctor.R.id.tv_shoujihaoma, "field 'tvShoujihaoma'");
    target.tvHuanzhexingming = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_huanzhexingming, "field 'tvHuanzhexingming'"), com.dorratro.doctor.R.id.tv_huanzhexingming, "field 'tvHuanzhexingming'");
    target.tvShebaokahao = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_shebaokahao, "field 'tvShebaokahao'"), com.dorratro.doctor.R.id.tv_shebaokahao, "field 'tvShebaokahao'");
    target.tvCitiaokahao = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_citiaokahao, "field 'tvCitiaokahao'"), com.dorratro.doctor.R.id.tv_citiaokahao, "field 'tvCitiaokahao'");
    target.tvChuzhenriqi = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_chuzhenriqi, "field 'tvChuzhenriqi'"), com.dorratro.doctor.R.id.tv_chuzhenriqi, "field 'tvChuzhenriqi'");
    target.tvZuihoufangshiriqi = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_zuihoufangshiriqi, "field 'tvZuihoufangshiriqi'"), com.dorratro.doctor.R.id.tv_zuihoufangshiriqi, "field 'tvZuihoufangshiriqi'");
    target.tvYuyueyisheng = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_yuyueyisheng, "field 'tvYuyueyisheng'"), com.dorratro.doctor.R.id.tv_yuyueyisheng, "field 'tvYuyueyisheng'");
    target.tvYuyueriqi = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_yuyueriqi, "field 'tvYuyueriqi'"), com.dorratro.doctor.R.id.tv_yuyueriqi, "field 'tvYuyueriqi'");
    target.tvYuyueshiduan = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_yuyueshiduan, "field 'tvYuyueshiduan'"), com.dorratro.doctor.R.id.tv_yuyueshiduan, "field 'tvYuyueshiduan'");
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_lijiyuyue, "field 'btnLijiyuyue' and method 'onClick'");
    target.btnLijiyuyue = finder.castView(view, com.dorratro.doctor.R.id.btn_lijiyuyue, "field 'btnLijiyuyue'");
    unbinder.btnLijiyuyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSearchResult = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_search_result, "field 'llSearchResult'"), com.dorratro.doctor.R.id.ll_search_result, "field 'llSearchResult'");
    target.llNodata = finder.castView(finder.findRequiredView(source, R.id.ll_nodata, "field 'llNodata'"), R.id.ll_nodata, "field 'llNodata'");
    // The three row layouts have a click handler but no field on the target, so only the unbinder
    // holds them for removing the listener later.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_yuyueyisheng, "method 'onClick'");
    unbinder.llYuyueyishengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_yuyueriqi, "method 'onClick'");
    unbinder.llYuyueriqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_yuyueshiduan, "method 'onClick'");
    unbinder.llYuyueshiduanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Hook that lets a subclass supply its own InnerUnbinder; bind records the listener views in
   * whatever this returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and every view that got a listener in bind, so unbind can undo exactly those
   * registrations.
   */
  protected static class InnerUnbinder<T extends NinDeYuYueActivity2> implements Unbinder {
    private T target;

    View backView;

    View btnLijiyuyueView;

    View llYuyueyishengView;

    View llYuyueriqiView;

    View llYuyueshiduanView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The null target acts as a guard: a second call throws IllegalStateException instead of
     * touching the views again.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target only after the protected unbind finishes is what makes any later call hit
      // the guard above.
      target = null;
    }

    /**
     * The five views that got listeners have them set to null, and every bound field of the target
     * is set to null. The three row layouts have no field, so they only lose their listener.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.tvMmctongxingzheng = null;
      target.tvShoujihaoma = null;
      target.tvHuanzhexingming = null;
      target.tvShebaokahao = null;
      target.tvCitiaokahao = null;
      target.tvChuzhenriqi = null;
      target.tvZuihoufangshiriqi = null;
      target.tvYuyueyisheng = null;
      target.tvYuyueriqi = null;
      target.tvYuyueshiduan = null;
      btnLijiyuyueView.setOnClickListener(null);
      target.btnLijiyuyue = null;
      target.llSearchResult = null;
      target.llNodata = null;
      llYuyueyishengView.setOnClickListener(null);
      llYuyueriqiView.setOnClickListener(null);
      llYuyueshiduanView.setOnClickListener(null);
    }
  }
}
