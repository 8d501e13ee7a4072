/*
 * Declares the remark screen's binding type, with one non-null final field for each identified
 * view in activity_remark. The Impl subclass fills the fields through the protected constructor
 * from mapped view slots. Callers obtain an instance through the static inflate or bind methods,
 * which route to ViewDataBinding.inflateInternal or bind with the fixed activity_remark resource.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.TitlebarView;

public abstract class ActivityRemarkBinding extends ViewDataBinding {
  /**
   * A CommonShapeButton from this app's own view package, which a plain Button type couldn't
   * reference.
   */
  @NonNull
  public final CommonShapeButton csbAddRemark;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llTip1;

  @NonNull
  public final RecyclerView rvRemark;

  @NonNull
  public final TitlebarView titleView;

  /**
   * Stores the five views in parameter order. The Impl must pass them in this order: button, empty
   * view, tip view, list, title bar.
   */
  protected ActivityRemarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonShapeButton csbAddRemark, LinearLayout llEmpty, LinearLayout llTip1,
      RecyclerView rvRemark, TitlebarView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.csbAddRemark = csbAddRemark;
    this.llEmpty = llEmpty;
    this.llTip1 = llTip1;
    this.rvRemark = rvRemark;
    this.titleView = titleView;
  }

  @NonNull
  public static ActivityRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and forwards to the component-taking overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed, so every overload inflates activity_remark, whatever the
    // caller passes as root.
    return ViewDataBinding.<ActivityRemarkBinding>inflateInternal(inflater, R.layout.activity_remark, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRemarkBinding>inflateInternal(inflater, R.layout.activity_remark, null, false, component);
  }

  public static ActivityRemarkBinding bind(@NonNull View view) {
    // Binds to a view inflated elsewhere; the view must be the root of activity_remark.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRemarkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general ViewDataBinding returned by bind to this type.
    return (ActivityRemarkBinding)bind(component, view, R.layout.activity_remark);
  }
}
