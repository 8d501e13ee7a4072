/*
 * Declares the publish-dynamic-new screen's binding type: a ViewDataBinding holding one non-null
 * final field for each identified view in activity_publish_dynamic_new. The protected constructor
 * is the only place those fields are set, and the Impl subclass calls it with views taken from the
 * mapped slots. The static inflate and bind methods are the entry points. The non-deprecated
 * overloads pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that accept an
 * explicit component. Those in turn reach ViewDataBinding.inflateInternal or bind with the fixed
 * layout resource, which is how the right concrete class gets built.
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

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.dorratro.doctor.R;

/**
 * The fields are public and final, so callers read views directly and cannot replace them after
 * construction.
 */
public abstract class ActivityPublishDynamicNewBinding extends ViewDataBinding {
  @NonNull
  public final ShapeConstraintLayout clArticle;

  @NonNull
  public final ConstraintLayout clContentRoot;

  /**
   * The layout's root container; the Impl passes the root slot 0 here and clears its tag.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ShapeConstraintLayout clServicePackage;

  @NonNull
  public final ConstraintLayout clVisible;

  @NonNull
  public final ScrollView cvContent;

  @NonNull
  public final EditText etContent;

  /**
   * A ConstraintLayout Group, which lets the article-related views be shown or hidden together
   * through one reference.
   */
  @NonNull
  public final Group groupArticle;

  @NonNull
  public final Group groupServicePackage;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivArticle;

  @NonNull
  public final ImageView ivDeleteArticle;

  @NonNull
  public final ImageView ivDeleteServicePackage;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivPackage;

  /**
   * Typed only as View because the layout uses a plain view for this divider, so no narrower cast
   * is available.
   */
  @NonNull
  public final View line1;

  /**
   * Despite the ll prefix this is a ShapeLinearLayout, and llBtn below is a ConstraintLayout; the
   * prefixes don't reliably give the type.
   */
  @NonNull
  public final ShapeLinearLayout llArticleAdd;

  @NonNull
  public final ConstraintLayout llBtn;

  @NonNull
  public final ShapeLinearLayout llServicePackage;

  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final TextView tvArticleTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final ShapeTextView tvLook;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvServicePackageGroupName;

  @NonNull
  public final TextView tvServicePackageTitle;

  @NonNull
  public final ShapeTextView tvSubmit;

  @NonNull
  public final TextView tvVisible;

  @NonNull
  public final TextView tvVisibleChildren;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to reserve; the Impl passes
   * 0. The view arguments are assigned in the same order they are declared, so the Impl's casts
   * must follow this exact parameter order.
   */
  protected ActivityPublishDynamicNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeConstraintLayout clArticle, ConstraintLayout clContentRoot,
      ConstraintLayout clRoot, ShapeConstraintLayout clServicePackage,
      ConstraintLayout clVisible, ScrollView cvContent, EditText etContent, Group groupArticle,
      Group groupServicePackage, ImageView ivArrowRight, ImageView ivArticle,
      ImageView ivDeleteArticle, ImageView ivDeleteServicePackage, ImageView ivEye,
      ImageView ivPackage, View line1, ShapeLinearLayout llArticleAdd, ConstraintLayout llBtn,
      ShapeLinearLayout llServicePackage, RecyclerView rvMedia, TextView tvArticleTitle,
      TextView tvCancel, ShapeTextView tvLook, TextView tvNum, TextView tvServicePackageGroupName,
      TextView tvServicePackageTitle, ShapeTextView tvSubmit, TextView tvVisible,
      TextView tvVisibleChildren) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clArticle = clArticle;
    this.clContentRoot = clContentRoot;
    this.clRoot = clRoot;
    this.clServicePackage = clServicePackage;
    this.clVisible = clVisible;
    this.cvContent = cvContent;
    this.etContent = etContent;
    this.groupArticle = groupArticle;
    this.groupServicePackage = groupServicePackage;
    this.ivArrowRight = ivArrowRight;
    this.ivArticle = ivArticle;
    this.ivDeleteArticle = ivDeleteArticle;
    this.ivDeleteServicePackage = ivDeleteServicePackage;
    this.ivEye = ivEye;
    this.ivPackage = ivPackage;
    this.line1 = line1;
    this.llArticleAdd = llArticleAdd;
    this.llBtn = llBtn;
    this.llServicePackage = llServicePackage;
    this.rvMedia = rvMedia;
    this.tvArticleTitle = tvArticleTitle;
    this.tvCancel = tvCancel;
    this.tvLook = tvLook;
    this.tvNum = tvNum;
    this.tvServicePackageGroupName = tvServicePackageGroupName;
    this.tvServicePackageTitle = tvServicePackageTitle;
    this.tvSubmit = tvSubmit;
    this.tvVisible = tvVisible;
    this.tvVisibleChildren = tvVisibleChildren;
  }

  @NonNull
  public static ActivityPublishDynamicNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil so callers need not supply one; attachToRoot
    // decides whether the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPublishDynamicNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed R.layout.activity_publish_dynamic_new lets the library choose the concrete Impl
    // for this layout and return it typed as this class.
    return ViewDataBinding.<ActivityPublishDynamicNewBinding>inflateInternal(inflater, R.layout.activity_publish_dynamic_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPublishDynamicNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the inflated root gets no layout params from a container; the caller must
    // attach it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPublishDynamicNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null as parent and false for attachToRoot, so the returned root is detached.
    return ViewDataBinding.<ActivityPublishDynamicNewBinding>inflateInternal(inflater, R.layout.activity_publish_dynamic_new, null, false, component);
  }

  public static ActivityPublishDynamicNewBinding bind(@NonNull View view) {
    // For a view that was already inflated: it must be the root of activity_publish_dynamic_new,
    // since the layout id is used to pick the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPublishDynamicNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the general ViewDataBinding type.
    return (ActivityPublishDynamicNewBinding)bind(component, view, R.layout.activity_publish_dynamic_new);
  }
}
