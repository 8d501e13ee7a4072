/*
 * Wires the popup's text label and two record rows to its fields, and sends taps on either row to
 * the popup's single onClick. bind looks up each view by id in the source and casts it into the
 * target's field. It keeps the two row views in the returned unbinder so their click listeners can
 * be detached later. unbind clears those listeners and nulls every bound field, and it may run
 * only once, because the target reference is dropped after the first call.
 */
package com.dorratro.doctor.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

public class PlayRecordPopupWindow$$ViewBinder<T extends PlayRecordPopupWindow> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvRecord = finder.castView(finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'"), R.id.tv_record, "field 'tvRecord'");
    View view;
    // The description string is what the finder reports if this id is missing from the inflated
    // layout; it names both the field and the click method that depend on it.
    view = finder.findRequiredView(source, R.id.ll_record_bofangzhong, "field 'llRecordBofangzhong' and method 'onClick'");
    target.llRecordBofangzhong = finder.castView(view, R.id.ll_record_bofangzhong, "field 'llRecordBofangzhong'");
    unbinder.bofangzhongView = view;
    // Both rows share the target's onClick, which tells them apart by view id; the debouncing
    // listener drops taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
         target.onClick(p0); 
      }
    });
    view = finder.findRequiredView(source, R.id.ll_record_zanting, "field 'llRecordZanting' and method 'onClick'");
    target.llRecordZanting = finder.castView(view, R.id.ll_record_zanting, "field 'llRecordZanting'");
    unbinder.zantingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
         target.onClick(p0); 
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the row views themselves, not only the target, so their listeners can still be removed
   * after the target's fields are nulled.
   */
  protected static class InnerUnbinder<T extends PlayRecordPopupWindow> implements Unbinder {
    private T target;

    View bofangzhongView;

    View zantingView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so callers must unbind at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same fields that bind set, in the same order, and detaches each click listener so
     * the views no longer reference the target.
     */
    protected void unbind(T target) {
      target.tvRecord = null;

      bofangzhongView.setOnClickListener(null);
      target.llRecordBofangzhong = null;

      zantingView.setOnClickListener(null);
      target.llRecordZanting = null;
    }
  }
}
