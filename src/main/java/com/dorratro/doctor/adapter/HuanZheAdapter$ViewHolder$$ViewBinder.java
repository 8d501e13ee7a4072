/*
 * Binds the nine widget fields of a HuanZheAdapter row holder to views found in a row layout, and
 * supplies an unbinder that later clears them. bind looks up each view by resource id in the
 * source, casts it to the field's type and stores it on the holder. It then returns the
 * InnerUnbinder made for that holder. Each unbinder can run unbind only once, because it drops its
 * holder reference after the first call.
 */
package com.dorratro.doctor.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.qcloud.tuikit.tuigroup.R;
import com.dorratro.doctor.view.CircleImageView;

public class HuanZheAdapter$ViewHolder$$ViewBinder<T extends HuanZheAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is missing from the source, so a row layout without any
    // of these ids cannot be bound. The quoted field name is used in that error message.
    target.tvSex = finder.castView(finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'"), R.id.tv_sex, "field 'tvSex'");
    target.tvAge = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_age, "field 'tvAge'"), com.dorratro.doctor.R.id.tv_age, "field 'tvAge'");
    target.tvFangci = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_fangci, "field 'tvFangci'"), com.dorratro.doctor.R.id.tv_fangci, "field 'tvFangci'");
    target.ivPhoto = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.iv_photo, "field 'ivPhoto'"), com.dorratro.doctor.R.id.iv_photo, "field 'ivPhoto'");
    target.tvName = finder.castView(finder.findRequiredView(source, com.tencent.cloud.tuikit.roomkit.R.id.tv_name, "field 'tvName'"), com.tencent.cloud.tuikit.roomkit.R.id.tv_name, "field 'tvName'");
    target.tvTel = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_tel, "field 'tvTel'"), com.dorratro.doctor.R.id.tv_tel, "field 'tvTel'");
    target.tvYuyueyisheng = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_yuyueyisheng, "field 'tvYuyueyisheng'"), com.dorratro.doctor.R.id.tv_yuyueyisheng, "field 'tvYuyueyisheng'");
    target.tvRiqi = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.tv_riqi, "field 'tvRiqi'"), com.dorratro.doctor.R.id.tv_riqi, "field 'tvRiqi'");
    target.llYuyueshijianBg = finder.castView(finder.findRequiredView(source, com.dorratro.doctor.R.id.ll_yuyueshijian_bg, "field 'llYuyueshijianBg'"), com.dorratro.doctor.R.id.ll_yuyueshijian_bg, "field 'llYuyueshijianBg'");
    return unbinder;
  }

  /**
   * Kept as a separate protected step so a subclass can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends HuanZheAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call finds target already null and throws instead of quietly doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set, so the holder no longer references the row's views.
     */
    protected void unbind(T target) {
      target.tvSex = null;
      target.tvAge = null;
      target.tvFangci = null;
      target.ivPhoto = null;
      target.tvName = null;
      target.tvTel = null;
      target.tvYuyueyisheng = null;
      target.tvRiqi = null;
      target.llYuyueshijianBg = null;
    }
  }
}
