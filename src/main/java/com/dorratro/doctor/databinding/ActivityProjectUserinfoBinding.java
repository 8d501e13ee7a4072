/*
 * Exposes the user-info layout's list, title bar, next button and warning text as final fields,
 * plus static factories for inflating or binding that layout. Overloads without a component use
 * DataBindingUtil's default component and forward to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal, or the base bind, with R.layout.activity_project_userinfo. The
 * constructor stores each located view once.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dorratro.doctor.R;
import com.hjq.shape.view.ShapeTextView;
import com.prinozo.libcommon.view.TitlebarView;

/**
 * Binding for R.layout.activity_project_userinfo: the views its screen uses.
 */
public abstract class ActivityProjectUserinfoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvUserinfo;

  @NonNull
  public final TitlebarView titleView;

  @NonNull
  public final ShapeTextView tvNext;

  @NonNull
  public final TextView tvWarning;

  /**
   * The parameters come in the order the subclass casts its mapped array. _localFieldCount is
   * handed unchanged to the base class.
   */
  protected ActivityProjectUserinfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvUserinfo,
      TitlebarView titleView,
      ShapeTextView tvNext,
      TextView tvWarning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvUserinfo = rvUserinfo;
    this.titleView = titleView;
    this.tvNext = tvNext;
    this.tvWarning = tvWarning;
  }

  @NonNull
  public static ActivityProjectUserinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A non-null root with attachToRoot false supplies layout parameters only, and the caller
    // attaches the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProjectUserinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityProjectUserinfoBinding>inflateInternal(inflater, R.layout.activity_project_userinfo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProjectUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProjectUserinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Both the null root and false attach leave the returned top view detached.
    return ViewDataBinding.<ActivityProjectUserinfoBinding>inflateInternal(inflater, R.layout.activity_project_userinfo, null, false, component);
  }

  public static ActivityProjectUserinfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProjectUserinfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of an inflated activity_project_userinfo tree for the cast to
    // hold.
    return (ActivityProjectUserinfoBinding)bind(component, view, R.layout.activity_project_userinfo);
  }
}
