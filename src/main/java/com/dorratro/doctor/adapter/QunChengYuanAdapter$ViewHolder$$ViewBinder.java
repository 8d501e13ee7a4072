/*
 * Binds the three views of a QunChengYuanAdapter row holder: the member photo, the delete icon and
 * the name. bind finds each by id in the source and casts it into the holder field, with the photo
 * cast to CircleImageView. The returned InnerUnbinder nulls all three fields, and it can do so
 * only once.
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

public class QunChengYuanAdapter$ViewHolder$$ViewBinder<T extends com.dorratro.doctor.adapter.QunChengYuanAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so a row layout missing any of these ids throws here rather than
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_qunchengyuan_photo, "field 'ivQunchengyuanPhoto'");
    target.ivQunchengyuanPhoto = finder.castView(view, R.id.iv_qunchengyuan_photo, "field 'ivQunchengyuanPhoto'");

    view = finder.findRequiredView(source, R.id.iv_qunchengyuan_delete, "field 'ivQunchengyuanDelete'");
    target.ivQunchengyuanDelete = finder.castView(view, R.id.iv_qunchengyuan_delete, "field 'ivQunchengyuanDelete'");

    view = finder.findRequiredView(source, R.id.tv_qunchengyuan_name, "field 'tvQunchengyuanName'");
    target.tvQunchengyuanName = finder.castView(view, R.id.tv_qunchengyuan_name, "field 'tvQunchengyuanName'");

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dorratro.doctor.adapter.QunChengYuanAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a binding that was already cleared, so a second unbind call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.ivQunchengyuanPhoto = null;
      target.ivQunchengyuanDelete = null;
      target.tvQunchengyuanName = null;
    }
  }
}
