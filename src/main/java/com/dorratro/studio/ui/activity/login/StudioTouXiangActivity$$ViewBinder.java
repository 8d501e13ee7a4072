/*
 * Binds the avatar activity's views by resource id when bind is called. Each required view is
 * looked up, cast into the activity's field where there is one, and given a debouncing click
 * listener that forwards to the activity's onClick. The returned InnerUnbinder keeps the clickable
 * views so that unbind can later detach their listeners and null the activity's fields.
 */
package com.dorratro.studio.ui.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.R;

public class StudioTouXiangActivity$$ViewBinder<T extends StudioTouXiangActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is only used in the error raised when the view is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The view is kept on the unbinder as well as the field, so unbind can clear its listener
    // independently of the target.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title gets no click listener, so no view reference is kept for it.
    target.title = finder.castView(finder.findRequiredView(source, com.hjq.shape.R.id.title, "field 'title'"), com.hjq.shape.R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.hjq.shape.R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, com.hjq.shape.R.id.right, "field 'right'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.civ_touxiang, "field 'civTouxiang' and method 'onClick'");
    target.civTouxiang = finder.castView(view, com.dorratro.doctor.R.id.civ_touxiang, "field 'civTouxiang'");
    unbinder.civTouxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This button is bound for its click only; the activity has no field for it.
    view = finder.findRequiredView(source, com.dorratro.doctor.R.id.btn_modify, "method 'onClick'");
    unbinder.btnModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus the four clickable views; the target becomes null once bindings are
   * cleared.
   */
  protected static class InnerUnbinder<T extends StudioTouXiangActivity> implements Unbinder {
    private T target;

    View backView;

    View rightView;

    View civTouxiangView;

    View btnModifyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails instead of touching nulled
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Reverses bind in the same order: each listener is removed and each bound field is set to
     * null.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.title = null;
      rightView.setOnClickListener(null);
      target.right = null;
      civTouxiangView.setOnClickListener(null);
      target.civTouxiang = null;
      btnModifyView.setOnClickListener(null);
    }
  }
}
