/*
 * Holds typed references to the twenty views of the activity_edit_or_add_template layout. Among
 * them are two EditText fields, a RecyclerView for media, a Group and a title bar. No bindable
 * variables are declared, so the binding only gives direct access to the views. The static inflate
 * and bind factories reach ViewDataBinding with this layout and either a supplied component or the
 * default one. The constructor stores each view it is given once, in a final field.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;
import com.dorratro.doctor.R;
import com.dorratro.doctor.view.TitlebarView;

public abstract class ActivityEditOrAddTemplateBinding extends ViewDataBinding {
  @NonNull
  
  public final ShapeConstraintLayout clServicePackage;

  @NonNull
  
  public final EditText etContent;

  @NonNull
  
  public final EditText etSubject;

  /**
   * Visibility set on this Group is applied to every view it references, in one call.
   */
  @NonNull
  
  public final Group groupServicePackage;

  @NonNull
  
  public final ImageView ivDeleteServicePackage;

  @NonNull
  
  public final ImageView ivPackage;

  @NonNull
  
  public final TextView lineTheme;

  @NonNull
  
  public final ShapeRelativeLayout rlContent;

  @NonNull
  
  public final ShapeRelativeLayout rlTheme;

  @NonNull
  
  public final RecyclerView rvMedia;

  @NonNull
  
  public final TitlebarView titleView;

  @NonNull
  
  public final TextView tvContent;

  @NonNull
  
  public final TextView tvContentTip;

  @NonNull
  
  public final ShapeTextView tvLook;

  @NonNull
  
  public final ShapeTextView tvSave;

  @NonNull
  
  public final TextView tvServicePackageAdd;

  @NonNull
  
  public final TextView tvServicePackageGroupName;

  @NonNull
  
  public final TextView tvServicePackageTitle;

  @NonNull
  
  public final TextView tvTheme;

  @NonNull
  
  public final TextView tvTitleTip;

  /**
   * Stores the views in the order of the parameter list. ActivityEditOrAddTemplateBindingImpl
   * passes its array slots in this same order, so reordering the parameters here needs matching
   * changes there.
   */
  protected ActivityEditOrAddTemplateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeConstraintLayout clServicePackage, EditText etContent,
      EditText etSubject, Group groupServicePackage, ImageView ivDeleteServicePackage,
      ImageView ivPackage, TextView lineTheme, ShapeRelativeLayout rlContent,
      ShapeRelativeLayout rlTheme, RecyclerView rvMedia, TitlebarView titleView,
      TextView tvContent, TextView tvContentTip, ShapeTextView tvLook, ShapeTextView tvSave,
      TextView tvServicePackageAdd, TextView tvServicePackageGroupName,
      TextView tvServicePackageTitle, TextView tvTheme, TextView tvTitleTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clServicePackage = clServicePackage;
    this.etContent = etContent;
    this.etSubject = etSubject;
    this.groupServicePackage = groupServicePackage;
    this.ivDeleteServicePackage = ivDeleteServicePackage;
    this.ivPackage = ivPackage;
    this.lineTheme = lineTheme;
    this.rlContent = rlContent;
    this.rlTheme = rlTheme;
    this.rvMedia = rvMedia;
    this.titleView = titleView;
    this.tvContent = tvContent;
    this.tvContentTip = tvContentTip;
    this.tvLook = tvLook;
    this.tvSave = tvSave;
    this.tvServicePackageAdd = tvServicePackageAdd;
    this.tvServicePackageGroupName = tvServicePackageGroupName;
    this.tvServicePackageTitle = tvServicePackageTitle;
    this.tvTheme = tvTheme;
    this.tvTitleTip = tvTitleTip;
  }

  /**
   * Looks up the default binding component and continues through the four-argument overload.
   */
  @NonNull
  public static ActivityEditOrAddTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates activity_edit_or_add_template through ViewDataBinding.inflateInternal. Root and
   * attachToRoot keep their LayoutInflater meaning: the views are added to root only when
   * attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static ActivityEditOrAddTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditOrAddTemplateBinding>inflateInternal(inflater, R.layout.activity_edit_or_add_template, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is detached and layout parameters that need
   * a parent are not applied.
   */
  @NonNull
  public static ActivityEditOrAddTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditOrAddTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditOrAddTemplateBinding>inflateInternal(inflater, R.layout.activity_edit_or_add_template, null, false, component);
  }

  /**
   * Expects view to be the root of an inflated activity_edit_or_add_template layout; uses the
   * default component.
   */
  public static ActivityEditOrAddTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Resolves the binding through ViewDataBinding.bind for this layout id, then casts it to this
   * type.
   */
  @Deprecated
  public static ActivityEditOrAddTemplateBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityEditOrAddTemplateBinding)bind(component, view, R.layout.activity_edit_or_add_template);
  }
}
