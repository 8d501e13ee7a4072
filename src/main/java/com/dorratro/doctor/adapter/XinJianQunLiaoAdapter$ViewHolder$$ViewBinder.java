/*
 * Binds the three views of a XinJianQunLiaoAdapter.ViewHolder by id and returns an unbinder that
 * clears them again. Each field is found with findRequiredView and cast with castView, so a
 * missing id or a view of the wrong type fails during bind. The unbinder keeps the target until
 * its first unbind and throws on any later call.
 */
package com.dorratro.doctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CircleImageView;

public class XinJianQunLiaoAdapter$ViewHolder$$ViewBinder<T extends com.dorratro.doctor.adapter.XinJianQunLiaoAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_qunchengyuan_photo, "field 'ivQunchengyuanPhoto'");
    target.ivQunchengyuanPhoto = finder.castView(view, R.id.iv_qunchengyuan_photo, "field 'ivQunchengyuanPhoto'");
    view = finder.findRequiredView(source, R.id.iv_qunchengyuan_delete, "field 'ivQunchengyuanDelete'");
    target.ivQunchengyuanDelete = finder.castView(view, R.id.iv_qunchengyuan_delete, "field 'ivQunchengyuanDelete'");
    view = finder.findRequiredView(source, R.id.tv_qunchengyuan_name, "field 'tvQunchengyuanName'");
    target.tvQunchengyuanName = finder.castView(view, R.id.tv_qunchengyuan_name, "field 'tvQunchengyuanName'");
    return unbinder;
  }

  /**
   * Overridable factory for the unbinder, called before any field is assigned.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.dorratro.doctor.adapter.XinJianQunLiaoAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target after the fields are cleared releases it and makes any later unbind
      // call hit the already-cleared check.
      target = null;
    }

    protected void unbind(T target) {
      target.ivQunchengyuanPhoto = null;
      target.ivQunchengyuanDelete = null;
      target.tvQunchengyuanName = null;
    }
  }
}
