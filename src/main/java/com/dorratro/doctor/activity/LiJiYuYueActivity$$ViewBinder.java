/*
 * Connects LiJiYuYueActivity's view fields and click handling to its inflated layout, and undoes
 * that later. bind looks up each required view through the Finder and casts it into the matching
 * activity field. For each clickable view it installs a listener that forwards to the activity's
 * single onClick. It also records those clickable views in an InnerUnbinder, which it returns.
 * unbind on that object later clears the listeners and nulls the activity fields, must follow
 * bind, and may run only once.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class LiJiYuYueActivity$$ViewBinder<T extends LiJiYuYueActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as soon as it
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The back id comes from com.jalravo.imcommon's R class, not the app's own R. The description
    // text names the field and the method, and ButterKnife uses it in the error it raises when the
    // view is absent from the layout.
    view = finder.findRequiredView(source, com.jalravo.imcommon.R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, com.jalravo.imcommon.R.id.back, "field 'back'");
    unbinder.backView = view;
    // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the first
    // has been handled, so a double tap does not run onClick twice. The click reaches the activity
    // as the clicked view, and onClick tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are bound straight into fields, with no listener and no entry in the
    // unbinder, because unbinding only has to null them.
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.etContactSearch = finder.castView(finder.findRequiredView(source, R.id.et_contact_search, "field 'etContactSearch'"), R.id.et_contact_search, "field 'etContactSearch'");
    target.tvMmctongxingzheng = finder.castView(finder.findRequiredView(source, R.id.tv_mmctongxingzheng, "field 'tvMmctongxingzheng'"), R.id.tv_mmctongxingzheng, "field 'tvMmctongxingzheng'");
    target.tvShoujihaoma = finder.castView(finder.findRequiredView(source, R.id.tv_shoujihaoma, "field 'tvShoujihaoma'"), R.id.tv_shoujihaoma, "field 'tvShoujihaoma'");
    target.tvHuanzhexingming = finder.castView(finder.findRequiredView(source, R.id.tv_huanzhexingming, "field 'tvHuanzhexingming'"), R.id.tv_huanzhexingming, "field 'tvHuanzhexingming'");
    target.tvShebaokahao = finder.castView(finder.findRequiredView(source, R.id.tv_shebaokahao, "field 'tvShebaokahao'"), R.id.tv_shebaokahao, "field 'tvShebaokahao'");
    target.tvCitiaokahao = finder.castView(finder.findRequiredView(source, R.id.tv_citiaokahao, "field 'tvCitiaokahao'"), R.id.tv_citiaokahao, "field 'tvCitiaokahao'");
    target.tvChuzhenriqi = finder.castView(finder.findRequiredView(source, R.id.tv_chuzhenriqi, "field 'tvChuzhenriqi'"), R.id.tv_chuzhenriqi, "field 'tvChuzhenriqi'");
    target.tvZuihoufangshiriqi = finder.castView(finder.findRequiredView(source, R.id.tv_zuihoufangshiriqi, "field 'tvZuihoufangshiriqi'"), R.id.tv_zuihoufangshiriqi, "field 'tvZuihoufangshiriqi'");
    target.tvYuyueyisheng = finder.castView(finder.findRequiredView(source, R.id.tv_yuyueyisheng, "field 'tvYuyueyisheng'"), R.id.tv_yuyueyisheng, "field 'tvYuyueyisheng'");
    target.tvYuyueriqi = finder.castView(finder.findRequiredView(source, R.id.tv_yuyueriqi, "field 'tvYuyueriqi'"), R.id.tv_yuyueriqi, "field 'tvYuyueriqi'");
    target.tvYuyueshiduan = finder.castView(finder.findRequiredView(source, R.id.tv_yuyueshiduan, "field 'tvYuyueshiduan'"), R.id.tv_yuyueshiduan, "field 'tvYuyueshiduan'");
    // The button is bound both as a field and as a click source, so it appears in the activity and
    // in the unbinder.
    view = finder.findRequiredView(source, R.id.btn_lijiyuyue, "field 'btnLijiyuyue' and method 'onClick'");
    target.btnLijiyuyue = finder.castView(view, R.id.btn_lijiyuyue, "field 'btnLijiyuyue'");
    unbinder.btnLijiyuyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSearchResult = finder.castView(finder.findRequiredView(source, R.id.ll_search_result, "field 'llSearchResult'"), R.id.ll_search_result, "field 'llSearchResult'");
    target.llNodata = finder.castView(finder.findRequiredView(source, R.id.ll_nodata, "field 'llNodata'"), R.id.ll_nodata, "field 'llNodata'");
    // This view and the four after it carry only a click handler. They have no activity field, so
    // the unbinder is the only place that keeps them.
    view = finder.findRequiredView(source, R.id.iv_saoyisao, "method 'onClick'");
    unbinder.ivSaoyisaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact_search, "method 'onClick'");
    unbinder.tvContactSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yuyueyisheng, "method 'onClick'");
    unbinder.llYuyueyishengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yuyueriqi, "method 'onClick'");
    unbinder.llYuyueriqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yuyueshiduan, "method 'onClick'");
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
   * A protected factory, so a subclass of this binder can return its own unbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity and the seven views that received listeners, so that unbind can
   * detach those listeners.
   */
  protected static class InnerUnbinder<T extends LiJiYuYueActivity> implements Unbinder {
    /**
     * Set to null by the first unbind, and that null is how a second call is detected.
     */
    private T target;

    View backView;

    View btnLijiyuyueView;

    View ivSaoyisaoView;

    View tvContactSearchView;

    View llYuyueyishengView;

    View llYuyueriqiView;

    View llYuyueshiduanView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // All bindings are cleared before target is dropped, because the protected unbind works
      // through the target it is passed.
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Each listener captures target, so the listeners are removed as well as the fields nulled.
      // Otherwise the views would keep the activity reachable.
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      target.etContactSearch = null;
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
      ivSaoyisaoView.setOnClickListener(null);
      tvContactSearchView.setOnClickListener(null);
      llYuyueyishengView.setOnClickListener(null);
      llYuyueriqiView.setOnClickListener(null);
      llYuyueshiduanView.setOnClickListener(null);
    }
  }
}
