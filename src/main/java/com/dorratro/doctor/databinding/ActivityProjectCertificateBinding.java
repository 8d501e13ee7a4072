/*
 * Exposes the three views of the certificate layout as final fields and offers static factories
 * that either inflate that layout or wrap a tree that is already inflated. Each overload without a
 * component fetches the default one from DataBindingUtil and forwards to the matching overload
 * marked deprecated. That overload does the real work through ViewDataBinding.inflateInternal or
 * the base bind. The fields are set once in the constructor, so a caller can read them as soon as
 * a factory returns.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dorratro.doctor.R;
import com.hjq.shape.view.ShapeTextView;

/**
 * Binding for R.layout.activity_project_certificate: the views its screen uses.
 */
public abstract class ActivityProjectCertificateBinding extends ViewDataBinding {
  @NonNull
  public final Group groupBottom;

  @NonNull
  public final RecyclerView rvCert;

  @NonNull
  public final ShapeTextView tvNext;

  /**
   * _localFieldCount tells the base class how many observable fields this binding watches. The
   * views arrive already located, in the order the subclass passes them.
   */
  protected ActivityProjectCertificateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupBottom,
      RecyclerView rvCert,
      ShapeTextView tvNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupBottom = groupBottom;
    this.rvCert = rvCert;
    this.tvNext = tvNext;
  }

  @NonNull
  public static ActivityProjectCertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the inflater still uses root's layout
    // parameters for the top view but does not add the view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProjectCertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityProjectCertificateBinding>inflateInternal(inflater, R.layout.activity_project_certificate, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProjectCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityProjectCertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with no attach returns the top view detached, so its layout attributes are not
    // resolved against any parent.
    return ViewDataBinding.<ActivityProjectCertificateBinding>inflateInternal(inflater, R.layout.activity_project_certificate, null, false, component);
  }

  public static ActivityProjectCertificateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProjectCertificateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_project_certificate tree. The cast assumes
    // the base call returns a binding for that layout id.
    return (ActivityProjectCertificateBinding)bind(component, view, R.layout.activity_project_certificate);
  }
}
