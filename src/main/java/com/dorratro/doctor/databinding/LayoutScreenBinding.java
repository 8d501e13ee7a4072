/*
 * Exposes the views of the layout_screen layout as 46 final typed fields, so callers reach them
 * without looking them up by id. The static inflate overloads build the view tree from
 * R.layout.layout_screen and return the binding. The bind overloads wrap a view that has already
 * been inflated. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin, so every path ends in
 * inflateInternal or the inherited bind. The concrete subclass in LayoutScreenBindingImpl supplies
 * the view references through the protected constructor.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.studio.ui.view.customtag.TagFlowLayout;

/**
 * The class is abstract, and LayoutScreenBindingImpl fills every field. The fields are final, so
 * each view reference stays fixed for the life of the binding.
 */
public abstract class LayoutScreenBinding extends ViewDataBinding {
  /**
   * CommonShapeButton is a project view class. It is held here with the same typed access as the
   * platform widgets.
   */
  @NonNull
  public final CommonShapeButton csbConfirm;

  @NonNull
  public final CommonShapeButton csbReset;

  @NonNull
  public final EditText etCompleteMax;

  @NonNull
  public final EditText etCompleteMin;

  @NonNull
  public final EditText etMax;

  @NonNull
  public final EditText etMaxMiss;

  @NonNull
  public final EditText etMin;

  @NonNull
  public final EditText etMinMiss;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivGroupArrow;

  @NonNull
  public final LinearLayout llComplete;

  @NonNull
  public final LinearLayout llExpand;

  @NonNull
  public final LinearLayout llGroupExpand;

  @NonNull
  public final LinearLayout llManagerTime;

  @NonNull
  public final LinearLayout llMissTreat;

  /**
   * llScreen is slot 0 of the bindings array in LayoutScreenBindingImpl, which makes it the root
   * of the inflated layout rather than a child with its own id entry.
   */
  @NonNull
  public final LinearLayout llScreen;

  @NonNull
  public final LinearLayout llTag;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final LinearLayout llTreatmentTime;

  @NonNull
  public final LinearLayout llUserGroup;

  @NonNull
  public final LinearLayout llUserGroupSources;

  @NonNull
  public final LinearLayout llVisit;

  @NonNull
  public final RelativeLayout rlBloodSample;

  @NonNull
  public final RelativeLayout rlComplete;

  @NonNull
  public final RelativeLayout rlSex;

  /**
   * TagFlowLayout comes from a separate ui library package. Eight fields of this type are
   * declared, from tagFlowLayout through tagUserGroupSources.
   */
  @NonNull
  public final TagFlowLayout tagFlowLayout;

  @NonNull
  public final TagFlowLayout tagFlowLayoutAge;

  @NonNull
  public final TagFlowLayout tagFlowLayoutBloodSample;

  @NonNull
  public final TagFlowLayout tagFlowLayoutMiss;

  @NonNull
  public final TagFlowLayout tagFlowLayoutSex;

  @NonNull
  public final TagFlowLayout tagFlowLayoutTime;

  @NonNull
  public final TagFlowLayout tagGroupFlowLayout;

  @NonNull
  public final TagFlowLayout tagUserGroupSources;

  @NonNull
  public final TextView tvBloodSample;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvCompleteValue;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvGroupExpand;

  @NonNull
  public final TextView tvManagerEndTime;

  @NonNull
  public final TextView tvManagerStartTime;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTreatmentEndTime;

  @NonNull
  public final TextView tvTreatmentStartTime;

  @NonNull
  public final TextView tvVisit;

  @NonNull
  public final TextView tvVisitValue;

  /**
   * Arguments arrive in the same order as the fields. Swapping two arguments of the same type
   * would still compile but would wire the wrong views, so the order must match
   * LayoutScreenBindingImpl. The Impl passes 0 for _localFieldCount, meaning no observable fields
   * are tracked.
   */
  protected LayoutScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonShapeButton csbConfirm, CommonShapeButton csbReset, EditText etCompleteMax,
      EditText etCompleteMin, EditText etMax, EditText etMaxMiss, EditText etMin,
      EditText etMinMiss, ImageView ivArrow, ImageView ivGroupArrow, LinearLayout llComplete,
      LinearLayout llExpand, LinearLayout llGroupExpand, LinearLayout llManagerTime,
      LinearLayout llMissTreat, LinearLayout llScreen, LinearLayout llTag, LinearLayout llTime,
      LinearLayout llTreatmentTime, LinearLayout llUserGroup, LinearLayout llUserGroupSources,
      LinearLayout llVisit, RelativeLayout rlBloodSample, RelativeLayout rlComplete,
      RelativeLayout rlSex, TagFlowLayout tagFlowLayout, TagFlowLayout tagFlowLayoutAge,
      TagFlowLayout tagFlowLayoutBloodSample, TagFlowLayout tagFlowLayoutMiss,
      TagFlowLayout tagFlowLayoutSex, TagFlowLayout tagFlowLayoutTime,
      TagFlowLayout tagGroupFlowLayout, TagFlowLayout tagUserGroupSources, TextView tvBloodSample,
      TextView tvComplete, TextView tvCompleteValue, TextView tvExpand, TextView tvGroupExpand,
      TextView tvManagerEndTime, TextView tvManagerStartTime, TextView tvSex, TextView tvTip1,
      TextView tvTreatmentEndTime, TextView tvTreatmentStartTime, TextView tvVisit,
      TextView tvVisitValue) {
    // Java requires the super call first. It hands the component, the root and the field count to
    // ViewDataBinding before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.csbConfirm = csbConfirm;
    this.csbReset = csbReset;
    this.etCompleteMax = etCompleteMax;
    this.etCompleteMin = etCompleteMin;
    this.etMax = etMax;
    this.etMaxMiss = etMaxMiss;
    this.etMin = etMin;
    this.etMinMiss = etMinMiss;
    this.ivArrow = ivArrow;
    this.ivGroupArrow = ivGroupArrow;
    this.llComplete = llComplete;
    this.llExpand = llExpand;
    this.llGroupExpand = llGroupExpand;
    this.llManagerTime = llManagerTime;
    this.llMissTreat = llMissTreat;
    this.llScreen = llScreen;
    this.llTag = llTag;
    this.llTime = llTime;
    this.llTreatmentTime = llTreatmentTime;
    this.llUserGroup = llUserGroup;
    this.llUserGroupSources = llUserGroupSources;
    this.llVisit = llVisit;
    this.rlBloodSample = rlBloodSample;
    this.rlComplete = rlComplete;
    this.rlSex = rlSex;
    this.tagFlowLayout = tagFlowLayout;
    this.tagFlowLayoutAge = tagFlowLayoutAge;
    this.tagFlowLayoutBloodSample = tagFlowLayoutBloodSample;
    this.tagFlowLayoutMiss = tagFlowLayoutMiss;
    this.tagFlowLayoutSex = tagFlowLayoutSex;
    this.tagFlowLayoutTime = tagFlowLayoutTime;
    this.tagGroupFlowLayout = tagGroupFlowLayout;
    this.tagUserGroupSources = tagUserGroupSources;
    this.tvBloodSample = tvBloodSample;
    this.tvComplete = tvComplete;
    this.tvCompleteValue = tvCompleteValue;
    this.tvExpand = tvExpand;
    this.tvGroupExpand = tvGroupExpand;
    this.tvManagerEndTime = tvManagerEndTime;
    this.tvManagerStartTime = tvManagerStartTime;
    this.tvSex = tvSex;
    this.tvTip1 = tvTip1;
    this.tvTreatmentEndTime = tvTreatmentEndTime;
    this.tvTreatmentStartTime = tvTreatmentStartTime;
    this.tvVisit = tvVisit;
    this.tvVisitValue = tvVisitValue;
  }

  @NonNull
  public static LayoutScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters, following LayoutInflater's rules. A null root gives no parent parameters
    // at all.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here, with the layout id fixed to layout_screen. The type argument
    // fixes the return type without a cast at the call site.
    return ViewDataBinding.<LayoutScreenBinding>inflateInternal(inflater, R.layout.layout_screen, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent. It only adds the default component and defers to the overload
    // below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false mean the root's XML layout parameters are not resolved against a
    // parent, so the caller must add the returned root view to a container itself.
    return ViewDataBinding.<LayoutScreenBinding>inflateInternal(inflater, R.layout.layout_screen, null, false, component);
  }

  public static LayoutScreenBinding bind(@NonNull View view) {
    // This overload is for a view tree that is already inflated, such as one set by an activity.
    // It adds the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the lookup yields this layout's binding. The cast relies on the
    // view having come from R.layout.layout_screen.
    return (LayoutScreenBinding)bind(component, view, R.layout.layout_screen);
  }
}
