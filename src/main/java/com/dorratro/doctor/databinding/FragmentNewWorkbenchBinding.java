/*
 * Declares the typed view holder for the fragment_new_workbench layout. It holds twenty-four views
 * as public final fields, assigned once by a subclass constructor, plus three bindable variables,
 * hop, isPerson and showDataCenter, for a subclass to read when binding. Each variable has an
 * abstract setter and a getter that returns the protected field, so the subclass controls how a
 * new value reaches the views. inflate creates the view tree and the binding together, and bind
 * wraps a tree already inflated from fragment_new_workbench. The overloads without a component
 * argument use DataBindingUtil.getDefaultComponent().
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.DocConfigResponse;

//noinspection ALL
public abstract class FragmentNewWorkbenchBinding extends ViewDataBinding {
  /**
   * Barrier and Group are ConstraintLayout helpers: they are views in the tree, but they draw
   * nothing themselves.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  /**
   * Setting this Group's visibility applies it to every view the Group references in the layout,
   * so those views should not be shown or hidden one by one as well.
   */
  @NonNull
  public final Group groupHop;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivHop;

  @NonNull
  public final ImageView ivNodata;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final RecyclerView rvFunction;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final NestedScrollView svRoot;

  @NonNull
  public final TextView tvHop;

  @NonNull
  public final TextView tvHopAddress;

  @NonNull
  public final TextView tvHopName;

  @NonNull
  public final TextView tvNodata;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout viewBg;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine3;

  @NonNull
  public final View viewLine4;

  @NonNull
  public final View viewLine6;

  /**
   * Last value passed to setHop, and null until then; getHop returns it as is.
   */
  @Bindable
  protected DocConfigResponse.DataBean mHop;

  /**
   * A boxed Boolean, so null can mean not set. Unboxing a null value, as in if (getIsPerson()),
   * throws NullPointerException.
   */
  @Bindable
  protected Boolean mIsPerson;

  /**
   * Also boxed: Boolean.TRUE.equals(getShowDataCenter()) reads null as false without any risk of a
   * NullPointerException.
   */
  @Bindable
  protected Boolean mShowDataCenter;

  /**
   * _localFieldCount is passed through to ViewDataBinding unchanged. The views must follow this
   * order. With seven TextViews, four plain Views and pairs of Barriers and RecyclerViews, a
   * swapped argument would compile but bind the wrong view.
   */
  protected FragmentNewWorkbenchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, Barrier barrier2, Group groupHop, ImageView ivArrow, ImageView ivCode,
      ImageView ivHop, ImageView ivNodata, LinearLayout llEmpty, RecyclerView rvData,
      RecyclerView rvFunction, SmartRefreshLayout srlRefresh, NestedScrollView svRoot, TextView tvHop,
      TextView tvHopAddress, TextView tvHopName, TextView tvNodata, TextView tvTip, TextView tvTip1,
      TextView tvTitle, ConstraintLayout viewBg, View viewLine, View viewLine3, View viewLine4,
      View viewLine6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.groupHop = groupHop;
    this.ivArrow = ivArrow;
    this.ivCode = ivCode;
    this.ivHop = ivHop;
    this.ivNodata = ivNodata;
    this.llEmpty = llEmpty;
    this.rvData = rvData;
    this.rvFunction = rvFunction;
    this.srlRefresh = srlRefresh;
    this.svRoot = svRoot;
    this.tvHop = tvHop;
    this.tvHopAddress = tvHopAddress;
    this.tvHopName = tvHopName;
    this.tvNodata = tvNodata;
    this.tvTip = tvTip;
    this.tvTip1 = tvTip1;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
    this.viewLine = viewLine;
    this.viewLine3 = viewLine3;
    this.viewLine4 = viewLine4;
    this.viewLine6 = viewLine6;
  }

  /**
   * Abstract, so the subclass defines how the value is stored and refreshed. The parameter may be
   * null.
   */
  public abstract void setHop(@Nullable DocConfigResponse.DataBean Hop);

  @Nullable
  public DocConfigResponse.DataBean getHop() {
    return mHop;
  }

  /**
   * Accepts null, which the getter then returns unchanged.
   */
  public abstract void setIsPerson(@Nullable Boolean IsPerson);

  @Nullable
  public Boolean getIsPerson() {
    return mIsPerson;
  }

  /**
   * Same contract as setIsPerson, applied to mShowDataCenter.
   */
  public abstract void setShowDataCenter(@Nullable Boolean showDataCenter);

  @Nullable
  public Boolean getShowDataCenter() {
    return mShowDataCenter;
  }

  @NonNull
  public static FragmentNewWorkbenchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNewWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the overload below is the one that names the layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path reaches inflateInternal with R.layout.fragment_new_workbench, so the
    // result always wraps that layout.
    return ViewDataBinding.<FragmentNewWorkbenchBinding>inflateInternal(inflater, R.layout.fragment_new_workbench, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentNewWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached to any container.
    return ViewDataBinding.<FragmentNewWorkbenchBinding>inflateInternal(inflater, R.layout.fragment_new_workbench, null, false, component);
  }

  public static FragmentNewWorkbenchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewWorkbenchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a fragment_new_workbench tree.
    return (FragmentNewWorkbenchBinding)bind(component, view, R.layout.fragment_new_workbench);
  }
}
