/*
 * Connects a CommonDialog to its inflated layout. bind looks up four required views by id, stores
 * them in the dialog's package-private fields, and sends clicks on both buttons through a
 * debouncing listener to the dialog's onClick. The returned unbinder keeps the two button views so
 * that unbind can detach their listeners and null every field. unbind works once; a second call
 * throws.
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

public class CommonDialog$$ViewBinder<T extends CommonDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // If the id is missing from the layout, findRequiredView throws, and the quoted description
    // appears in its message.
    view = finder.findRequiredView(source, R.id.tv_common_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_common_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.btn_common_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = finder.castView(view, R.id.btn_common_left, "field 'btnLeft'");
    // Held on the unbinder so unbind can clear this button's listener without going through the
    // dialog's field.
    unbinder.btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_common_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = finder.castView(view, R.id.btn_common_right, "field 'btnRight'");
    unbinder.btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_content2, "field 'tvContent2'");
    target.tvContent2 = finder.castView(view, R.id.tv_common_content2, "field 'tvContent2'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Its lifetime ends at unbind; after that, target is null.
   */
  protected static class InnerUnbinder<T extends CommonDialog> implements Unbinder {
    private T target;

    View btnLeftView;

    View btnRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so any repeat call fails here instead of touching
      // views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvContent = null;
      btnLeftView.setOnClickListener(null);
      target.btnLeft = null;
      btnRightView.setOnClickListener(null);
      target.btnRight = null;
      target.tvContent2 = null;
    }
  }
}
