/*
 * Declares the typed view holder for the activity_default_rule layout: a title view, a project
 * list and a tip text. Callers get an instance through the inflate overloads, which all end in
 * inflateInternal with that layout, or through bind on a view already inflated from it. The
 * overloads without a component fill in DataBindingUtil's default component.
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

public abstract class ActivityDefaultRuleBinding extends ViewDataBinding {
  @NonNull
  public final View commonTitle;

  @NonNull
  public final RecyclerView rvProject;

  @NonNull
  public final TextView tvTip;

  /**
   * The subclass constructor has already found the views, so this class only stores them. The
   * local field count is passed through unchanged.
   */
  protected ActivityDefaultRuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View commonTitle, RecyclerView rvProject, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonTitle = commonTitle;
    this.rvProject = rvProject;
    this.tvTip = tvTip;
  }

  @NonNull
  public static ActivityDefaultRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. Root and attachToRoot keep their LayoutInflater
    // meaning, so a null root leaves the view unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_default_rule, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDefaultRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDefaultRuleBinding>inflateInternal(inflater, R.layout.activity_default_rule, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDefaultRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_default_rule, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDefaultRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns the root view detached, for the caller to add or
    // set as content.
    return ViewDataBinding.<ActivityDefaultRuleBinding>inflateInternal(inflater, R.layout.activity_default_rule, null, false, component);
  }

  public static ActivityDefaultRuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityDefaultRuleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_default_rule, because
    // ViewDataBinding.bind picks the binding class by that layout id.
    return (ActivityDefaultRuleBinding)bind(component, view, R.layout.activity_default_rule);
  }
}
