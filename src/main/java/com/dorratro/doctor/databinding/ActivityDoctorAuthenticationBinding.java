/*
 * Holds typed references to views of the activity_doctor_authentication layout and a bindable
 * DoctorAuthViewModel slot. The static inflate and bind methods hand off to the data binding
 * library, which creates the concrete subclass. That subclass passes the located views to the
 * constructor and implements setViewmodel. Callers read the view fields directly, and getViewmodel
 * returns the mViewmodel field.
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
import androidx.recyclerview.widget.RecyclerView;

import com.prinozo.libcommon.view.TitlebarView;
import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.agreement.AgreementCheckBox;
import com.dorratro.studio.viewmodel.DoctorAuthViewModel;

public abstract class ActivityDoctorAuthenticationBinding extends ViewDataBinding {
  @NonNull
  public final AgreementCheckBox cbAgreement;

  @NonNull
  public final ConstraintLayout clCert;

  @NonNull
  public final ConstraintLayout clCert2;

  @NonNull
  public final ConstraintLayout clIdCard;

  @NonNull
  public final ConstraintLayout clLicense;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clWork;

  @NonNull
  public final CommonShapeButton csbSubmit;

  @NonNull
  public final EditText etIdCardNum;

  @NonNull
  public final EditText etMail;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackBg;

  @NonNull
  public final ImageView ivCert;

  @NonNull
  public final ImageView ivCert2;

  @NonNull
  public final ImageView ivFront;

  @NonNull
  public final ImageView ivFrontBg;

  @NonNull
  public final ImageView ivIdCard;

  @NonNull
  public final ImageView ivLicense;

  @NonNull
  public final ImageView ivWork;

  /**
   * line2 is a plain View, like viewLine, so only View methods such as setVisibility apply without
   * a cast.
   */
  @NonNull
  public final View line2;

  /**
   * llCert is a RelativeLayout while llIdCard is a LinearLayout, so code that handles these
   * containers together has to use a shared supertype such as ViewGroup.
   */
  @NonNull
  public final RelativeLayout llCert;

  @NonNull
  public final RelativeLayout llCert2;

  @NonNull
  public final LinearLayout llIdCard;

  @NonNull
  public final RelativeLayout llLicense;

  @NonNull
  public final RelativeLayout llWork;

  @NonNull
  public final RecyclerView rvCert;

  @NonNull
  public final RecyclerView rvCert2;

  @NonNull
  public final RecyclerView rvLicense;

  @NonNull
  public final RecyclerView rvWork;

  @NonNull
  public final TitlebarView titleView;

  @NonNull
  public final TextView tvCert2Tips;

  @NonNull
  public final TextView tvChangeBack;

  @NonNull
  public final TextView tvChangeFront;

  @NonNull
  public final TextView tvExampleCert;

  @NonNull
  public final TextView tvExampleCert2;

  @NonNull
  public final TextView tvLicenseExample;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTip10;

  @NonNull
  public final TextView tvTip11;

  @NonNull
  public final TextView tvTip12;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTip3;

  @NonNull
  public final TextView tvTip4;

  @NonNull
  public final TextView tvTip5;

  @NonNull
  public final TextView tvTip6;

  @NonNull
  public final TextView tvTip7;

  @NonNull
  public final TextView tvTip8;

  @NonNull
  public final View viewLine;

  /**
   * Starts as null. Because it is protected, only this class, its subclasses and the package can
   * assign it; setViewmodel is the public route.
   */
  @Bindable
  protected DoctorAuthViewModel mViewmodel;

  /**
   * Stores each located view in its final field in the order given. Many parameters share a type,
   * such as the TextView tips, so a subclass that passes them out of order still compiles and the
   * fields end up pointing at the wrong views.
   */
  protected ActivityDoctorAuthenticationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AgreementCheckBox cbAgreement, ConstraintLayout clCert,
      ConstraintLayout clCert2, ConstraintLayout clIdCard, ConstraintLayout clLicense,
      ConstraintLayout clRoot, ConstraintLayout clWork, CommonShapeButton csbSubmit,
      EditText etIdCardNum, EditText etMail, ImageView ivBack, ImageView ivBackBg, ImageView ivCert,
      ImageView ivCert2, ImageView ivFront, ImageView ivFrontBg, ImageView ivIdCard,
      ImageView ivLicense, ImageView ivWork, View line2, RelativeLayout llCert,
      RelativeLayout llCert2, LinearLayout llIdCard, RelativeLayout llLicense,
      RelativeLayout llWork, RecyclerView rvCert, RecyclerView rvCert2, RecyclerView rvLicense,
      RecyclerView rvWork, TitlebarView titleView, TextView tvCert2Tips, TextView tvChangeBack,
      TextView tvChangeFront, TextView tvExampleCert, TextView tvExampleCert2,
      TextView tvLicenseExample, TextView tvTip, TextView tvTip10, TextView tvTip11,
      TextView tvTip12, TextView tvTip2, TextView tvTip3, TextView tvTip4, TextView tvTip5,
      TextView tvTip6, TextView tvTip7, TextView tvTip8, View viewLine) {
    // _localFieldCount tells the base class how many observable fields the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAgreement = cbAgreement;
    this.clCert = clCert;
    this.clCert2 = clCert2;
    this.clIdCard = clIdCard;
    this.clLicense = clLicense;
    this.clRoot = clRoot;
    this.clWork = clWork;
    this.csbSubmit = csbSubmit;
    this.etIdCardNum = etIdCardNum;
    this.etMail = etMail;
    this.ivBack = ivBack;
    this.ivBackBg = ivBackBg;
    this.ivCert = ivCert;
    this.ivCert2 = ivCert2;
    this.ivFront = ivFront;
    this.ivFrontBg = ivFrontBg;
    this.ivIdCard = ivIdCard;
    this.ivLicense = ivLicense;
    this.ivWork = ivWork;
    this.line2 = line2;
    this.llCert = llCert;
    this.llCert2 = llCert2;
    this.llIdCard = llIdCard;
    this.llLicense = llLicense;
    this.llWork = llWork;
    this.rvCert = rvCert;
    this.rvCert2 = rvCert2;
    this.rvLicense = rvLicense;
    this.rvWork = rvWork;
    this.titleView = titleView;
    this.tvCert2Tips = tvCert2Tips;
    this.tvChangeBack = tvChangeBack;
    this.tvChangeFront = tvChangeFront;
    this.tvExampleCert = tvExampleCert;
    this.tvExampleCert2 = tvExampleCert2;
    this.tvLicenseExample = tvLicenseExample;
    this.tvTip = tvTip;
    this.tvTip10 = tvTip10;
    this.tvTip11 = tvTip11;
    this.tvTip12 = tvTip12;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
    this.tvTip4 = tvTip4;
    this.tvTip5 = tvTip5;
    this.tvTip6 = tvTip6;
    this.tvTip7 = tvTip7;
    this.tvTip8 = tvTip8;
    this.viewLine = viewLine;
  }

  /**
   * Implemented by the concrete subclass. getViewmodel returns mViewmodel, so it reflects a new
   * value only if the subclass assigns that field.
   */
  public abstract void setViewmodel(DoctorAuthViewModel viewmodel);

  public DoctorAuthViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityDoctorAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which is null unless the app has
    // registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDoctorAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root view itself; with true, the inflated tree is added to root.
    return ViewDataBinding.<ActivityDoctorAuthenticationBinding>inflateInternal(inflater, R.layout.activity_doctor_authentication, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDoctorAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout parameters are applied until the caller adds the
    // root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDoctorAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDoctorAuthenticationBinding>inflateInternal(inflater, R.layout.activity_doctor_authentication, null, false, component);
  }

  public static ActivityDoctorAuthenticationBinding bind(@NonNull View view) {
    // Binds to a view already inflated from activity_doctor_authentication, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDoctorAuthenticationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library looks up or creates the binding for this layout id, and the cast narrows its
    // ViewDataBinding result to this type.
    return (ActivityDoctorAuthenticationBinding)bind(component, view, R.layout.activity_doctor_authentication);
  }
}
