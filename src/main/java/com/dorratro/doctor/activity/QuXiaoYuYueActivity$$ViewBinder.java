/*
 * Wires QuXiaoYuYueActivity's thirteen view fields to the layout through ButterKnife's Finder. It
 * also routes taps on three views (back, scan icon, search button) to the activity's single
 * onClick method. bind assigns fields and listeners in one pass and records the three clickable
 * views on the unbinder. unbind must detach their listeners, and the scan icon and search button
 * have no activity field to reach them through. The back view is resolved through the imported
 * common R class, the rest through com.dorratro.doctor.R.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalravo.imcommon.R;
import com.dorratro.doctor.view.MyListView;

public class QuXiaoYuYueActivity$$ViewBinder<T extends QuXiaoYuYueActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    QuXiaoYuYueActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The back view is looked up once and serves as both the field and the click source; the
    // description names both uses, so an error for a missing id mentions each.
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    // Stored on the unbinder so its listener can be removed later without going through the
    // activity's field.
    unbinder.backView = view;
    // The debouncing listener ignores a repeat tap that arrives before its re-enable post has run
    // on the main thread, so a fast double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.title, "field 'title'"), com.dorratro.doctor.R.id.title, "field 'title'");
    target.etContactSearch = (EditText) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.et_contact_search, "field 'etContactSearch'"), com.dorratro.doctor.R.id.et_contact_search, "field 'etContactSearch'");
    target.tvMmctongxingzheng = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_mmctongxingzheng, "field 'tvMmctongxingzheng'"), com.dorratro.doctor.R.id.tv_mmctongxingzheng, "field 'tvMmctongxingzheng'");
    target.tvShoujihaoma = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_shoujihaoma, "field 'tvShoujihaoma'"), com.dorratro.doctor.R.id.tv_shoujihaoma, "field 'tvShoujihaoma'");
    target.tvHuanzhexingming = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_huanzhexingming, "field 'tvHuanzhexingming'"), com.dorratro.doctor.R.id.tv_huanzhexingming, "field 'tvHuanzhexingming'");
    target.tvShebaokahao = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_shebaokahao, "field 'tvShebaokahao'"), com.dorratro.doctor.R.id.tv_shebaokahao, "field 'tvShebaokahao'");
    target.tvCitiaokahao = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_citiaokahao, "field 'tvCitiaokahao'"), com.dorratro.doctor.R.id.tv_citiaokahao, "field 'tvCitiaokahao'");
    target.tvChuzhenriqi = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_chuzhenriqi, "field 'tvChuzhenriqi'"), com.dorratro.doctor.R.id.tv_chuzhenriqi, "field 'tvChuzhenriqi'");
    target.tvZuihoufangshiriqi = (TextView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_zuihoufangshiriqi, "field 'tvZuihoufangshiriqi'"), com.dorratro.doctor.R.id.tv_zuihoufangshiriqi, "field 'tvZuihoufangshiriqi'");
    target.listView = (MyListView) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.listView, "field 'listView'"), com.dorratro.doctor.R.id.listView, "field 'listView'");
    target.llSearchResult = (LinearLayout) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_search_result, "field 'llSearchResult'"), com.dorratro.doctor.R.id.ll_search_result, "field 'llSearchResult'");
    target.llNodata = (LinearLayout) finder.castView((View) finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_nodata, "field 'llNodata'"), com.dorratro.doctor.R.id.ll_nodata, "field 'llNodata'");
    // For the scan icon only a click handler is bound; the activity keeps no field for it, so the
    // unbinder is the only holder of this view.
    view = (View) finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_saoyisao, "method 'onClick'");
    unbinder.ivSaoyisaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search button follows the same pattern, so all three listeners end in the same onClick.
    view = (View) finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_contact_search, "method 'onClick'");
    unbinder.tvContactSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected QuXiaoYuYueActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new QuXiaoYuYueActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  /**
   * Holds the activity plus the three click sources; unbind nulls every bound field and detaches
   * every listener, and may run only once.
   */
  protected static class InnerUnbinder<T extends QuXiaoYuYueActivity> implements Unbinder {
    private T target;

    View backView;

    View ivSaoyisaoView;

    View tvContactSearchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the "already unbound" flag. It is nulled only after unbind(target)
      // finishes, so a second call throws instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Each listener captures target, so detaching it stops the view from keeping the activity
      // reachable or calling onClick after unbind.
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
      target.listView = null;
      target.llSearchResult = null;
      target.llNodata = null;
      ivSaoyisaoView.setOnClickListener(null);
      tvContactSearchView.setOnClickListener(null);
    }
  }
}
