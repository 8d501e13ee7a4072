/*
 * Typed binding for the apply-project layout, exposing its RecyclerView and title bar as final
 * fields. Every static inflate and bind factory routes to ViewDataBinding with
 * R.layout.activity_apply_project, and DataBindingUtil's default component is used when none is
 * passed. A concrete subclass supplies the views through the protected constructor.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.TitlebarView;

public abstract class ActivityApplyProjectBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvProject;

  @NonNull
  public final TitlebarView titleView;

  /**
   * Only subclasses construct it, with views already found in the inflated layout.
   */
  protected ActivityApplyProjectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvProject, TitlebarView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvProject = rvProject;
    this.titleView = titleView;
  }

  /**
   * Inflates into root; attachToRoot has the same meaning as for LayoutInflater.
   */
  @NonNull
  public static ActivityApplyProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityApplyProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityApplyProjectBinding>inflateInternal(inflater, R.layout.activity_apply_project, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller places the root view itself.
   */
  @NonNull
  public static ActivityApplyProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityApplyProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityApplyProjectBinding>inflateInternal(inflater, R.layout.activity_apply_project, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_apply_project.
   */
  public static ActivityApplyProjectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityApplyProjectBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityApplyProjectBinding)bind(component, view, R.layout.activity_apply_project);
  }
}
