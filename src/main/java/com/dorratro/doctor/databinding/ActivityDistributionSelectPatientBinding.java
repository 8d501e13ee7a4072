/*
 * Declares the view holder for the activity_distribution_select_patient layout: a title bar, a tab
 * layout, a pager and a divider view. It has no bindable variables, only public final view fields
 * set once in the constructor. Callers obtain an instance through the inflate overloads, which
 * pass this layout to inflateInternal, or through bind on a view already inflated from it. The
 * overloads without a component use DataBindingUtil's default one.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.flyco.tablayout.CommonTabLayout;
import com.prinozo.libcommon.view.TitlebarView;
import com.dorratro.doctor.R;
import com.dorratro.doctor.view.NoScrollViewPager;

public abstract class ActivityDistributionSelectPatientBinding extends ViewDataBinding {
  @NonNull
  public final CommonTabLayout ctLayout;

  @NonNull
  public final NoScrollViewPager noScrollVp;

  @NonNull
  public final TitlebarView titleView;

  @NonNull
  public final View viewLine;

  /**
   * The subclass supplies views it has already looked up. Parameters are in alphabetical name
   * order, so its arguments must follow that order rather than the layout's.
   */
  protected ActivityDistributionSelectPatientBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonTabLayout ctLayout, NoScrollViewPager noScrollVp,
      TitlebarView titleView, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctLayout = ctLayout;
    this.noScrollVp = noScrollVp;
    this.titleView = titleView;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ActivityDistributionSelectPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_distribution_select_patient, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDistributionSelectPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDistributionSelectPatientBinding>inflateInternal(inflater, R.layout.activity_distribution_select_patient, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDistributionSelectPatientBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_distribution_select_patient, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDistributionSelectPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal returns the binding that matches this layout, typed as this class.
    return ViewDataBinding.<ActivityDistributionSelectPatientBinding>inflateInternal(inflater, R.layout.activity_distribution_select_patient, null, false, component);
  }

  public static ActivityDistributionSelectPatientBinding bind(@NonNull View view) {
    // The view must have been inflated from activity_distribution_select_patient, since the result
    // is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityDistributionSelectPatientBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDistributionSelectPatientBinding)bind(component, view, R.layout.activity_distribution_select_patient);
  }
}
