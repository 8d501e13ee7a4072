/*
 * Provides the binding type for activity_warning_add_and_change, which exposes no views as fields;
 * callers reach only the root through the ViewDataBinding base. The inflate overloads differ in
 * whether a parent and a component are supplied, and all of them reach inflateInternal with this
 * layout id. bind attaches to a tree that is already inflated.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dorratro.doctor.R;

/**
 * Binding for R.layout.activity_warning_add_and_change: the views its screen uses.
 */
public abstract class ActivityWarningAddAndChangeBinding extends ViewDataBinding {
  /**
   * There are no view fields, so the constructor only forwards the component, the root and the
   * watched-field count.
   */
  protected ActivityWarningAddAndChangeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityWarningAddAndChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWarningAddAndChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWarningAddAndChangeBinding>inflateInternal(inflater, R.layout.activity_warning_add_and_change, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWarningAddAndChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWarningAddAndChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root is created without parent layout
    // params.
    return ViewDataBinding.<ActivityWarningAddAndChangeBinding>inflateInternal(inflater, R.layout.activity_warning_add_and_change, null, false, component);
  }

  public static ActivityWarningAddAndChangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWarningAddAndChangeBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for an existing view. The cast expects the tree to come from this layout.
    return (ActivityWarningAddAndChangeBinding)bind(component, view, R.layout.activity_warning_add_and_change);
  }
}
