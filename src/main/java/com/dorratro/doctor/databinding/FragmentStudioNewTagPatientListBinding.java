/*
 * Provides the binding type for fragment_studio_new_tag_patient_list, which exposes no views. The
 * type exists only to inflate the layout or wrap an existing tree. All factories pass
 * R.layout.fragment_studio_new_tag_patient_list to ViewDataBinding's inflateInternal or bind. The
 * non-deprecated forms supply DataBindingUtil's default component.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dorratro.doctor.R;

/**
 * Binding for R.layout.fragment_studio_new_tag_patient_list: the views its screen uses.
 */
public abstract class FragmentStudioNewTagPatientListBinding extends ViewDataBinding {
  /**
   * Holds no view fields. _localFieldCount is passed straight to the base class.
   */
  protected FragmentStudioNewTagPatientListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentStudioNewTagPatientListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only provides layout params. With true, the tree is also added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStudioNewTagPatientListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Lets a caller choose a binding component other than the default.
    return ViewDataBinding.<FragmentStudioNewTagPatientListBinding>inflateInternal(inflater, R.layout.fragment_studio_new_tag_patient_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStudioNewTagPatientListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the top view's layout_ attributes are not resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStudioNewTagPatientListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentStudioNewTagPatientListBinding>inflateInternal(inflater, R.layout.fragment_studio_new_tag_patient_list, null, false, component);
  }

  /**
   * view must be the top of a tree already inflated from this layout.
   */
  public static FragmentStudioNewTagPatientListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStudioNewTagPatientListBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by this layout's id, so the cast matches.
    return (FragmentStudioNewTagPatientListBinding)bind(component, view, R.layout.fragment_studio_new_tag_patient_list);
  }
}
