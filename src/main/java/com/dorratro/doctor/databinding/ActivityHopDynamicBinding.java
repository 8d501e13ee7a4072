/*
 * Declares the typed view handles of the hop dynamic layout and the static ways to get them. The
 * inflate overloads without a component forward to the deprecated ones with DataBindingUtil's
 * default component, and those let ViewDataBinding inflate R.layout.activity_hop_dynamic and build
 * the binding. bind does the same for an already inflated view. The fields are final and set once
 * by the subclass constructor.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.dorratro.doctor.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Binding for R.layout.activity_hop_dynamic: the views its screen uses.
 */
public abstract class ActivityHopDynamicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRelease;

  @NonNull
  public final SlidingTabLayout tabLayoutBg;

  @NonNull
  public final ViewPager viewpager;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the three views
   * arrive positionally in the order the subclass casts its slots.
   */
  protected ActivityHopDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRelease,
      SlidingTabLayout tabLayoutBg,
      ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRelease = ivRelease;
    this.tabLayoutBg = tabLayoutBg;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityHopDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHopDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHopDynamicBinding>inflateInternal(inflater, R.layout.activity_hop_dynamic, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHopDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHopDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and a false attach flag mean the returned root is not added anywhere, and
    // layout params in the root tag have no parent to be resolved against.
    return ViewDataBinding.<ActivityHopDynamicBinding>inflateInternal(inflater, R.layout.activity_hop_dynamic, null, false, component);
  }

  public static ActivityHopDynamicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHopDynamicBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHopDynamicBinding)bind(component, view, R.layout.activity_hop_dynamic);
  }
}
