/*
 * Exposes the single RecyclerView of activity_system_group as a public final field. Static
 * factories either inflate the layout or attach to a view that already holds it. Every factory
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.activity_system_group, and the
 * result is cast to this type.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dorratro.doctor.R;

/**
 * Binding for R.layout.activity_system_group: the views its screen uses.
 */
public abstract class ActivitySystemGroupBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvGroup;

  /**
   * Takes the RecyclerView already found by the subclass and stores it once; the field is final,
   * so it cannot be swapped later.
   */
  protected ActivitySystemGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvGroup = rvGroup;
  }

  @NonNull
  public static ActivitySystemGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component from DataBindingUtil. When attachToRoot is true, the inflated
    // tree is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySystemGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySystemGroupBinding>inflateInternal(inflater, R.layout.activity_system_group, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySystemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySystemGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySystemGroupBinding>inflateInternal(inflater, R.layout.activity_system_group, null, false, component);
  }

  public static ActivitySystemGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySystemGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view tree came from activity_system_group.
    return (ActivitySystemGroupBinding)bind(component, view, R.layout.activity_system_group);
  }
}
