/*
 * Binds the activity's view fields by looking up each view by id in the source and casting it to
 * the field's type. It wires the tv_gy and tv_sf views to forward debounced clicks to the target's
 * onClick. It returns an InnerUnbinder that keeps those two views, so that unbind can detach their
 * listeners and null every bound field. Unbinding works once; a second call throws.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.CommonTabLayout;
import com.jalravo.imcommon.R;
import com.dorratro.doctor.view.CircleImageView;
import com.dorratro.doctor.view.TitlebarView;

public class NewHuanZheDangAnActivity$$ViewBinder<T extends NewHuanZheDangAnActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the clickable views can be stored on it as soon
    // as they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with a message naming the field when the id is absent from the
    // source; castView then casts the found view to the field's declared type.
    target.tbv_hz = finder.castView(finder.findRequiredView(source, R.id.tbv_hz, "field 'tbv_hz'"), R.id.tbv_hz, "field 'tbv_hz'");
    target.iv_photo = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_photo, "field 'iv_photo'"), com.dorratro.doctor.R.id.iv_photo, "field 'iv_photo'");
    target.tv_name = finder.castView(finder.findRequiredView(source, com.tencent.cloud.tuikit.roomkit.R.id.tv_name, "field 'tv_name'"), com.tencent.cloud.tuikit.roomkit.R.id.tv_name, "field 'tv_name'");
    target.iv_vip = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_vip, "field 'iv_vip'"), com.dorratro.doctor.R.id.iv_vip, "field 'iv_vip'");
    target.iv_zi = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_zi, "field 'iv_zi'"), com.dorratro.doctor.R.id.iv_zi, "field 'iv_zi'");
    target.tv_mai = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_mai, "field 'tv_mai'"), com.dorratro.doctor.R.id.tv_mai, "field 'tv_mai'");
    target.tv_num = finder.castView(finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'"), R.id.tv_num, "field 'tv_num'");
    target.tv_other = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_other, "field 'tv_other'"), com.dorratro.doctor.R.id.tv_other, "field 'tv_other'");
    // The view is found once and reused for the field, the unbinder and the listener; the
    // description names both the field and the method, so a failed lookup reports both.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_gy, "field 'tv_gy' and method 'onClick'");
    target.tv_gy = finder.castView(view, com.dorratro.doctor.R.id.tv_gy, "field 'tv_gy'");
    unbinder.tvGyView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before it calls doClick, so a
    // double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_sf, "field 'tv_sf' and method 'onClick'");
    target.tv_sf = finder.castView(view, com.dorratro.doctor.R.id.tv_sf, "field 'tv_sf'");
    unbinder.tvSfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tab_hz = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tab_hz, "field 'tab_hz'"), com.dorratro.doctor.R.id.tab_hz, "field 'tab_hz'");
    target.rl_header_middle = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.rl_header_middle, "field 'rl_header_middle'"), com.dorratro.doctor.R.id.rl_header_middle, "field 'rl_header_middle'");
    return unbinder;
  }

  /**
   * This is a protected factory so that a subclass binder can supply its own unbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NewHuanZheDangAnActivity> implements Unbinder {
    /**
     * This is nulled after the first unbind and doubles as the "already unbound" flag.
     */
    private T target;

    /**
     * The clicked views are kept here, not read back from the target, so their listeners can still
     * be removed when fields are nulled.
     */
    View tvGyView;

    View tvSfView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws rather than silently running again against a cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears all twelve fields that bind sets. Each click listener is removed before its field is
     * nulled, so the views no longer hold a reference back to the target.
     */
    protected void unbind(T target) {
      target.tbv_hz = null;
      target.iv_photo = null;
      target.tv_name = null;
      target.iv_vip = null;
      target.iv_zi = null;
      target.tv_mai = null;
      target.tv_num = null;
      target.tv_other = null;
      tvGyView.setOnClickListener(null);
      target.tv_gy = null;
      tvSfView.setOnClickListener(null);
      target.tv_sf = null;
      target.tab_hz = null;
      target.rl_header_middle = null;
    }
  }
}
