/*
 * Binds the big-QR-code screen: it fills the image and caption fields and routes clicks on the
 * background layout to the activity's onClick. The returned InnerUnbinder clears those fields and
 * the listener, and a second unbind call throws.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class BigErWeiMaActivity$$ViewBinder<T extends BigErWeiMaActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.ivErweima = finder.castView(finder.findRequiredView(source, R.id.iv_erweima, "field 'ivErweima'"), R.id.iv_erweima, "field 'ivErweima'");
    target.tvErweima = finder.castView(finder.findRequiredView(source, R.id.tv_erweima, "field 'tvErweima'"), R.id.tv_erweima, "field 'tvErweima'");
    View view;
    // The background layout is bound only for clicks and has no field, so the unbinder keeps the
    // only reference needed to detach its listener.
    view = finder.findRequiredView(source, R.id.ll_erweima_bg, "method 'onClick'");
    unbinder.llErweimaBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is protected, so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BigErWeiMaActivity> implements Unbinder {
    private T target;

    View llErweimaBgView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so a repeated call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls both view fields and removes the background click listener.
     */
    protected void unbind(T target) {
      target.ivErweima = null;
      target.tvErweima = null;
      llErweimaBgView.setOnClickListener(null);
    }
  }
}
