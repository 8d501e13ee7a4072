/*
 * Wires the add-label screen's views into the target activity: it looks up the text field, the
 * close icon and the release button by id, casts each to its field type and assigns it, and gives
 * the two clickable views debounced listeners that forward to target.onClick. The returned
 * InnerUnbinder keeps those two views so it can later detach their listeners and null every bound
 * field, and it may be used only once.
 */
package com.dorratro.studio.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeButton;

public class AddLabelActivity$$ViewBinder<T extends AddLabelActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.tv_qx, "field 'tvQx' and method 'onClick'");
    target.tvQx = finder.castView(view, R.id.tv_qx, "field 'tvQx'");
    // Kept in the unbinder so unbind can clear this view's listener through its own reference,
    // separate from the target field it also nulls.
    unbinder.tvQxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.csb_release, "field 'csbRelease' and method 'onClick'");
    target.csbRelease = finder.castView(view, R.id.csb_release, "field 'csbRelease'");
    unbinder.csbReleaseView = view;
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

  protected static class InnerUnbinder<T extends AddLabelActivity> implements Unbinder {
    private T target;

    View tvQxView;

    View csbReleaseView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so unbinding is one-shot.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.editText = null;
      tvQxView.setOnClickListener(null);
      target.tvQx = null;
      csbReleaseView.setOnClickListener(null);
      target.csbRelease = null;
    }
  }
}
