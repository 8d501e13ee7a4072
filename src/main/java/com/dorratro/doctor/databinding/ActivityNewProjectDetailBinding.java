/*
 * Declares the data-binding class for the activity_new_project_detail layout. It exposes twelve
 * non-null views, among them a WebView, a TitlebarView and an AgreementCheckBox, plus one bindable
 * ApplyProjectResponse.DataBean. Instances come from the static inflate and bind overloads, which
 * go through ViewDataBinding. These use DataBindingUtil's default component unless a component is
 * passed to the deprecated forms. The concrete subclass supplies the views to the protected
 * constructor and implements setData; getData only returns mData.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinozo.libcommon.view.TitlebarView;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.ApplyProjectResponse;
import com.dorratro.doctor.view.agreement.AgreementCheckBox;

public abstract class ActivityNewProjectDetailBinding extends ViewDataBinding {
  @NonNull
  public final AgreementCheckBox cbAgreement;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView ivFail;

  @NonNull
  public final TitlebarView titleView;

  @NonNull
  public final TextView tvApplyOpen;

  @NonNull
  public final TextView tvFail;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvMoreOpen;

  @NonNull
  public final TextView tvReapply;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvWaitAudit;

  @NonNull
  public final WebView webView;

  /**
   * Null until setData assigns it; getData returns this reference unchanged.
   */
  @Bindable
  protected ApplyProjectResponse.DataBean mData;

  /**
   * Assigns each view parameter to the final field of the same name. The subclass decides which
   * inflated view goes to which parameter; the first three arguments pass straight to
   * ViewDataBinding.
   */
  protected ActivityNewProjectDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AgreementCheckBox cbAgreement, ConstraintLayout clBottom,
      ImageView ivFail, TitlebarView titleView, TextView tvApplyOpen, TextView tvFail,
      TextView tvMore, TextView tvMoreOpen, TextView tvReapply, TextView tvReason,
      TextView tvWaitAudit, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAgreement = cbAgreement;
    this.clBottom = clBottom;
    this.ivFail = ivFail;
    this.titleView = titleView;
    this.tvApplyOpen = tvApplyOpen;
    this.tvFail = tvFail;
    this.tvMore = tvMore;
    this.tvMoreOpen = tvMoreOpen;
    this.tvReapply = tvReapply;
    this.tvReason = tvReason;
    this.tvWaitAudit = tvWaitAudit;
    this.webView = webView;
  }

  public abstract void setData(@Nullable ApplyProjectResponse.DataBean data);

  @Nullable
  public ApplyProjectResponse.DataBean getData() {
    return mData;
  }

  /**
   * Delegates to the four-argument form with DataBindingUtil's default component.
   */
  @NonNull
  public static ActivityNewProjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewProjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewProjectDetailBinding>inflateInternal(inflater, R.layout.activity_new_project_detail, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, by way of the two-argument component form.
   */
  @NonNull
  public static ActivityNewProjectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewProjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNewProjectDetailBinding>inflateInternal(inflater, R.layout.activity_new_project_detail, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_new_project_detail instead of inflating a new one.
   */
  public static ActivityNewProjectDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewProjectDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast to this type, so the view is expected to come from
    // activity_new_project_detail.
    return (ActivityNewProjectDetailBinding)bind(component, view, R.layout.activity_new_project_detail);
  }
}
