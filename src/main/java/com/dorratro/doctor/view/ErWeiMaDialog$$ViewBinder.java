/*
 * Binds ErWeiMaDialog to its layout: bind stores the three QR ImageViews in the dialog's fields,
 * then attaches a debouncing click listener to each of seven views, all forwarding to the dialog's
 * single onClick, which tells them apart by id. The InnerUnbinder keeps those seven views so
 * unbind can detach their listeners and null the three image fields, and it accepts one unbind
 * only.
 */
package com.dorratro.doctor.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class ErWeiMaDialog$$ViewBinder<T extends com.dorratro.doctor.view.ErWeiMaDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ErWeiMaDialog$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each findRequiredView stops binding with the quoted description if the id is absent from the
    // inflated dialog_erweima layout, so every id here has to exist in it.
    view = finder.findRequiredView(source, R.id.iv_wodeerweima, "field 'ivWodeerweima'");
    target.ivWodeerweima = finder.castView(view, R.id.iv_wodeerweima, "field 'ivWodeerweima'");
    view = finder.findRequiredView(source, R.id.iv_yihuappurl, "field 'ivYihuappurl'");
    target.ivYihuappurl = finder.castView(view, R.id.iv_yihuappurl, "field 'ivYihuappurl'");
    view = finder.findRequiredView(source, R.id.iv_huanzheappurl, "field 'ivHuanzheappurl'");
    target.ivHuanzheappurl = finder.castView(view, R.id.iv_huanzheappurl, "field 'ivHuanzheappurl'");
    // From here on the views have no dialog field; their only binding is the click, so the
    // unbinder's copy is the sole reference used to detach it later.
    view = finder.findRequiredView(source, R.id.btn_wodeerweima, "method 'onClick'");
    unbinder.btnWodeerweima = view;
    // Every listener calls the same target.onClick, so a new clickable view also needs a case for
    // its id in that method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_yihuappurl, "method 'onClick'");
    unbinder.btnYihuappurl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_huanzheduan, "method 'onClick'");
    unbinder.btnHuanzheduan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wodeerweima, "method 'onClick'");
    unbinder.llWodeerweima = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yihuappurl, "method 'onClick'");
    unbinder.llYihuappurl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_huanzheduan, "method 'onClick'");
    unbinder.llHuanzheduan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The close icon; onClick only dismisses the dialog for this id.
    view = finder.findRequiredView(source, R.id.iv_dialog_delete, "method 'onClick'");
    unbinder.ivDialogDelete = view;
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
  protected ErWeiMaDialog$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new ErWeiMaDialog$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dorratro.doctor.view.ErWeiMaDialog> implements Unbinder {
    private T target;

    View btnWodeerweima;

    View btnYihuappurl;

    View btnHuanzheduan;

    View llWodeerweima;

    View llYihuappurl;

    View llHuanzheduan;

    View ivDialogDelete;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Rejects a second unbind, because target is set to null once the first one finishes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.ivWodeerweima = null;
      target.ivYihuappurl = null;
      target.ivHuanzheappurl = null;

      // These seven views are exactly the ones given listeners in bind; the image views had no
      // listener and only need their fields cleared.
      btnWodeerweima.setOnClickListener(null);
      btnYihuappurl.setOnClickListener(null);
      btnHuanzheduan.setOnClickListener(null);
      llWodeerweima.setOnClickListener(null);
      llYihuappurl.setOnClickListener(null);
      llHuanzheduan.setOnClickListener(null);
      ivDialogDelete.setOnClickListener(null);
    }
  }
}
