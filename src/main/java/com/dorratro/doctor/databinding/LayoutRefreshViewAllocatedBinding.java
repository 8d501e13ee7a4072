/*
 * Gives typed access to the six id-bearing views of layout_refresh_view_allocated and offers the
 * static ways to obtain an instance. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id. Both bind overloads end in the base bind
 * lookup with the same id, so the concrete instance comes from the data-binding runtime rather
 * than from a constructor call. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The fields are final and set once in the constructor, so
 * they point at the same views for the binding's whole life.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.studio.ui.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.layout_refresh_view_allocated: the views its screen uses.
 */
public abstract class LayoutRefreshViewAllocatedBinding extends ViewDataBinding {
  @NonNull
  public final CommonShapeButton csbAdd;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvAll;

  /**
   * csbAdd comes last in this parameter list though it is declared first among the fields, so a
   * subclass must pass the six views in exactly this parameter order.
   */
  protected LayoutRefreshViewAllocatedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyView emptyView,
      ImageView ivAll,
      RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout,
      TextView tvAll,
      CommonShapeButton csbAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.ivAll = ivAll;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvAll = tvAll;
    this.csbAdd = csbAdd;
  }

  @NonNull
  public static LayoutRefreshViewAllocatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRefreshViewAllocatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is also added to root; with false, root is only
    // used to resolve the root view's layout attributes.
    return ViewDataBinding.<LayoutRefreshViewAllocatedBinding>inflateInternal(inflater, R.layout.layout_refresh_view_allocated, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRefreshViewAllocatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRefreshViewAllocatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root view's layout_ attributes are not resolved against one, and
    // the caller must add the returned view to a parent itself.
    return ViewDataBinding.<LayoutRefreshViewAllocatedBinding>inflateInternal(inflater, R.layout.layout_refresh_view_allocated, null, false, component);
  }

  public static LayoutRefreshViewAllocatedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRefreshViewAllocatedBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by layout_refresh_view_allocated, so the view passed in should be the
    // root inflated from that layout.
    return (LayoutRefreshViewAllocatedBinding)bind(component, view, R.layout.layout_refresh_view_allocated);
  }
}
