/*
 * Exposes typed references to the eight views of the counsel price layout, with no bindable
 * variables, along with static factories that either inflate activity_counsel_price or attach to
 * an existing view that shows it. Each factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, using the default binding component when the caller passes none. Callers
 * read and write the views, such as the price EditText and the submit button, directly through the
 * public fields.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinozo.libcommon.view.TitlebarView;
import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeButton;

/**
 * Holds no data of its own; all screen state lives in the views its fields reference.
 */
public abstract class ActivityCounselPriceBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTip;

  @NonNull
  public final CommonShapeButton csbSubmit;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final View line2;

  @NonNull
  public final TitlebarView titleView;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final View viewLine;

  /**
   * The fields are final and set once here, so a binding always refers to the views of the
   * hierarchy it was built from.
   */
  protected ActivityCounselPriceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTip, CommonShapeButton csbSubmit, EditText etPrice, ImageView ivTip,
      View line2, TitlebarView titleView, TextView tvUnit, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTip = clTip;
    this.csbSubmit = csbSubmit;
    this.etPrice = etPrice;
    this.ivTip = ivTip;
    this.line2 = line2;
    this.titleView = titleView;
    this.tvUnit = tvUnit;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ActivityCounselPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null if none has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityCounselPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated layout.
    return ViewDataBinding.<ActivityCounselPriceBinding>inflateInternal(inflater, R.layout.activity_counsel_price, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCounselPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityCounselPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout parameters from a container.
    return ViewDataBinding.<ActivityCounselPriceBinding>inflateInternal(inflater, R.layout.activity_counsel_price, null, false, component);
  }

  /**
   * Wraps an already inflated activity_counsel_price view instead of creating a new one.
   */
  @NonNull
  public static ActivityCounselPriceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityCounselPriceBinding bind(@NonNull View view, @Nullable Object component) {
    // The base method returns a ViewDataBinding chosen by the layout id, so it is cast to this
    // type.
    return (ActivityCounselPriceBinding)bind(component, view, R.layout.activity_counsel_price);
  }
}
