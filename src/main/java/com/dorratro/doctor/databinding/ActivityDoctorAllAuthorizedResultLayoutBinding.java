/*
 * Exposes seven views of one layout as public final fields, so callers read them directly instead
 * of looking views up by id. Static factories either inflate that layout or attach to an already
 * inflated view. The factories hand off to the data binding library, which supplies the concrete
 * subclass that fills the fields.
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

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.dorratro.doctor.R;

public abstract class ActivityDoctorAllAuthorizedResultLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final ShapeLinearLayout sllAddServicePack;

  @NonNull
  public final TextView tvAddServicePack;

  @NonNull
  public final ShapeTextView tvCancel;

  @NonNull
  public final TextView tvCheckDate;

  @NonNull
  public final TextView tvSettingCounsel;

  @NonNull
  public final TextView tvStatus;

  /**
   * Called by the subclass with views it has already located. Each view is stored once, so the
   * fields stay fixed for the binding's lifetime.
   */
  protected ActivityDoctorAllAuthorizedResultLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSuccess, ShapeLinearLayout sllAddServicePack,
      TextView tvAddServicePack, ShapeTextView tvCancel, TextView tvCheckDate,
      TextView tvSettingCounsel, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSuccess = ivSuccess;
    this.sllAddServicePack = sllAddServicePack;
    this.tvAddServicePack = tvAddServicePack;
    this.tvCancel = tvCancel;
    this.tvCheckDate = tvCheckDate;
    this.tvSettingCounsel = tvSettingCounsel;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public static ActivityDoctorAllAuthorizedResultLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which is null unless one has been set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDoctorAllAuthorizedResultLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root view itself.
    return ViewDataBinding.<ActivityDoctorAllAuthorizedResultLayoutBinding>inflateInternal(inflater, R.layout.activity_doctor_all_authorized_result_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDoctorAllAuthorizedResultLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDoctorAllAuthorizedResultLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the inflated root gets no layout parameters from
    // a parent until it is added somewhere.
    return ViewDataBinding.<ActivityDoctorAllAuthorizedResultLayoutBinding>inflateInternal(inflater, R.layout.activity_doctor_all_authorized_result_layout, null, false, component);
  }

  public static ActivityDoctorAllAuthorizedResultLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDoctorAllAuthorizedResultLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of activity_doctor_all_authorized_result_layout. The library's
    // ViewDataBinding result is cast to this type.
    return (ActivityDoctorAllAuthorizedResultLayoutBinding)bind(component, view, R.layout.activity_doctor_all_authorized_result_layout);
  }
}
