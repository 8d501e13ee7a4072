/*
 * Holds typed references to the views of the counsel layout and one bindable data object, and
 * offers static factories that produce a binding either by inflating that layout or by attaching
 * to a view that already shows it. Every factory ends in either ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the activity_counsel layout id, and passes the default binding
 * component when the caller gives none. The abstract setData is left to a subclass, which must
 * store the value in mData for getData to return it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prinozo.libcommon.view.TitlebarView;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.TwResponse;

/**
 * Callers get instances through the static inflate and bind methods below; the constructor is
 * protected and setData is abstract, so the object those methods return is a concrete subclass.
 */
public abstract class ActivityCounselBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clLiability;

  @NonNull
  public final ConstraintLayout clPrice;

  @NonNull
  public final ConstraintLayout clTime;

  @NonNull
  public final ConstraintLayout clsCounselTopTips;

  @NonNull
  public final ImageView imgCounsel;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final LinearLayout llCounsel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitlebarView titleView;

  @NonNull
  public final TextView tvCounsel;

  @NonNull
  public final TextView tvCounselTopTips;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLiabilityTextStatus;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTip4;

  @Bindable
  protected TwResponse.DataBean mData;

  /**
   * Stores each view reference exactly as passed, so the caller must supply views already found in
   * the inflated hierarchy; _localFieldCount tells the base class how many observable fields the
   * subclass tracks.
   */
  protected ActivityCounselBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clLiability, ConstraintLayout clPrice, ConstraintLayout clTime,
      ConstraintLayout clsCounselTopTips, ImageView imgCounsel, ImageView ivStatus, ImageView ivTip,
      LinearLayout llCounsel, RecyclerView recyclerView, TitlebarView titleView, TextView tvCounsel,
      TextView tvCounselTopTips, TextView tvDesc, TextView tvLiabilityTextStatus, TextView tvPrice,
      TextView tvStatus, TextView tvTip, TextView tvTip2, TextView tvTip4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clLiability = clLiability;
    this.clPrice = clPrice;
    this.clTime = clTime;
    this.clsCounselTopTips = clsCounselTopTips;
    this.imgCounsel = imgCounsel;
    this.ivStatus = ivStatus;
    this.ivTip = ivTip;
    this.llCounsel = llCounsel;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.tvCounsel = tvCounsel;
    this.tvCounselTopTips = tvCounselTopTips;
    this.tvDesc = tvDesc;
    this.tvLiabilityTextStatus = tvLiabilityTextStatus;
    this.tvPrice = tvPrice;
    this.tvStatus = tvStatus;
    this.tvTip = tvTip;
    this.tvTip2 = tvTip2;
    this.tvTip4 = tvTip4;
  }

  /**
   * Implementations store the value in mData and schedule a rebind, and null is accepted.
   */
  public abstract void setData(@Nullable TwResponse.DataBean data);

  /**
   * Returns whatever setData last stored, or null if setData was never called or was called with
   * null.
   */
  @Nullable
  public TwResponse.DataBean getData() {
    return mData;
  }

  /**
   * Uses the default binding component, which may be null when none has been registered through
   * DataBindingUtil.
   */
  @NonNull
  public static ActivityCounselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityCounselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_counsel; with attachToRoot false, root only supplies layout parameters and
    // the inflated view is not added to it.
    return ViewDataBinding.<ActivityCounselBinding>inflateInternal(inflater, R.layout.activity_counsel, root, attachToRoot, component);
  }

  /**
   * This form has no parent, so the inflated root gets no layout parameters from a container.
   */
  @NonNull
  public static ActivityCounselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityCounselBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityCounselBinding>inflateInternal(inflater, R.layout.activity_counsel, null, false, component);
  }

  /**
   * Wraps a view that already displays activity_counsel instead of inflating a new one.
   */
  @NonNull
  public static ActivityCounselBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityCounselBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks the binding by layout id and returns a ViewDataBinding, hence the cast
    // to this type.
    return (ActivityCounselBinding)bind(component, view, R.layout.activity_counsel);
  }
}
