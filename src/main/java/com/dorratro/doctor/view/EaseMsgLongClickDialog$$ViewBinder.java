/*
 * Binds EaseMsgLongClickDialog's single clickable ll_1 view to the dialog's onClick through a
 * debouncing listener, and returns an unbinder that only detaches that listener, since no dialog
 * fields are bound. Calling unbind a second time throws IllegalStateException.
 */
package com.dorratro.doctor.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class EaseMsgLongClickDialog$$ViewBinder<T extends com.dorratro.doctor.view.EaseMsgLongClickDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    EaseMsgLongClickDialog$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_1, "method 'onClick'");
    // Stored so unbind can remove the click listener from this exact view.
    unbinder.ll1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected EaseMsgLongClickDialog$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new EaseMsgLongClickDialog$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dorratro.doctor.view.EaseMsgLongClickDialog> implements Unbinder {
    private T target;

    View ll1;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target after the first unbind is what makes the null check above reject a repeat
      // call.
      this.target = null;
    }

    protected void unbind(T target) {
      ll1.setOnClickListener(null);
    }
  }
}
