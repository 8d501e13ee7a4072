/*
 * Holds typed references to the views of the activity_department_studio_result layout: a success
 * image, a status line, a check date line and a cancel button. Instances come from the inflate
 * overloads, which funnel into inflateInternal with that layout id, or from bind on a view already
 * built from it. The overloads that take no component first resolve DataBindingUtil's default
 * component, then call their component-taking counterpart.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.dorratro.doctor.R;

public abstract class ActivityDepartmentStudioResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final ShapeTextView tvCancel;

  @NonNull
  public final TextView tvCheckDate;

  @NonNull
  public final TextView tvStatus;

  /**
   * Parameters follow alphabetical field order, not the order the views appear in the layout. The
   * subclass must pass bindings slots to match; for example, tvCancel comes from slot 4 and
   * tvStatus from slot 2.
   */
  protected ActivityDepartmentStudioResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSuccess, ShapeTextView tvCancel, TextView tvCheckDate,
      TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSuccess = ivSuccess;
    this.tvCancel = tvCancel;
    this.tvCheckDate = tvCheckDate;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public static ActivityDepartmentStudioResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only adds the default component. The layout is chosen in the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_department_studio_result, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDepartmentStudioResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDepartmentStudioResultBinding>inflateInternal(inflater, R.layout.activity_department_studio_result, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDepartmentStudioResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_department_studio_result, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDepartmentStudioResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDepartmentStudioResultBinding>inflateInternal(inflater, R.layout.activity_department_studio_result, null, false, component);
  }

  public static ActivityDepartmentStudioResultBinding bind(@NonNull View view) {
    // Works only for a view inflated from this layout, since the overload below casts the result
    // to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityDepartmentStudioResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDepartmentStudioResultBinding)bind(component, view, R.layout.activity_department_studio_result);
  }
}
