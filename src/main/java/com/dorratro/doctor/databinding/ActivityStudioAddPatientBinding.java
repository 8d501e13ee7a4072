/*
 * Declares the typed view holder for the activity_studio_add_patient layout. Each public final
 * field is one view from that layout, handed in once by a subclass constructor. The single
 * bindable variable, docInfo, holds the DoctorQrcode whose data the subclass writes into those
 * views. Callers get an instance from inflate, which builds the view tree and the binding
 * together, or from bind, which wraps a tree already inflated from that layout. Every overload
 * without a component argument passes DataBindingUtil.getDefaultComponent(), and setDocInfo is
 * abstract, so the subclass decides how a new value marks the views for refresh.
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
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;
import com.dorratro.studio.model.DoctorQrcode;

//noinspection ALL
public abstract class ActivityStudioAddPatientBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivChooseTemplate;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llWechatBg;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final CoordinatorLayout viewNeedOffset;

  /**
   * Last value given to setDocInfo, and null until one is set; getDocInfo returns it as is. It is
   * protected so the subclass can both assign it and read it while binding.
   */
  @Bindable
  protected DoctorQrcode mDocInfo;

  /**
   * The subclass must pass the views in exactly this parameter order. Several share a type, such
   * as the four ImageViews or the two RelativeLayouts, so a swapped argument would still compile
   * but bind the wrong view.
   */
  protected ActivityStudioAddPatientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardview, ImageView ivBg, ImageView ivChooseTemplate, ImageView ivHead,
      ImageView ivMore, LinearLayout llWechatBg, RelativeLayout rlBack, RelativeLayout rlContent,
      TextView tvSetting, CoordinatorLayout viewNeedOffset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardview = cardview;
    this.ivBg = ivBg;
    this.ivChooseTemplate = ivChooseTemplate;
    this.ivHead = ivHead;
    this.ivMore = ivMore;
    this.llWechatBg = llWechatBg;
    this.rlBack = rlBack;
    this.rlContent = rlContent;
    this.tvSetting = tvSetting;
    this.viewNeedOffset = viewNeedOffset;
  }

  public abstract void setDocInfo(@Nullable DoctorQrcode docInfo);

  @Nullable
  public DoctorQrcode getDocInfo() {
    return mDocInfo;
  }

  @NonNull
  public static ActivityStudioAddPatientBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the short path with no parent, so the root view returned is not attached to any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStudioAddPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStudioAddPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component overloads reach inflateInternal with the layout id fixed here, so this class
    // only ever wraps activity_studio_add_patient.
    return ViewDataBinding.<ActivityStudioAddPatientBinding>inflateInternal(inflater, R.layout.activity_studio_add_patient, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityStudioAddPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStudioAddPatientBinding>inflateInternal(inflater, R.layout.activity_studio_add_patient, null, false, component);
  }

  public static ActivityStudioAddPatientBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStudioAddPatientBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an activity_studio_add_patient tree; the
    // layout id lets the library choose the matching binding class.
    return (ActivityStudioAddPatientBinding)bind(component, view, R.layout.activity_studio_add_patient);
  }
}
