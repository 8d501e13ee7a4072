/*
 * Exposes the single RecyclerView of layout_visit_tab_background as rvTab. The inflate overloads
 * without a component add DataBindingUtil.getDefaultComponent() and end in inflateInternal with
 * R.layout.layout_visit_tab_background. The bind overloads wrap a view that has already been
 * inflated from that layout.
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

public abstract class LayoutVisitTabBackgroundBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvTab;

  /**
   * LayoutVisitTabBackgroundBindingImpl passes 0 for _localFieldCount, plus the RecyclerView from
   * its slot 1.
   */
  protected LayoutVisitTabBackgroundBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvTab = rvTab;
  }

  @NonNull
  public static LayoutVisitTabBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A true attachToRoot adds the tree to root. A false one only uses root for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVisitTabBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutVisitTabBackgroundBinding>inflateInternal(inflater, R.layout.layout_visit_tab_background, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVisitTabBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVisitTabBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the returned root view is left detached for the caller to
    // place.
    return ViewDataBinding.<LayoutVisitTabBackgroundBinding>inflateInternal(inflater, R.layout.layout_visit_tab_background, null, false, component);
  }

  public static LayoutVisitTabBackgroundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVisitTabBackgroundBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks this layout's binding. The cast relies on the view coming from
    // layout_visit_tab_background.
    return (LayoutVisitTabBackgroundBinding)bind(component, view, R.layout.layout_visit_tab_background);
  }
}
