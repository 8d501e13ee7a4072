/*
 * Exposes seven views of the fragment_project_not_apply layout as public final fields. These are a
 * Group, a LinearLayout, two RecyclerViews, a ShapeLinearLayout, a SmartRefreshLayout and a
 * TextView. Static factories either inflate this layout or wrap a tree already inflated from it.
 * All of them end in ViewDataBinding's inflateInternal or bind with
 * R.layout.fragment_project_not_apply. The non-deprecated overloads only add DataBindingUtil's
 * default component.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dorratro.doctor.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.fragment_project_not_apply: the views its screen uses.
 */
public abstract class FragmentProjectNotApplyBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group; its visibility applies to all the views it references.
   */
  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final LinearLayout llTb;

  @NonNull
  public final RecyclerView rvProject;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final ShapeLinearLayout sllJoinProjectDataTips;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvJoinProjectData;

  /**
   * The subclass resolves and casts every view before calling this constructor. _localFieldCount
   * is the number of observable fields the base class tracks, and the subclass passes 0.
   */
  protected FragmentProjectNotApplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupEmpty,
      LinearLayout llTb,
      RecyclerView rvProject,
      RecyclerView rvTab,
      ShapeLinearLayout sllJoinProjectDataTips,
      SmartRefreshLayout smartRefreshLayout,
      TextView tvJoinProjectData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupEmpty = groupEmpty;
    this.llTb = llTb;
    this.rvProject = rvProject;
    this.rvTab = rvTab;
    this.sllJoinProjectDataTips = sllJoinProjectDataTips;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvJoinProjectData = tvJoinProjectData;
  }

  @NonNull
  public static FragmentProjectNotApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root is used only to build layout params for the top view. With
    // true, the new tree is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProjectNotApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The deprecated form lets a caller supply its own binding component instead of the default
    // one.
    return ViewDataBinding.<FragmentProjectNotApplyBinding>inflateInternal(inflater, R.layout.fragment_project_not_apply, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProjectNotApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the top view's layout_ attributes are not resolved, and the tree stays
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProjectNotApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentProjectNotApplyBinding>inflateInternal(inflater, R.layout.fragment_project_not_apply, null, false, component);
  }

  /**
   * Wraps a tree already inflated from fragment_project_not_apply without inflating again.
   */
  public static FragmentProjectNotApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProjectNotApplyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid because the binding is looked up by this layout's id.
    return (FragmentProjectNotApplyBinding)bind(component, view, R.layout.fragment_project_not_apply);
  }
}
