/*
 * Declares the weekly-run screen's binding type with three non-null final fields: a back
 * ImageView, a title TextView and a WebView. The Impl fills them through the protected
 * constructor. The static inflate and bind overloads either add the default component or take an
 * explicit one. All of them reach ViewDataBinding with the fixed activity_run_weekly resource.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;

public abstract class ActivityRunWeeklyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView title;

  /**
   * A WebView field, so page loading and its settings are left to the caller; the binding itself
   * sets nothing on it.
   */
  @NonNull
  public final WebView wvRun;

  /**
   * Stores the views in the order back, title, wvRun, which the Impl's casts have to follow.
   */
  protected ActivityRunWeeklyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, TextView title, WebView wvRun) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.title = title;
    this.wvRun = wvRun;
  }

  @NonNull
  public static ActivityRunWeeklyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRunWeeklyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always inflates activity_run_weekly; attachToRoot decides whether the result is added to
    // root.
    return ViewDataBinding.<ActivityRunWeeklyBinding>inflateInternal(inflater, R.layout.activity_run_weekly, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRunWeeklyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRunWeeklyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach mean the caller must add the view itself.
    return ViewDataBinding.<ActivityRunWeeklyBinding>inflateInternal(inflater, R.layout.activity_run_weekly, null, false, component);
  }

  public static ActivityRunWeeklyBinding bind(@NonNull View view) {
    // The view must be the root of activity_run_weekly for the library to match this binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRunWeeklyBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general ViewDataBinding result to this type.
    return (ActivityRunWeeklyBinding)bind(component, view, R.layout.activity_run_weekly);
  }
}
