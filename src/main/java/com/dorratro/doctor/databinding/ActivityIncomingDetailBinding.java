/*
 * Exposes the incoming detail layout's four views as public final fields and offers inflate and
 * bind factories for it. The inflate calls without a component supply DataBindingUtil's default
 * component and fall through to the deprecated overloads, which ask ViewDataBinding to inflate
 * R.layout.activity_incoming_detail. bind wraps a view that is already inflated. The view order in
 * the constructor is the order the subclass passes its slots.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dorratro.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.activity_incoming_detail: the views its screen uses.
 */
public abstract class ActivityIncomingDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llNodata;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvDate;

  /**
   * Each field is set exactly once here, so the references stay fixed for the binding's life.
   */
  protected ActivityIncomingDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llNodata,
      RecyclerView rv,
      SmartRefreshLayout smartRefreshLayout,
      TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNodata = llNodata;
    this.rv = rv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvDate = tvDate;
  }

  @NonNull
  public static ActivityIncomingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIncomingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityIncomingDetailBinding>inflateInternal(inflater, R.layout.activity_incoming_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIncomingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIncomingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityIncomingDetailBinding>inflateInternal(inflater, R.layout.activity_incoming_detail, null, false, component);
  }

  public static ActivityIncomingDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIncomingDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build for the view; the result is
    // cast back to this type.
    return (ActivityIncomingDetailBinding)bind(component, view, R.layout.activity_incoming_detail);
  }
}
