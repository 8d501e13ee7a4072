/*
 * Supplies a binding for the internet hospital checking layout with no view fields, so callers use
 * it for inflation and the root view. The overloads without a component pass DataBindingUtil's
 * default component to the deprecated ones, which ask ViewDataBinding to inflate
 * R.layout.activity_professional_auth_internet_hospital_checking. bind wraps a view already
 * inflated from that layout.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dorratro.doctor.R;

/**
 * Binding for R.layout.activity_professional_auth_internet_hospital_checking: the views its screen uses.
 */
public abstract class ActivityProfessionalAuthInternetHospitalCheckingBinding extends ViewDataBinding {
  /**
   * Only passes the root and the observable field count up; the layout exposes no child views.
   */
  protected ActivityProfessionalAuthInternetHospitalCheckingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityProfessionalAuthInternetHospitalCheckingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The root argument may be null; attachToRoot then has no parent to add to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProfessionalAuthInternetHospitalCheckingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityProfessionalAuthInternetHospitalCheckingBinding>inflateInternal(inflater, R.layout.activity_professional_auth_internet_hospital_checking, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProfessionalAuthInternetHospitalCheckingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProfessionalAuthInternetHospitalCheckingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Works like the overload above but with no parent and no attaching, for callers that set the
    // root as content themselves.
    return ViewDataBinding.<ActivityProfessionalAuthInternetHospitalCheckingBinding>inflateInternal(inflater, R.layout.activity_professional_auth_internet_hospital_checking, null, false, component);
  }

  public static ActivityProfessionalAuthInternetHospitalCheckingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProfessionalAuthInternetHospitalCheckingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding ViewDataBinding builds for the view before the cast.
    return (ActivityProfessionalAuthInternetHospitalCheckingBinding)bind(component, view, R.layout.activity_professional_auth_internet_hospital_checking);
  }
}
