/*
 * Holds typed references to the views of the activity_warning_setting_list layout: a title view,
 * an add button, a bottom bar, a rules list and the refresh layout around it. Callers get
 * instances from the static inflate and bind factories, which pass this layout's id to
 * ViewDataBinding. The runtime then builds a concrete subclass, and that subclass hands the
 * located views to the protected constructor. The factories without a component argument fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads that take one.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeButton;

public abstract class ActivityWarningSettingListBinding extends ViewDataBinding {
  @NonNull
  public final View commonTitle;

  @NonNull
  public final CommonShapeButton csbAdd;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RecyclerView rvRules;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  /**
   * The subclass calls this after locating each view. The fields are final, so the references set
   * here stay fixed for the life of the binding.
   */
  protected ActivityWarningSettingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View commonTitle, CommonShapeButton csbAdd, RelativeLayout rlBottom, RecyclerView rvRules,
      SmartRefreshLayout srlRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonTitle = commonTitle;
    this.csbAdd = csbAdd;
    this.rlBottom = rlBottom;
    this.rvRules = rvRules;
    this.srlRefresh = srlRefresh;
  }

  /**
   * Uses the caller's parent and attach choice, and supplies the default component before
   * delegating to the four-argument form.
   */
  @NonNull
  public static ActivityWarningSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWarningSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation always uses activity_warning_setting_list, so the returned binding matches the
    // fields declared above.
    return ViewDataBinding.<ActivityWarningSettingListBinding>inflateInternal(inflater, R.layout.activity_warning_setting_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWarningSettingListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the four-argument-free path inflates detached, with a null root and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWarningSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWarningSettingListBinding>inflateInternal(inflater, R.layout.activity_warning_setting_list, null, false, component);
  }

  /**
   * Wraps a view that was already inflated instead of inflating a new one.
   */
  public static ActivityWarningSettingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWarningSettingListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from activity_warning_setting_list. A view from another
    // layout would not produce this type, and the cast would then fail.
    return (ActivityWarningSettingListBinding)bind(component, view, R.layout.activity_warning_setting_list);
  }
}
