/*
 * Typed binding for the add-remark activity layout. It exposes the root ConstraintLayout and six
 * child views as final fields, so an activity reads its views from the binding instead of looking
 * them up. Every static inflate and bind factory routes to ViewDataBinding with
 * R.layout.activity_add_remark, and the overloads without a component pass DataBindingUtil's
 * default component. A concrete subclass fills the fields through the protected constructor.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.TitlebarView;

public abstract class ActivityAddRemarkBinding extends ViewDataBinding {
  /**
   * Root view of the layout; the other fields are views found by id inside it.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final Button csbAddRemark;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final RelativeLayout rlTip1;

  @NonNull
  public final RecyclerView rvImg;

  @NonNull
  public final TitlebarView titleView;

  @NonNull
  public final TextView tvTip;

  /**
   * Only subclasses construct it, passing views already found in the inflated hierarchy.
   */
  protected ActivityAddRemarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, Button csbAddRemark, EditText etRemark, RelativeLayout rlTip1,
      RecyclerView rvImg, TitlebarView titleView, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.csbAddRemark = csbAddRemark;
    this.etRemark = etRemark;
    this.rlTip1 = rlTip1;
    this.rvImg = rvImg;
    this.titleView = titleView;
    this.tvTip = tvTip;
  }

  /**
   * Inflates activity_add_remark into root; attachToRoot has the same meaning as for
   * LayoutInflater.
   */
  @NonNull
  public static ActivityAddRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddRemarkBinding>inflateInternal(inflater, R.layout.activity_add_remark, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller places the root view itself, for
   * example with setContentView.
   */
  @NonNull
  public static ActivityAddRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddRemarkBinding>inflateInternal(inflater, R.layout.activity_add_remark, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_add_remark rather than inflating a new
   * one.
   */
  public static ActivityAddRemarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddRemarkBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddRemarkBinding)bind(component, view, R.layout.activity_add_remark);
  }
}
