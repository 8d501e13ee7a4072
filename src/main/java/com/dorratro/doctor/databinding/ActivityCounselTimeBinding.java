/*
 * Exposes typed references to the start and end rows of the counsel time layout, their text views
 * and the title bar, with no bindable variables. Static factories either inflate
 * activity_counsel_time or attach to an existing view that shows it. Each factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, falling back to the default binding
 * component when none is given. Nothing in the binding writes text into tvStart or tvEnd; callers
 * must set it through these fields.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinozo.libcommon.view.TitlebarView;
import com.dorratro.doctor.R;

public abstract class ActivityCounselTimeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clEnd;

  @NonNull
  public final ConstraintLayout clStart;

  @NonNull
  public final TitlebarView titleView;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTip3;

  @NonNull
  public final View viewLine1;

  /**
   * Each reference is assigned once and never changed, so it always points into the hierarchy this
   * binding was created for.
   */
  protected ActivityCounselTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clEnd, ConstraintLayout clStart, TitlebarView titleView, TextView tvEnd,
      TextView tvStart, TextView tvTip2, TextView tvTip3, View viewLine1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEnd = clEnd;
    this.clStart = clStart;
    this.titleView = titleView;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
    this.viewLine1 = viewLine1;
  }

  @NonNull
  public static ActivityCounselTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes along the default component, which can be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityCounselTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for the inflated view's layout parameters.
    return ViewDataBinding.<ActivityCounselTimeBinding>inflateInternal(inflater, R.layout.activity_counsel_time, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCounselTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityCounselTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent container.
    return ViewDataBinding.<ActivityCounselTimeBinding>inflateInternal(inflater, R.layout.activity_counsel_time, null, false, component);
  }

  /**
   * Gives typed access to an already inflated activity_counsel_time view.
   */
  @NonNull
  public static ActivityCounselTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityCounselTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the ViewDataBinding returned by the base method to this type.
    return (ActivityCounselTimeBinding)bind(component, view, R.layout.activity_counsel_time);
  }
}
