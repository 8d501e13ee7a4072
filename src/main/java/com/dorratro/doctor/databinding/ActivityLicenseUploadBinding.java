/*
 * Declares the view fields and two nullable Boolean variables for the activity_license_upload
 * layout, and leaves the setters abstract so a subclass can store each value and schedule a
 * rebind. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id. Both
 * bind overloads end in the library's bind for the same id. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.MyGridView;

public abstract class ActivityLicenseUploadBinding extends ViewDataBinding {
  @NonNull
  public final CommonShapeButton csbNext;

  @NonNull
  public final MyGridView gridImage;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llDept;

  @NonNull
  public final LinearLayout llHosp;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView tvDept;

  @NonNull
  public final TextView tvHosp;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the value last given to setIsDoctor; it may be null, and getIsDoctor returns it as
   * stored without unboxing.
   */
  @Bindable
  protected Boolean mIsDoctor;

  @Bindable
  protected Boolean mFirstAuth;

  /**
   * Receives views the subclass has already located in the inflated tree and only stores them;
   * _localFieldCount goes to the base, which uses it to size its tracking of observed fields.
   */
  protected ActivityLicenseUploadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonShapeButton csbNext, MyGridView gridImage, ImageView ivMore, LinearLayout llDept,
      LinearLayout llHosp, LinearLayout llMain, LinearLayout llTitle, RelativeLayout rlBack,
      TextView tvDept, TextView tvHosp, TextView tvIntro, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.csbNext = csbNext;
    this.gridImage = gridImage;
    this.ivMore = ivMore;
    this.llDept = llDept;
    this.llHosp = llHosp;
    this.llMain = llMain;
    this.llTitle = llTitle;
    this.rlBack = rlBack;
    this.tvDept = tvDept;
    this.tvHosp = tvHosp;
    this.tvIntro = tvIntro;
    this.tvTitle = tvTitle;
  }

  public abstract void setIsDoctor(@Nullable Boolean isDoctor);

  @Nullable
  public Boolean getIsDoctor() {
    return mIsDoctor;
  }

  public abstract void setFirstAuth(@Nullable Boolean firstAuth);

  @Nullable
  public Boolean getFirstAuth() {
    return mFirstAuth;
  }

  @NonNull
  public static ActivityLicenseUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless the app set one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLicenseUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_license_upload, adding it to root only when attachToRoot is true, and
    // returns the binding created for the inflated view.
    return ViewDataBinding.<ActivityLicenseUploadBinding>inflateInternal(inflater, R.layout.activity_license_upload, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLicenseUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLicenseUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is attached nowhere and the caller
    // must add it to a parent itself.
    return ViewDataBinding.<ActivityLicenseUploadBinding>inflateInternal(inflater, R.layout.activity_license_upload, null, false, component);
  }

  public static ActivityLicenseUploadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLicenseUploadBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view came from
    // activity_license_upload.
    return (ActivityLicenseUploadBinding)bind(component, view, R.layout.activity_license_upload);
  }
}
