/*
 * Supplies the binding type for fragment_ihec, which names no views, so callers reach the layout
 * only through the root held by ViewDataBinding. The inflate overloads create the tree, and the
 * bind overloads wrap an existing one. All of them use R.layout.fragment_ihec, with the default
 * component unless one is given.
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
 * Binding for R.layout.fragment_ihec: the views its screen uses.
 */
public abstract class FragmentIhecBinding extends ViewDataBinding {
  /**
   * Only forwards its arguments, since there are no view fields to set.
   */
  protected FragmentIhecBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentIhecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIhecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentIhecBinding>inflateInternal(inflater, R.layout.fragment_ihec, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIhecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIhecBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Creates the tree with no parent, so it has no parent layout params yet.
    return ViewDataBinding.<FragmentIhecBinding>inflateInternal(inflater, R.layout.fragment_ihec, null, false, component);
  }

  public static FragmentIhecBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIhecBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast to this type, which expects the view to come from
    // fragment_ihec.
    return (FragmentIhecBinding)bind(component, view, R.layout.fragment_ihec);
  }
}
