/*
 * Holds the manage template layout's RecyclerView and add TextView as public final fields, with
 * static factories that inflate R.layout.activity_manage_template or wrap an inflated view. The
 * overloads that are not deprecated add DataBindingUtil's default component and call the
 * deprecated ones, which hand the work to ViewDataBinding. The subclass constructor supplies both
 * views in the order declared here.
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
import androidx.recyclerview.widget.RecyclerView;
import com.dorratro.doctor.R;

/**
 * Binding for R.layout.activity_manage_template: the views its screen uses.
 */
public abstract class ActivityManageTemplateBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvCommonLanguage;

  @NonNull
  public final TextView tvAdd;

  /**
   * Stores the views the subclass found by id; _localFieldCount goes to ViewDataBinding as the
   * number of observable fields to track.
   */
  protected ActivityManageTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvCommonLanguage,
      TextView tvAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCommonLanguage = rvCommonLanguage;
    this.tvAdd = tvAdd;
  }

  @NonNull
  public static ActivityManageTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityManageTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityManageTemplateBinding>inflateInternal(inflater, R.layout.activity_manage_template, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityManageTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityManageTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityManageTemplateBinding>inflateInternal(inflater, R.layout.activity_manage_template, null, false, component);
  }

  public static ActivityManageTemplateBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; the default component is the one
    // DataBindingUtil holds.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityManageTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityManageTemplateBinding)bind(component, view, R.layout.activity_manage_template);
  }
}
