/*
 * Exposes the single RecyclerView of layout_tab_background as rvTab. The inflate overloads add
 * DataBindingUtil.getDefaultComponent() where none is given and end in inflateInternal with
 * R.layout.layout_tab_background. The bind overloads attach to a view that has already been
 * inflated.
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

public abstract class LayoutTabBackgroundBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvTab;

  /**
   * LayoutTabBackgroundBindingImpl passes 0 for _localFieldCount and passes the RecyclerView held
   * in its slot 1.
   */
  protected LayoutTabBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvTab = rvTab;
  }

  @NonNull
  public static LayoutTabBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new tree joins root or only borrows its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTabBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTabBackgroundBinding>inflateInternal(inflater, R.layout.layout_tab_background, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTabBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTabBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the caller must add the returned root view to a container itself.
    return ViewDataBinding.<LayoutTabBackgroundBinding>inflateInternal(inflater, R.layout.layout_tab_background, null, false, component);
  }

  public static LayoutTabBackgroundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTabBackgroundBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects this layout's binding. The cast assumes the view was inflated from
    // layout_tab_background.
    return (LayoutTabBackgroundBinding)bind(component, view, R.layout.layout_tab_background);
  }
}
