/*
 * Holds the five views of the join-checking layout as final fields, which are filled once by the
 * constructor. Static inflate and bind factories produce the binding. Overloads without a
 * component supply DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those call ViewDataBinding.inflateInternal, or the base bind, with
 * R.layout.activity_project_join_checking, so each factory yields a binding whose fields point
 * into that one tree.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dorratro.doctor.R;
import com.prinozo.libcommon.view.TitlebarView;

/**
 * Binding for R.layout.activity_project_join_checking: the views its screen uses.
 */
public abstract class ActivityProjectJoinCheckingBinding extends ViewDataBinding {
  @NonNull
  public final Group groupService;

  @NonNull
  public final TitlebarView titleView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCheckDate;

  @NonNull
  public final TextView tvCheckServiceInfo2;

  /**
   * The parameter order is the order in which the subclass passes its located views. Each view
   * must already have the declared type, or the subclass's cast fails before this runs.
   */
  protected ActivityProjectJoinCheckingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupService,
      TitlebarView titleView,
      TextView tvCancel,
      TextView tvCheckDate,
      TextView tvCheckServiceInfo2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupService = groupService;
    this.titleView = titleView;
    this.tvCancel = tvCancel;
    this.tvCheckDate = tvCheckDate;
    this.tvCheckServiceInfo2 = tvCheckServiceInfo2;
  }

  @NonNull
  public static ActivityProjectJoinCheckingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // If root is given but attachToRoot is false, root only supplies layout parameters for the top
    // view and the view stays unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProjectJoinCheckingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityProjectJoinCheckingBinding>inflateInternal(inflater, R.layout.activity_project_join_checking, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProjectJoinCheckingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProjectJoinCheckingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the returned top view is detached and its layout_ attributes are not
    // resolved against a container.
    return ViewDataBinding.<ActivityProjectJoinCheckingBinding>inflateInternal(inflater, R.layout.activity_project_join_checking, null, false, component);
  }

  public static ActivityProjectJoinCheckingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProjectJoinCheckingBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up or creates the binding for the layout id. The cast holds only when
    // the view is the root of this layout.
    return (ActivityProjectJoinCheckingBinding)bind(component, view, R.layout.activity_project_join_checking);
  }
}
