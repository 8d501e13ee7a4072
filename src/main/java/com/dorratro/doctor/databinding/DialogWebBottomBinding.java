/*
 * Gives typed access to the three named views of dialog_web_bottom: a LinearLayout, a RecyclerView
 * and a cancel TextView. Static inflate overloads create the tree with or without a parent and
 * component, and bind wraps a tree that already exists. The subclass constructor fills the fields
 * once, before any caller sees the object.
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

/**
 * Binding for R.layout.dialog_web_bottom: the views its screen uses.
 */
public abstract class DialogWebBottomBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvCancel;

  /**
   * The field order is llBg, rv, tvCancel, and the subclass passes its array slots 1, 2 and 3 in
   * that same order.
   */
  protected DialogWebBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBg,
      RecyclerView rv,
      TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBg = llBg;
    this.rv = rv;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static DialogWebBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component. A null root is allowed, and then attachToRoot has
    // nothing to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWebBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogWebBottomBinding>inflateInternal(inflater, R.layout.dialog_web_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWebBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWebBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogWebBottomBinding>inflateInternal(inflater, R.layout.dialog_web_bottom, null, false, component);
  }

  public static DialogWebBottomBinding bind(@NonNull View view) {
    // The view should be the root of a dialog_web_bottom tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWebBottomBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogWebBottomBinding)bind(component, view, R.layout.dialog_web_bottom);
  }
}
