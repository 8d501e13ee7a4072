/*
 * Connects a CommonQueDingDialog to its layout. bind finds the required message text view and
 * right button, stores them in the dialog's fields, and routes debounced clicks on the button to
 * the dialog's onClick. The unbinder keeps the button view so it can remove that listener and null
 * both fields, and it allows only one unbind.
 */
package com.dorratro.doctor.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class CommonQueDingDialog$$ViewBinder<T extends CommonQueDingDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_common_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_common_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.btn_common_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btn_common_right, "field 'btnRight'");
    // Kept so unbind can clear the listener without reading the dialog's field.
    unbinder.btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CommonQueDingDialog> implements Unbinder {
    private T target;

    View btnRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvContent = null;
      btnRightView.setOnClickListener(null);
      target.btnRight = null;
    }
  }
}
