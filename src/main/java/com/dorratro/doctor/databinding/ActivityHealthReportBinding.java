/*
 * Gives the activity_health_report screen typed fields for six views, set once by the subclass
 * constructor and never reassigned. Every inflate overload ends in inflateInternal with this
 * layout id and differs only in parent, attach flag and binding component. The bind overloads wrap
 * a view that is already inflated. Callers that give no component get DataBindingUtil's default
 * one.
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
import androidx.recyclerview.widget.RecyclerView;
import com.dorratro.doctor.R;
import com.dorratro.studio.ui.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.activity_health_report: the views its screen uses.
 */
public abstract class ActivityHealthReportBinding extends ViewDataBinding {
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ImageView ivAiReportBanner;

  @NonNull
  public final LinearLayout llSelectPro;

  @NonNull
  public final RecyclerView rvReports;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvPro;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, passed straight on to
   * ViewDataBinding.
   */
  protected ActivityHealthReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EmptyView emptyView,
      ImageView ivAiReportBanner,
      LinearLayout llSelectPro,
      RecyclerView rvReports,
      SmartRefreshLayout smartRefreshLayout,
      TextView tvPro) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.ivAiReportBanner = ivAiReportBanner;
    this.llSelectPro = llSelectPro;
    this.rvReports = rvReports;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvPro = tvPro;
  }

  @NonNull
  public static ActivityHealthReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout params for the inflated view and, when attachToRoot is true, also
    // becomes its parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHealthReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHealthReportBinding>inflateInternal(inflater, R.layout.activity_health_report, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHealthReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHealthReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller must add the binding's root view to a hierarchy
    // itself.
    return ViewDataBinding.<ActivityHealthReportBinding>inflateInternal(inflater, R.layout.activity_health_report, null, false, component);
  }

  public static ActivityHealthReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHealthReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is built for the given view.
    return (ActivityHealthReportBinding)bind(component, view, R.layout.activity_health_report);
  }
}
