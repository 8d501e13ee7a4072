/*
 * Declares the binding contract for the item_group_service_time layout. It holds the three
 * TextViews (name, status and time) and the bindable GroupServiceTime. Its static inflate and bind
 * methods create or attach the concrete binding through ViewDataBinding and DataBindingUtil,
 * always using the layout id R.layout.item_group_service_time. A subclass supplies setGroup and
 * fills the views from the group.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.group.GroupServiceTime;

public abstract class ItemGroupServiceTimeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  /**
   * getGroup returns this field directly; it is null until a group has been stored.
   */
  @Bindable
  protected GroupServiceTime mGroup;

  protected ItemGroupServiceTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName, TextView tvStatus, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  public abstract void setGroup(@Nullable GroupServiceTime group);

  @Nullable
  public GroupServiceTime getGroup() {
    return mGroup;
  }

  /**
   * Each non-deprecated overload fills in DataBindingUtil's default component and delegates to its
   * deprecated twin. attachToRoot decides whether the inflated view is added to root.
   */
  @NonNull
  public static ItemGroupServiceTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupServiceTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGroupServiceTimeBinding>inflateInternal(inflater, R.layout.item_group_service_time, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, passing a null root and false to inflateInternal.
   */
  @NonNull
  public static ItemGroupServiceTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupServiceTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGroupServiceTimeBinding>inflateInternal(inflater, R.layout.item_group_service_time, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_group_service_time instead of inflating a new one.
   */
  public static ItemGroupServiceTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupServiceTimeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGroupServiceTimeBinding)bind(component, view, R.layout.item_group_service_time);
  }
}
