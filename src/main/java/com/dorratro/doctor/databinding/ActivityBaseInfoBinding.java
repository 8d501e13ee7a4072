/*
 * Holds typed references to the views of the activity_base_info layout and one bindable profile
 * value, mData, and offers factory methods that inflate or bind that layout. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with the layout id, so the library supplies the concrete
 * subclass for that layout and the result is cast to this type. Callers store the profile through
 * setData, which subclasses implement, and read it back through getData.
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
import com.dorratro.doctor.entity.profile.PersonalProfile;
import com.dorratro.doctor.view.CircleImageView;
import com.dorratro.doctor.view.CommonShapeButton;

public abstract class ActivityBaseInfoBinding extends ViewDataBinding {
  @NonNull
  public final CommonShapeButton csbNext;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CircleImageView ivHead;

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
  public final TextView tvTitle;

  /**
   * Backing field for the bindable data variable. It is protected so the subclass's setData can
   * write it and its binding pass can read it, and it may be null.
   */
  @Bindable
  protected PersonalProfile.DataBean.InfoBean mData;

  /**
   * Stores each view reference handed over by the subclass, which takes them from its mapped view
   * array. The parameter order must line up with the order in which the subclass casts that array.
   */
  protected ActivityBaseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonShapeButton csbNext, ImageView ivBack, CircleImageView ivHead, LinearLayout llBirth,
      LinearLayout llHead, LinearLayout llMail, LinearLayout llName, LinearLayout llSex,
      TextView tvBirth, TextView tvMail, TextView tvName, TextView tvSex, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.csbNext = csbNext;
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.llBirth = llBirth;
    this.llHead = llHead;
    this.llMail = llMail;
    this.llName = llName;
    this.llSex = llSex;
    this.tvBirth = tvBirth;
    this.tvMail = tvMail;
    this.tvName = tvName;
    this.tvSex = tvSex;
    this.tvTitle = tvTitle;
  }

  /**
   * Implemented by the subclass, which stores the value and requests a rebind. Null is accepted.
   */
  public abstract void setData(@Nullable PersonalProfile.DataBean.InfoBean data);

  @Nullable
  public PersonalProfile.DataBean.InfoBean getData() {
    return mData;
  }

  @NonNull
  public static ActivityBaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and reaches the overload that inflates with no parent and
    // no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is true, the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Passing R.layout.activity_base_info lets the library pick the binding class registered for
    // that layout, and the result is cast to this type.
    return ViewDataBinding.<ActivityBaseInfoBinding>inflateInternal(inflater, R.layout.activity_base_info, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ActivityBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityBaseInfoBinding>inflateInternal(inflater, R.layout.activity_base_info, null, false, bindingComponent);
  }

  public static ActivityBaseInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseInfoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast expects view to be the root of an activity_base_info layout, because the binding
    // lookup keys on that layout id.
    return (ActivityBaseInfoBinding)bind(bindingComponent, view, R.layout.activity_base_info);
  }
}
