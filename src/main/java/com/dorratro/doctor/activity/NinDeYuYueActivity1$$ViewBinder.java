/*
 * Wires the activity's views and click handlers after its layout is set, and undoes that wiring
 * later. bind looks up each required view in source, casts it into the matching field of target,
 * and routes clicks on back and btn_next to target.onClick. It returns an InnerUnbinder that keeps
 * the two clickable views. That unbinder's unbind detaches their listeners and nulls every bound
 * field. unbind may be called once; a second call throws.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;
import com.dorratro.doctor.view.MyListView;

public class NinDeYuYueActivity1$$ViewBinder<T extends NinDeYuYueActivity1> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored on it as soon
    // as it is found; btn_next has no field on target, so the unbinder is the only place that
    // keeps it.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The back id is taken from com.jalravo.imcommon.R, while every other id uses
    // com.dorratro.doctor.R. Both must resolve to the id used in activity_nindeyuyue1.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap on back reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredView throws, naming the quoted field, if the id is absent from the layout, and
    // castView fails if the view's type does not match the field; every view bound here is
    // therefore mandatory in the layout.
    target.title = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    target.tvMmctongxingzheng = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_mmctongxingzheng, "field 'tvMmctongxingzheng'"), com.dorratro.doctor.R.id.tv_mmctongxingzheng, "field 'tvMmctongxingzheng'");
    target.tvShoujihaoma = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_shoujihaoma, "field 'tvShoujihaoma'"), com.dorratro.doctor.R.id.tv_shoujihaoma, "field 'tvShoujihaoma'");
    target.tvHuanzhexingming = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_huanzhexingming, "field 'tvHuanzhexingming'"), com.dorratro.doctor.R.id.tv_huanzhexingming, "field 'tvHuanzhexingming'");
    target.tvShebaokahao = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_shebaokahao, "field 'tvShebaokahao'"), com.dorratro.doctor.R.id.tv_shebaokahao, "field 'tvShebaokahao'");
    target.tvCitiaokahao = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_citiaokahao, "field 'tvCitiaokahao'"), com.dorratro.doctor.R.id.tv_citiaokahao, "field 'tvCitiaokahao'");
    target.tvChuzhenriqi = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_chuzhenriqi, "field 'tvChuzhenriqi'"), com.dorratro.doctor.R.id.tv_chuzhenriqi, "field 'tvChuzhenriqi'");
    target.tvZuihoufangshiriqi = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_zuihoufangshiriqi, "field 'tvZuihoufangshiriqi'"), com.dorratro.doctor.R.id.tv_zuihoufangshiriqi, "field 'tvZuihoufangshiriqi'");
    target.listView = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.listView, "field 'listView'"), com.dorratro.doctor.R.id.listView, "field 'listView'");
    target.llSearchResult = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_search_result, "field 'llSearchResult'"), com.dorratro.doctor.R.id.ll_search_result, "field 'llSearchResult'");
    target.llNodata = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_nodata, "field 'llNodata'"), com.dorratro.doctor.R.id.ll_nodata, "field 'llNodata'");
    // Only a click handler is bound for btn_next, so the description mentions the method alone.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_next, "method 'onClick'");
    unbinder.btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass of this binder can supply its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the views that got listeners until unbind clears them.
   */
  protected static class InnerUnbinder<T extends NinDeYuYueActivity1> implements Unbinder {
    private T target;

    View backView;

    View btnNextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call fails here instead of touching
      // fields a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removing the listeners matters because each anonymous listener captures target, and the
     * views would otherwise keep the activity reachable.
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
      target.listView = null;
      target.llSearchResult = null;
      target.llNodata = null;
      btnNextView.setOnClickListener(null);
    }
  }
}
