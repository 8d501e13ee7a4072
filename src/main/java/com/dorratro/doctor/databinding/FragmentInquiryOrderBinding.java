/*
 * Declares the typed view holder for the fragment_inquiry_order layout, exposing four of its views
 * as public final fields that a subclass constructor sets once. There are no bindable variables,
 * so callers use it only to reach those views after inflate or bind. The overloads without a
 * component argument delegate with DataBindingUtil.getDefaultComponent(), and every path passes
 * R.layout.fragment_inquiry_order, which ties this class to that one layout.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorratro.doctor.R;

//noinspection ALL
public abstract class FragmentInquiryOrderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llNodata;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvDate;

  /**
   * The fields are assigned from the arguments in this order, so the subclass must pass the
   * LinearLayout, RecyclerView, SmartRefreshLayout and TextView in the same order.
   */
  protected FragmentInquiryOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llNodata, RecyclerView rv, SmartRefreshLayout smartRefreshLayout,
      TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNodata = llNodata;
    this.rv = rv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvDate = tvDate;
  }

  @NonNull
  public static FragmentInquiryOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInquiryOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new root view is added to root. With false, root only supplies
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInquiryOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here or in the overload below, each with the same layout id.
    return ViewDataBinding.<FragmentInquiryOrderBinding>inflateInternal(inflater, R.layout.fragment_inquiry_order, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentInquiryOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInquiryOrderBinding>inflateInternal(inflater, R.layout.fragment_inquiry_order, null, false, component);
  }

  public static FragmentInquiryOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInquiryOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root of a view tree inflated from fragment_inquiry_order.
    return (FragmentInquiryOrderBinding)bind(component, view, R.layout.fragment_inquiry_order);
  }
}
