/*
 * Binds the activity_studio_main layout to typed view references: a root ConstraintLayout, a
 * CommonTabLayout, a plain View and a ViewPager. The static inflate and bind methods build or
 * attach the binding through ViewDataBinding. The subclass constructor fills the four final fields
 * once, and callers then read them directly.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.dorratro.doctor.R;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Binding for R.layout.activity_studio_main: the views its screen uses.
 */
public abstract class ActivityStudioMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final CommonTabLayout tl;

  @NonNull
  public final View view;

  @NonNull
  public final ViewPager vp;

  /**
   * Receives the views the subclass has already located. _localFieldCount is the number of
   * observable fields to watch, and the subclass passes zero.
   */
  protected ActivityStudioMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot,
      CommonTabLayout tl,
      View view,
      ViewPager vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.tl = tl;
    this.view = view;
    this.vp = vp;
  }

  @NonNull
  public static ActivityStudioMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil. When attachToRoot is false, root
    // only supplies layout params and the new tree is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStudioMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStudioMainBinding>inflateInternal(inflater, R.layout.activity_studio_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStudioMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view has no parent layout params until the caller adds
    // it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStudioMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityStudioMainBinding>inflateInternal(inflater, R.layout.activity_studio_main, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated. The view must be the root of an
   * activity_studio_main tree for the result to have this type.
   */
  public static ActivityStudioMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStudioMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityStudioMainBinding)bind(component, view, R.layout.activity_studio_main);
  }
}
