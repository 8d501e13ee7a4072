/*
 * Gives typed access to four views of the activity_group_manager layout: two
 * CommonShapeLinearLayout containers, a LinearLayout and a TitlebarView. Instances come from the
 * static inflate or bind factories, which go through ViewDataBinding with this layout and either
 * the default or a supplied binding component. No bindable variables are declared.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeLinearLayout;
import com.dorratro.doctor.view.TitlebarView;

public abstract class ActivityGroupManagerBinding extends ViewDataBinding {
  @NonNull
  
  public final CommonShapeLinearLayout csllCustomGroup;

  @NonNull
  
  public final CommonShapeLinearLayout csllSystemGroup;

  @NonNull
  
  public final LinearLayout llTip1;

  @NonNull
  
  public final TitlebarView tbv;

  /**
   * Stores the four views in parameter order. ActivityGroupManagerBindingImpl passes array slots
   * 4, 3, 2 and 1 in this sequence, so both must change together.
   */
  protected ActivityGroupManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonShapeLinearLayout csllCustomGroup, CommonShapeLinearLayout csllSystemGroup,
      LinearLayout llTip1, TitlebarView tbv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.csllCustomGroup = csllCustomGroup;
    this.csllSystemGroup = csllSystemGroup;
    this.llTip1 = llTip1;
    this.tbv = tbv;
  }

  /**
   * Looks up the default binding component and hands off to the four-argument overload.
   */
  @NonNull
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates through ViewDataBinding.inflateInternal; the views are added to root only if
   * attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupManagerBinding>inflateInternal(inflater, R.layout.activity_group_manager, root, attachToRoot, component);
  }

  /**
   * With a null parent and no attachment, the returned binding's root view is detached.
   */
  @NonNull
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGroupManagerBinding>inflateInternal(inflater, R.layout.activity_group_manager, null, false, component);
  }

  public static ActivityGroupManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated activity_group_manager layout; the resolved binding
   * is cast to this type.
   */
  @Deprecated
  public static ActivityGroupManagerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGroupManagerBinding)bind(component, view, R.layout.activity_group_manager);
  }
}
