/*
 * Wires SafeActivity's view fields to views found by id in the given source and sends clicks on
 * three of them to the activity's onClick. bind looks up each view with findRequiredView, casts it
 * into the target field, and keeps each clickable view in an InnerUnbinder so its listener can be
 * removed later. The returned InnerUnbinder is meant to be unbound once: unbind clears the
 * listeners and nulls every field bound here, and a second call throws.
 */
package com.dorratro.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorratro.doctor.R;

/**
 * T is bounded by SafeActivity so its fields and onClick are reachable on the activity or any
 * subclass of it.
 */
public class SafeActivity$$ViewBinder<T extends SafeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored in it as soon
    // as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // One lookup serves both the field and the click handler, so its description names both;
    // findRequiredView reports that text if the id is absent from the source.
    view = finder.findRequiredView(source, R.id.ll_safe_change_password, "field 'llSafeChangePassword' and method 'onClick'");
    target.llSafeChangePassword = finder.castView(view, R.id.ll_safe_change_password, "field 'llSafeChangePassword'");
    unbinder.changePasswordView = view;
    // Each click that DebouncingOnClickListener passes on reaches doClick, which hands the clicked
    // view to SafeActivity.onClick so it can switch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tv_setting'");
    target.tv_setting = finder.castView(view, R.id.tv_setting, "field 'tv_setting'");
    view = finder.findRequiredView(source, R.id.ll_result, "field 'llResult'");
    target.llResult = finder.castView(view, R.id.ll_result, "field 'llResult'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = finder.castView(view, R.id.divider, "field 'divider'");
    view = finder.findRequiredView(source, R.id.ll_safe_gesture, "field 'llSafeGesture' and method 'onClick'");
    target.llSafeGesture = finder.castView(view, R.id.ll_safe_gesture, "field 'llSafeGesture'");
    unbinder.gestureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SafeActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so unbind can detach this view's click listener; the matching target field is
     * nulled separately.
     */
    View changePasswordView;

    View backView;

    View gestureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target marks an unbinder that has already run, so a second unbind fails at once
      // instead of touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) returns, so if that call throws, a retry still sees the
      // target.
      this.target = null;
    }

    protected void unbind(T target) {
      target.title = null;
      changePasswordView.setOnClickListener(null);
      target.llSafeChangePassword = null;
      target.tv_desc = null;
      target.tv_setting = null;
      target.llResult = null;
      backView.setOnClickListener(null);
      target.back = null;
      target.right = null;
      target.next = null;
      target.divider = null;
      gestureView.setOnClickListener(null);
      target.llSafeGesture = null;
    }
  }
}
