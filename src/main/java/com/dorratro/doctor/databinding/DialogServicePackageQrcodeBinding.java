/*
 * Holds typed references to the twelve views of the dialog_service_package_qrcode layout. These
 * are two image views, two divider views, a ShapeConstraintLayout, a LinearLayout and six text
 * views. The fields come in pairs: each of llQrcode, ivServicePackageQrcode, tvServicePackageName
 * and tvHopPro has a counterpart whose name ends in Show. The layout declares no bindable
 * variables here, so the class only carries views. Instances come from the static inflate and bind
 * factories, which pass this layout's id to ViewDataBinding and let a concrete subclass supply the
 * located views. The overloads without a component use DataBindingUtil's default component and
 * delegate to the deprecated overloads that take one.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.dorratro.doctor.R;

public abstract class DialogServicePackageQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivServicePackageQrcode;

  @NonNull
  public final ImageView ivServicePackageQrcodeShow;

  @NonNull
  public final View lineHorizontal;

  @NonNull
  public final View lineVertical;

  /**
   * Typed as ShapeConstraintLayout from the shape library, while its Show counterpart below is a
   * plain LinearLayout.
   */
  @NonNull
  public final ShapeConstraintLayout llQrcode;

  @NonNull
  public final LinearLayout llQrcodeShow;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvHopPro;

  @NonNull
  public final TextView tvHopProShow;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvServicePackageName;

  @NonNull
  public final TextView tvServicePackageNameShow;

  /**
   * The subclass passes all twelve views in this parameter order. The fields are final and stay
   * fixed once set.
   */
  protected DialogServicePackageQrcodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivServicePackageQrcode, ImageView ivServicePackageQrcodeShow,
      View lineHorizontal, View lineVertical, ShapeConstraintLayout llQrcode,
      LinearLayout llQrcodeShow, TextView tvCancel, TextView tvHopPro, TextView tvHopProShow,
      TextView tvSave, TextView tvServicePackageName, TextView tvServicePackageNameShow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivServicePackageQrcode = ivServicePackageQrcode;
    this.ivServicePackageQrcodeShow = ivServicePackageQrcodeShow;
    this.lineHorizontal = lineHorizontal;
    this.lineVertical = lineVertical;
    this.llQrcode = llQrcode;
    this.llQrcodeShow = llQrcodeShow;
    this.tvCancel = tvCancel;
    this.tvHopPro = tvHopPro;
    this.tvHopProShow = tvHopProShow;
    this.tvSave = tvSave;
    this.tvServicePackageName = tvServicePackageName;
    this.tvServicePackageNameShow = tvServicePackageNameShow;
  }

  /**
   * Keeps the caller's parent and attach choice and adds the default component.
   */
  @NonNull
  public static DialogServicePackageQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogServicePackageQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation always uses dialog_service_package_qrcode, so the fields line up with that layout.
    return ViewDataBinding.<DialogServicePackageQrcodeBinding>inflateInternal(inflater, R.layout.dialog_service_package_qrcode, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent: a null root and attachToRoot false.
   */
  @NonNull
  public static DialogServicePackageQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogServicePackageQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogServicePackageQrcodeBinding>inflateInternal(inflater, R.layout.dialog_service_package_qrcode, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static DialogServicePackageQrcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogServicePackageQrcodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from dialog_service_package_qrcode. A view from any
    // other layout cannot yield this binding type.
    return (DialogServicePackageQrcodeBinding)bind(component, view, R.layout.dialog_service_package_qrcode);
  }
}
