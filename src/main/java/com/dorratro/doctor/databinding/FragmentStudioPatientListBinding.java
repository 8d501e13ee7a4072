/*
 * Gives typed access to the views of the fragment_studio_patient_list layout: a pull-to-refresh
 * container, a list, an empty-state panel, an add button, two text views, an image and a nested
 * screen binding. The static inflate and bind factories pass the layout id to the data binding
 * library, which builds the binding for that layout and hands the located views to the protected
 * constructor. No bindable variables are declared, so callers use it only to reach views.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorratro.doctor.R;

public abstract class FragmentStudioPatientListBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flAddPatient;
    @NonNull
    public final LayoutScreenBinding llScreen;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rlNodata;
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;
    @NonNull
    public final TextView tvFollowMe;
    @NonNull
    public final TextView tvNum;
    /**
     * The field is typed as an ImageView, so TextView setters do not apply to it.
     */
    @NonNull
    public final ImageView tvRuzu;
    protected FragmentStudioPatientListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout flAddPatient, LayoutScreenBinding llScreen, RecyclerView recyclerView,
            RelativeLayout rlNodata, SmartRefreshLayout smartRefreshLayout, TextView tvFollowMe, TextView tvNum,
            ImageView tvRuzu) {
        // The local field count tells the base class how many observable slots to reserve.
        super(_bindingComponent, _root, _localFieldCount);
        this.flAddPatient = flAddPatient;
        this.llScreen = llScreen;
        this.recyclerView = recyclerView;
        this.rlNodata = rlNodata;
        this.smartRefreshLayout = smartRefreshLayout;
        this.tvFollowMe = tvFollowMe;
        this.tvNum = tvNum;
        this.tvRuzu = tvRuzu;
    }

  @NonNull
  public static FragmentStudioPatientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, so binding adapters set there apply to this
    // layout too.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudioPatientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it. With
    // attachToRoot false, the root only supplies layout params.
    return ViewDataBinding.<FragmentStudioPatientListBinding>inflateInternal(inflater, R.layout.fragment_studio_patient_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStudioPatientListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudioPatientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and detached, so the caller must add getRoot() to a view hierarchy
    // itself.
    return ViewDataBinding.<FragmentStudioPatientListBinding>inflateInternal(inflater, R.layout.fragment_studio_patient_list, null, false, component);
  }

  public static FragmentStudioPatientListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStudioPatientListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated. The cast assumes the view was inflated from this
    // layout.
    return (FragmentStudioPatientListBinding)bind(component, view, R.layout.fragment_studio_patient_list);
  }
}
