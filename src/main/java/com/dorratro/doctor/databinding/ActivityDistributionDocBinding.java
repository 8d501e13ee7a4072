/*
 * Defines the view holder for the activity_distribution_doc layout along with one bindable
 * Boolean, auto. The subclass's setAuto stores the value and updates the views, while getAuto only
 * reads the stored field back. Instances are created through the inflate overloads, all of which
 * pass this layout to inflateInternal, or through bind on a view already inflated from it. When no
 * component is given, the default DataBindingUtil component is filled in. The views are public
 * final fields, so callers can reach them directly after inflation.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prinozo.libcommon.view.TitlebarView;
import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeButton;

public abstract class ActivityDistributionDocBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout clAuto;

  @NonNull
  public final LinearLayout clManual;

  @NonNull
  public final CommonShapeButton csbAdd;

  @NonNull
  public final CommonShapeButton csbAllot;

  @NonNull
  public final CommonShapeButton csbAllot01;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final LinearLayout llAllManual;

  @NonNull
  public final LinearLayout llDistributionDocDown;

  @NonNull
  public final RadioButton rbDistributionDocLinkNo;

  @NonNull
  public final RadioButton rbDistributionDocLinkYes;

  @NonNull
  public final RadioGroup rgDistributionDocLinkCheck;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final TitlebarView titleView;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvAllManual;

  @NonNull
  public final TextView tvLinkDoctorNum;

  @NonNull
  public final TextView tvTip;

  /**
   * Backing field for the auto variable. It stays null until setAuto is called, and the shown
   * subclass treats null the same as false when choosing visibilities.
   */
  @Bindable
  protected Boolean mAuto;

  /**
   * Parameters are in alphabetical order, not layout order. The subclass maps each one to its
   * bindings slot, for example barrier to slot 18 and tvTip to slot 1.
   */
  protected ActivityDistributionDocBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrier, ConstraintLayout clAuto, LinearLayout clManual,
      CommonShapeButton csbAdd, CommonShapeButton csbAllot, CommonShapeButton csbAllot01,
      ImageView ivAll, LinearLayout llAllManual, LinearLayout llDistributionDocDown,
      RadioButton rbDistributionDocLinkNo, RadioButton rbDistributionDocLinkYes,
      RadioGroup rgDistributionDocLinkCheck, RecyclerView rvData, TitlebarView titleView,
      TextView tvAll, TextView tvAllManual, TextView tvLinkDoctorNum, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.clAuto = clAuto;
    this.clManual = clManual;
    this.csbAdd = csbAdd;
    this.csbAllot = csbAllot;
    this.csbAllot01 = csbAllot01;
    this.ivAll = ivAll;
    this.llAllManual = llAllManual;
    this.llDistributionDocDown = llDistributionDocDown;
    this.rbDistributionDocLinkNo = rbDistributionDocLinkNo;
    this.rbDistributionDocLinkYes = rbDistributionDocLinkYes;
    this.rgDistributionDocLinkCheck = rgDistributionDocLinkCheck;
    this.rvData = rvData;
    this.titleView = titleView;
    this.tvAll = tvAll;
    this.tvAllManual = tvAllManual;
    this.tvLinkDoctorNum = tvLinkDoctorNum;
    this.tvTip = tvTip;
  }

  /**
   * The shown subclass stores the value in mAuto, sets dirty bit 0x1, notifies property id 1 and
   * requests a rebind.
   */
  public abstract void setAuto(@Nullable Boolean auto);

  /**
   * Returns whatever was last passed to setAuto, which may be null.
   */
  @Nullable
  public Boolean getAuto() {
    return mAuto;
  }

  @NonNull
  public static ActivityDistributionDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and passes root and attachToRoot through as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_distribution_doc, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDistributionDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the matching binding, typed as this class.
    return ViewDataBinding.<ActivityDistributionDocBinding>inflateInternal(inflater, R.layout.activity_distribution_doc, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDistributionDocBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_distribution_doc, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDistributionDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so no layout params from a parent are applied to the root.
    return ViewDataBinding.<ActivityDistributionDocBinding>inflateInternal(inflater, R.layout.activity_distribution_doc, null, false, component);
  }

  public static ActivityDistributionDocBinding bind(@NonNull View view) {
    // Uses the default component. The view must come from activity_distribution_doc for the cast
    // below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityDistributionDocBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDistributionDocBinding)bind(component, view, R.layout.activity_distribution_doc);
  }
}
