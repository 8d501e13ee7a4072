/*
 * Holds typed references to four views of fragment_ihec_detail: a FrameLayout, a RelativeLayout
 * and two TextViews. The static factories inflate the layout or wrap an inflated one, all passing
 * R.layout.fragment_ihec_detail to ViewDataBinding. The subclass constructor fills the final
 * fields once.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dorratro.doctor.R;

/**
 * Binding for R.layout.fragment_ihec_detail: the views its screen uses.
 */
public abstract class FragmentIhecDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flAiPhotoEntry;

  @NonNull
  public final RelativeLayout rlAiPhotoEntry;

  @NonNull
  public final TextView tvHealthReport;

  @NonNull
  public final TextView tvPress;

  /**
   * The parameter order is fixed as flAiPhotoEntry, rlAiPhotoEntry, tvHealthReport, tvPress,
   * matching the slots 1 to 4 that the subclass passes.
   */
  protected FragmentIhecDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flAiPhotoEntry,
      RelativeLayout rlAiPhotoEntry,
      TextView tvHealthReport,
      TextView tvPress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAiPhotoEntry = flAiPhotoEntry;
    this.rlAiPhotoEntry = rlAiPhotoEntry;
    this.tvHealthReport = tvHealthReport;
    this.tvPress = tvPress;
  }

  @NonNull
  public static FragmentIhecDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root; with false, root is only used
    // for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIhecDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Takes an explicit component; the non-deprecated overload calls this with DataBindingUtil's
    // default.
    return ViewDataBinding.<FragmentIhecDetailBinding>inflateInternal(inflater, R.layout.fragment_ihec_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIhecDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIhecDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentIhecDetailBinding>inflateInternal(inflater, R.layout.fragment_ihec_detail, null, false, component);
  }

  public static FragmentIhecDetailBinding bind(@NonNull View view) {
    // Uses the default component. The view must be the root of a fragment_ihec_detail tree for the
    // cast to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIhecDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentIhecDetailBinding)bind(component, view, R.layout.fragment_ihec_detail);
  }
}
