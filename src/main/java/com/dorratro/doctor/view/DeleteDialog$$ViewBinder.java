/*
 * Connects DeleteDialog to its inflated layout: bind stores the title, content and delete views in
 * the dialog's fields, and wires the delete and cancel buttons to the dialog's onClick through
 * debouncing listeners. The returned InnerUnbinder keeps both clickable views so unbind can detach
 * their listeners and null the dialog fields, and it can be unbound only once.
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

public class DeleteDialog$$ViewBinder<T extends com.dorratro.doctor.view.DeleteDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    DeleteDialog$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description goes into the error ButterKnife reports when the id is absent from
    // the layout, so binding fails here rather than at a later field access.
    view = finder.findRequiredView(source, R.id.tv_delete_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_delete_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_delete_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_delete_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.btn_delete_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = finder.castView(view, R.id.btn_delete_delete, "field 'btnDelete'");
    // Kept on the unbinder as well as in target.btnDelete because unbind nulls the dialog field
    // first and still needs this view to clear its listener.
    unbinder.btnDeleteDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Cancel has no field on the dialog; its only binding is the click, so the unbinder holds the
    // sole reference used to detach it.
    view = finder.findRequiredView(source, R.id.btn_delete_cancel, "method 'onClick'");
    unbinder.btnDeleteCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an InnerUnbinder subclass that clears further
   * bindings.
   */
  protected DeleteDialog$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new DeleteDialog$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dorratro.doctor.view.DeleteDialog> implements Unbinder {
    private T target;

    View btnDeleteDelete;

    View btnDeleteCancel;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A repeat call throws because target is set to null at the end of the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.tvTitle = null;
      target.tvContent = null;
      target.btnDelete = null;

      btnDeleteDelete.setOnClickListener(null);
      btnDeleteCancel.setOnClickListener(null);
    }
  }
}
