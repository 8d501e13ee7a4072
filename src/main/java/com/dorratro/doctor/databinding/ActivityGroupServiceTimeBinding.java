/*
 * Exposes four views of the activity_group_service_time layout as final fields set once in the
 * constructor: a LinearLayout, a RecyclerView, a TitlebarView and a TextView. The static inflate
 * and bind factories go through ViewDataBinding with this layout and either the default or a
 * supplied binding component. No bindable variables are declared.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.TitlebarView;

public abstract class ActivityGroupServiceTimeBinding extends ViewDataBinding {
  @NonNull
  
  public final LinearLayout llRight;

  @NonNull
  
  public final RecyclerView rv;

  @NonNull
  
  public final TitlebarView tbv;

  @NonNull
  
  public final TextView tvRight;

  /**
   * After super stores the component, the root and the observed-field count, the views are
   * assigned in parameter order to the fields of the same names.
   */
  protected ActivityGroupServiceTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llRight, RecyclerView rv, TitlebarView tbv,
      TextView tvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llRight = llRight;
    this.rv = rv;
    this.tbv = tbv;
    this.tvRight = tvRight;
  }

  /**
   * Looks up the default component, then follows the four-argument overload.
   */
  @NonNull
  public static ActivityGroupServiceTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates through ViewDataBinding.inflateInternal. Root supplies layout parameters, and it
   * receives the views only when attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static ActivityGroupServiceTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupServiceTimeBinding>inflateInternal(inflater, R.layout.activity_group_service_time, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated root view is detached.
   */
  @NonNull
  public static ActivityGroupServiceTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupServiceTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupServiceTimeBinding>inflateInternal(inflater, R.layout.activity_group_service_time, null, false, component);
  }

  public static ActivityGroupServiceTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated activity_group_service_time layout; the resolved
   * binding is cast to this type.
   */
  @Deprecated
  public static ActivityGroupServiceTimeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityGroupServiceTimeBinding)bind(component, view, R.layout.activity_group_service_time);
  }
}
