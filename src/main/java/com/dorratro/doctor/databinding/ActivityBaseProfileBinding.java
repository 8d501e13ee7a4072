/*
 * Holds typed references to the views of the activity_base_profile layout and one bindable flag,
 * mIsDoctor, and provides factories that inflate or bind that layout. Each factory passes
 * R.layout.activity_base_profile to ViewDataBinding.inflateInternal or bind, so the library
 * supplies the concrete subclass and the result is cast to this type. The flag is written through
 * setIsDoctor, which subclasses implement, and read with getIsDoctor.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CircleImageView;
import com.dorratro.doctor.view.CommonShapeButton;

public abstract class ActivityBaseProfileBinding extends ViewDataBinding {
  @NonNull
  public final CommonShapeButton csbNext;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llBirth;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llMail;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llSex;

  @NonNull
  public final TextView tvBirth;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTitle;

  /**
   * Nullable boxed flag. The subclass decides how null is treated, and the getter returns the
   * value unchanged.
   */
  @Bindable
  protected Boolean mIsDoctor;

  /**
   * Keeps the view references handed over by the subclass. The parameter order must line up with
   * how the subclass casts its view array.
   */
  protected ActivityBaseProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonShapeButton csbNext, ImageView ivBack, CircleImageView ivHead, ImageView ivMore,
      LinearLayout llBirth, LinearLayout llHead, LinearLayout llMail, LinearLayout llName,
      LinearLayout llSex, TextView tvBirth, TextView tvMail, TextView tvName, TextView tvSex,
      TextView tvTip1, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.csbNext = csbNext;
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.ivMore = ivMore;
    this.llBirth = llBirth;
    this.llHead = llHead;
    this.llMail = llMail;
    this.llName = llName;
    this.llSex = llSex;
    this.tvBirth = tvBirth;
    this.tvMail = tvMail;
    this.tvName = tvName;
    this.tvSex = tvSex;
    this.tvTip1 = tvTip1;
    this.tvTitle = tvTitle;
  }

  /**
   * Implemented by the subclass, which stores the flag and requests a rebind of the views that
   * depend on it.
   */
  public abstract void setIsDoctor(@Nullable Boolean isDoctor);

  @Nullable
  public Boolean getIsDoctor() {
    return mIsDoctor;
  }

  @NonNull
  public static ActivityBaseProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component. The overload it reaches inflates without a parent and
    // without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBaseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is true, the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The layout id selects the binding class registered for activity_base_profile.
    return ViewDataBinding.<ActivityBaseProfileBinding>inflateInternal(inflater, R.layout.activity_base_profile, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ActivityBaseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityBaseProfileBinding>inflateInternal(inflater, R.layout.activity_base_profile, null, false, bindingComponent);
  }

  public static ActivityBaseProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseProfileBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Expects view to be the root of an activity_base_profile layout, so that the cast to this
    // type holds.
    return (ActivityBaseProfileBinding)bind(bindingComponent, view, R.layout.activity_base_profile);
  }
}
