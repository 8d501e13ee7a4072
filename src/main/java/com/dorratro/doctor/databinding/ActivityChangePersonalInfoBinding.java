/*
 * Holds typed references to the views of the activity_change_personal_info layout, among them an
 * edit box, a grid and several rows. It also holds two bindable values: the profile object mData
 * and the boxed flag mIsDoc. Each factory hands R.layout.activity_change_personal_info to
 * ViewDataBinding.inflateInternal or bind, and the library returns the subclass registered for
 * that layout, cast to this type. Values go in through the abstract setters setData and setIsDoc
 * and come back unchanged through the matching getters.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.profile.PersonalProfile;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.MyGridView;

public abstract class ActivityChangePersonalInfoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final CommonShapeButton csbNext;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final MyGridView gridImage;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llDept;

  @NonNull
  public final LinearLayout llHosp;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView tvContentTip;

  @NonNull
  public final TextView tvDept;

  @NonNull
  public final TextView tvHosp;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTitle;

  /**
   * Profile value behind the data variable. It is nullable and protected, so a subclass can read
   * it when binding.
   */
  @Bindable
  protected PersonalProfile.DataBean.InfoBean mData;

  /**
   * Boxed flag behind the isDoc variable. It may be null, and getIsDoc returns it as stored.
   */
  @Bindable
  protected Boolean mIsDoc;

  /**
   * Stores the views the subclass passes in. The parameter order must match the order in which the
   * subclass supplies them, since several parameters share a type and a mix-up would not fail to
   * compile.
   */
  protected ActivityChangePersonalInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clRoot, CommonShapeButton csbNext, EditText etContent,
      MyGridView gridImage, ImageView ivBack, LinearLayout llDept, LinearLayout llHosp,
      LinearLayout llName, LinearLayout llTitle, RelativeLayout rlBottom, TextView tvContentTip,
      TextView tvDept, TextView tvHosp, TextView tvName, TextView tvTip1, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.csbNext = csbNext;
    this.etContent = etContent;
    this.gridImage = gridImage;
    this.ivBack = ivBack;
    this.llDept = llDept;
    this.llHosp = llHosp;
    this.llName = llName;
    this.llTitle = llTitle;
    this.rlBottom = rlBottom;
    this.tvContentTip = tvContentTip;
    this.tvDept = tvDept;
    this.tvHosp = tvHosp;
    this.tvName = tvName;
    this.tvTip1 = tvTip1;
    this.tvTitle = tvTitle;
  }

  /**
   * Implemented by a subclass. The annotation allows null.
   */
  public abstract void setData(@Nullable PersonalProfile.DataBean.InfoBean data);

  @Nullable
  public PersonalProfile.DataBean.InfoBean getData() {
    return mData;
  }

  /**
   * Implemented by a subclass. The annotation allows null, so readers of getIsDoc must handle a
   * missing value.
   */
  public abstract void setIsDoc(@Nullable Boolean isDoc);

  @Nullable
  public Boolean getIsDoc() {
    return mIsDoc;
  }

  @NonNull
  public static ActivityChangePersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and reaches the overload that inflates with no parent and no
    // attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChangePersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. root and attachToRoot are passed through unchanged to
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangePersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityChangePersonalInfoBinding>inflateInternal(inflater, R.layout.activity_change_personal_info, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ActivityChangePersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null root and false attachToRoot mean the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityChangePersonalInfoBinding>inflateInternal(inflater, R.layout.activity_change_personal_info, null, false, bindingComponent);
  }

  public static ActivityChangePersonalInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangePersonalInfoBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast expects view to be the root of an activity_change_personal_info layout.
    return (ActivityChangePersonalInfoBinding)bind(bindingComponent, view, R.layout.activity_change_personal_info);
  }
}
