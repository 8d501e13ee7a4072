/*
 * Holds the two views of the join-success layout and provides factories that inflate that layout
 * or bind an existing tree. Component-free overloads pass DataBindingUtil's default component to
 * the deprecated overloads. Those call ViewDataBinding.inflateInternal, or the base bind, with
 * R.layout.activity_project_join_success, and the constructor stores the located views once.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dorratro.doctor.R;
import com.prinozo.libcommon.view.TitlebarView;

/**
 * Binding for R.layout.activity_project_join_success: the views its screen uses.
 */
public abstract class ActivityProjectJoinSuccessBinding extends ViewDataBinding {
  @NonNull
  public final TitlebarView titleView;

  @NonNull
  public final TextView tvCancel;

  /**
   * The views must arrive already cast to these types. The local field count goes straight to the
   * base class.
   */
  protected ActivityProjectJoinSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitlebarView titleView,
      TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static ActivityProjectJoinSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root with attachToRoot false gives the top view root's layout parameters without attaching
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProjectJoinSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityProjectJoinSuccessBinding>inflateInternal(inflater, R.layout.activity_project_join_success, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProjectJoinSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProjectJoinSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the result is a detached tree whose root layout attributes are not
    // resolved against a container.
    return ViewDataBinding.<ActivityProjectJoinSuccessBinding>inflateInternal(inflater, R.layout.activity_project_join_success, null, false, component);
  }

  public static ActivityProjectJoinSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProjectJoinSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an inflated activity_project_join_success tree.
    return (ActivityProjectJoinSuccessBinding)bind(component, view, R.layout.activity_project_join_success);
  }
}
