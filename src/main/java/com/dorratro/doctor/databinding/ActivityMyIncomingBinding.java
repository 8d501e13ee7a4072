/*
 * Declares the data-binding class for the activity_my_incoming layout. It holds eight non-null
 * view references and one bindable AccountIncoming value. Static inflate overloads inflate that
 * layout, and bind overloads attach to a view that is already inflated; both go through
 * ViewDataBinding. The shorter overloads supply DataBindingUtil's default component. A concrete
 * subclass builds the instance, passes the located views to the protected constructor and
 * implements setData. getData only returns mData, so it reflects whatever the subclass's setData
 * stored there.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prinozo.libcommon.view.shape.CommonShapeLinearLayout;
import com.dorratro.doctor.R;
import com.dorratro.studio.model.AccountIncoming;

public abstract class ActivityMyIncomingBinding extends ViewDataBinding {
  @NonNull
  public final CommonShapeLinearLayout cslIncoming;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llDetail;

  @NonNull
  public final LinearLayout llWithdraw;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final CoordinatorLayout viewNeedOffset;

  /**
   * Null until setData assigns it, by Java's field default; getData hands back this same
   * reference.
   */
  @Bindable
  protected AccountIncoming mData;

  /**
   * Stores each view argument into the final field of the same name, in parameter order. The first
   * three arguments go unchanged to ViewDataBinding.
   */
  protected ActivityMyIncomingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonShapeLinearLayout cslIncoming, ImageView ivBg, ImageView ivMore, LinearLayout llDetail,
      LinearLayout llWithdraw, RelativeLayout rlBack, TextView tvDesc,
      CoordinatorLayout viewNeedOffset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cslIncoming = cslIncoming;
    this.ivBg = ivBg;
    this.ivMore = ivMore;
    this.llDetail = llDetail;
    this.llWithdraw = llWithdraw;
    this.rlBack = rlBack;
    this.tvDesc = tvDesc;
    this.viewNeedOffset = viewNeedOffset;
  }

  public abstract void setData(@Nullable AccountIncoming data);

  @Nullable
  public AccountIncoming getData() {
    return mData;
  }

  /**
   * Delegates to the deprecated four-argument form with DataBindingUtil's default component, so
   * callers never pick a component themselves.
   */
  @NonNull
  public static ActivityMyIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyIncomingBinding>inflateInternal(inflater, R.layout.activity_my_incoming, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, by way of the two-argument component form.
   */
  @NonNull
  public static ActivityMyIncomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyIncomingBinding>inflateInternal(inflater, R.layout.activity_my_incoming, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_my_incoming instead of inflating a new one.
   */
  public static ActivityMyIncomingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyIncomingBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast to this type, so the view is expected to come from the
    // activity_my_incoming layout.
    return (ActivityMyIncomingBinding)bind(component, view, R.layout.activity_my_incoming);
  }
}
