/*
 * Holds typed references to the three views of the activity_worklayout_patientlist layout: an
 * image, a patient list view and a title bar. Callers create instances through the static inflate
 * and bind factories, which pass this layout's id to ViewDataBinding. The concrete subclass then
 * gives the located views to the protected constructor. The overloads without a component use
 * DataBindingUtil's default component and delegate to the deprecated ones that take it.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;
import com.dorratro.studio.ui.view.PatientListView;

public abstract class ActivityWorklayoutPatientlistBinding extends ViewDataBinding {
  @NonNull
  public final ImageView noData;

  @NonNull
  public final PatientListView patientListView;

  @NonNull
  public final com.dorratro.doctor.view.TitlebarView tbv;

  /**
   * The subclass supplies the views once. The final fields never change after this.
   */
  protected ActivityWorklayoutPatientlistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView noData, PatientListView patientListView,
      com.dorratro.doctor.view.TitlebarView tbv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noData = noData;
    this.patientListView = patientListView;
    this.tbv = tbv;
  }

  /**
   * Keeps the caller's parent and attach choice and adds the default component.
   */
  @NonNull
  public static ActivityWorklayoutPatientlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWorklayoutPatientlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always inflates activity_worklayout_patientlist, so the fields line up with that layout.
    return ViewDataBinding.<ActivityWorklayoutPatientlistBinding>inflateInternal(inflater, R.layout.activity_worklayout_patientlist, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent: a null root and attachToRoot false.
   */
  @NonNull
  public static ActivityWorklayoutPatientlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWorklayoutPatientlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWorklayoutPatientlistBinding>inflateInternal(inflater, R.layout.activity_worklayout_patientlist, null, false, component);
  }

  /**
   * Binds to a view that already exists rather than inflating a new one.
   */
  public static ActivityWorklayoutPatientlistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWorklayoutPatientlistBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from activity_worklayout_patientlist.
    return (ActivityWorklayoutPatientlistBinding)bind(component, view, R.layout.activity_worklayout_patientlist);
  }
}
