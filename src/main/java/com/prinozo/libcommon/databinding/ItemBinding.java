/*
 * Abstract data-binding class for the item layout, with two bindable variables, data and itemP,
 * both typed as Class. Subclasses implement the setters, and the getters return the stored fields.
 * The static inflate and bind helpers create or attach an instance for R.layout.item, using
 * DataBindingUtil's default component unless one is passed in.
 */
package com.prinozo.libcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinozo.libcommon.R;

public abstract class ItemBinding extends ViewDataBinding {
  @Bindable
  protected Class mData;

  @Bindable
  protected Class mItemP;

  /**
   * The last argument is the number of observable local fields the base class tracks for change
   * callbacks.
   */
  protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable Class data);

  @Nullable
  public Class getData() {
    return mData;
  }

  public abstract void setItemP(@Nullable Class itemP);

  @Nullable
  public Class getItemP() {
    return mItemP;
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemBinding>inflateInternal(inflater, R.layout.item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view is inflated with no parent and not attached, so the caller must add the root view
    // itself.
    return ViewDataBinding.<ItemBinding>inflateInternal(inflater, R.layout.item, null, false, component);
  }

  public static ItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBinding bind(@NonNull View view, @Nullable Object component) {
    // This wraps a view that is already inflated, and the view is expected to come from
    // R.layout.item.
    return (ItemBinding)bind(component, view, R.layout.item);
  }
}
