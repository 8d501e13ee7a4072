/*
 * Holds the eighteen views of the department-post publishing layout as final fields. These include
 * several ConstraintLayout containers, a ScrollView, the EditText for the text, a media
 * RecyclerView and Group helpers. The constructor assigns every field once from views a subclass
 * has already located. Static inflate and bind factories reach those views by forwarding to the
 * deprecated overloads, which use ViewDataBinding.inflateInternal or the base bind with
 * R.layout.activity_publish_department_post. When no component is supplied, they pass
 * DataBindingUtil's default component.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dorratro.doctor.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

/**
 * Binding for R.layout.activity_publish_department_post: the post editor's views (llBtn is the bottom button bar the keyboard lifts).
 */
public abstract class ActivityPublishDepartmentPostBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContentRoot;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clVisible;

  @NonNull
  public final ScrollView cvContent;

  @NonNull
  public final EditText etContent;

  /**
   * As a ConstraintLayout Group, changing this view's visibility also changes every view it
   * references.
   */
  @NonNull
  public final Group groupArticle;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivEye;

  /**
   * line1 is typed as a plain View, so any widget type at that id in the layout satisfies the
   * field.
   */
  @NonNull
  public final View line1;

  /**
   * ShapeLinearLayout is a LinearLayout subclass from an outside shape library.
   */
  @NonNull
  public final ShapeLinearLayout llArticleAdd;

  @NonNull
  public final ConstraintLayout llBtn;

  @NonNull
  public final ShapeLinearLayout llJijia;

  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final ShapeTextView tvSubmit;

  @NonNull
  public final TextView tvVisible;

  @NonNull
  public final TextView tvVisibleChildren;

  /**
   * The eighteen parameters follow the field order. A subclass must pass each located view already
   * cast to its declared type, or that cast fails before this body runs.
   */
  protected ActivityPublishDepartmentPostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContentRoot,
      ConstraintLayout clRoot,
      ConstraintLayout clVisible,
      ScrollView cvContent,
      EditText etContent,
      Group groupArticle,
      ImageView ivArrowRight,
      ImageView ivEye,
      View line1,
      ShapeLinearLayout llArticleAdd,
      ConstraintLayout llBtn,
      ShapeLinearLayout llJijia,
      RecyclerView rvMedia,
      TextView tvCancel,
      TextView tvNum,
      ShapeTextView tvSubmit,
      TextView tvVisible,
      TextView tvVisibleChildren) {
    // The base constructor runs first, with the watched-field count, before any view field is
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.clContentRoot = clContentRoot;
    this.clRoot = clRoot;
    this.clVisible = clVisible;
    this.cvContent = cvContent;
    this.etContent = etContent;
    this.groupArticle = groupArticle;
    this.ivArrowRight = ivArrowRight;
    this.ivEye = ivEye;
    this.line1 = line1;
    this.llArticleAdd = llArticleAdd;
    this.llBtn = llBtn;
    this.llJijia = llJijia;
    this.rvMedia = rvMedia;
    this.tvCancel = tvCancel;
    this.tvNum = tvNum;
    this.tvSubmit = tvSubmit;
    this.tvVisible = tvVisible;
    this.tvVisibleChildren = tvVisibleChildren;
  }

  @NonNull
  public static ActivityPublishDepartmentPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A given root with attachToRoot false provides layout parameters for the top view, which the
    // caller then attaches.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPublishDepartmentPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPublishDepartmentPostBinding>inflateInternal(inflater, R.layout.activity_publish_department_post, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPublishDepartmentPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPublishDepartmentPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null root and no attach return the top view detached, with its layout_ attributes
    // unresolved.
    return ViewDataBinding.<ActivityPublishDepartmentPostBinding>inflateInternal(inflater, R.layout.activity_publish_department_post, null, false, component);
  }

  public static ActivityPublishDepartmentPostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPublishDepartmentPostBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of an inflated activity_publish_department_post tree. The cast
    // assumes the base bind returns a binding for that layout.
    return (ActivityPublishDepartmentPostBinding)bind(component, view, R.layout.activity_publish_department_post);
  }
}
