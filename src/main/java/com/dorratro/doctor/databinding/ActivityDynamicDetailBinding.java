/*
 * Holds typed references to the views of the activity_dynamic_detail layout and two bindable
 * values, a response data bean and an input flag, for a data-binding subclass to bind against.
 * Callers get an instance from the static inflate or bind factories, which all go through
 * ViewDataBinding with the same layout and either a supplied component or the default binding
 * component. The constructor stores each view it receives in a final field, so each field keeps
 * pointing at one view for the life of the binding. The data and input values are read through
 * getters over protected fields, and the abstract setters leave storing them to the subclass.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.like.LikeButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.MyGridView;
import com.dorratro.studio.model.DynamicDetailResponse;

public abstract class ActivityDynamicDetailBinding extends ViewDataBinding {
  /**
   * Like the two Guideline fields further down, this barrier is a ConstraintLayout helper: it only
   * positions other views and draws nothing itself.
   */
  @NonNull
  
  public final Barrier barrier;

  @NonNull
  
  public final CheckBox cbPraise;

  @NonNull
  
  public final ShapeConstraintLayout clArticle;

  @NonNull
  
  public final ConstraintLayout clOperate;

  @NonNull
  
  public final ShapeConstraintLayout clServicePackage;

  @NonNull
  
  public final EditText etContent;

  @NonNull
  
  public final MyGridView gridView;

  /**
   * Setting visibility on a Group applies it to every view the group references, so each of these
   * three fields switches a whole set of views in one call.
   */
  @NonNull
  
  public final Group groupInputClose;

  @NonNull
  
  public final Group groupInputOpen;

  @NonNull
  
  public final Group groupVideo;

  @NonNull
  
  public final Guideline guidelineLeft;

  @NonNull
  
  public final Guideline guidelineRight;

  @NonNull
  
  public final ImageView ivArticle;

  @NonNull
  
  public final ImageView ivAuth;

  @NonNull
  
  public final ImageView ivBack;

  @NonNull
  
  public final ImageView ivCoverVideo;

  @NonNull
  
  public final ImageView ivHead;

  @NonNull
  
  public final ImageView ivMore;

  @NonNull
  
  public final ImageView ivPackage;

  @NonNull
  
  public final ImageView ivVideoPlay;

  @NonNull
  
  public final View maskComment;

  @NonNull
  
  public final View maskCommentEt;

  @NonNull
  
  public final View maskLike;

  @NonNull
  
  public final NestedScrollView nsvContent;

  @NonNull
  
  public final ConstraintLayout root;

  @NonNull
  
  public final RecyclerView rvComment;

  @NonNull
  
  public final RecyclerView rvLink;

  @NonNull
  
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  
  public final LikeButton starButton;

  @NonNull
  
  public final TextView tvArticleTitle;

  @NonNull
  
  public final TextView tvComment;

  @NonNull
  
  public final TextView tvCommentNum;

  @NonNull
  
  public final TextView tvContent;

  @NonNull
  
  public final TextView tvHasAttention;

  @NonNull
  
  public final TextView tvHospital;

  @NonNull
  
  public final ShapeTextView tvLook;

  @NonNull
  
  public final TextView tvMore;

  @NonNull
  
  public final TextView tvName;

  @NonNull
  
  public final TextView tvNoComment;

  @NonNull
  
  public final TextView tvNotAttention;

  @NonNull
  
  public final TextView tvPraise;

  @NonNull
  
  public final TextView tvPraiseNum;

  @NonNull
  
  public final TextView tvPulishTime;

  @NonNull
  
  public final TextView tvSend;

  @NonNull
  
  public final TextView tvServicePackageTitle;

  @NonNull
  
  public final TextView tvShare;

  @NonNull
  
  public final CommonShapeButton tvStatus;

  @NonNull
  
  public final TextView tvTip;

  @NonNull
  
  public final TextView tvTip2;

  @NonNull
  
  public final TextView tvTitle;

  @NonNull
  
  public final View viewBg;

  @NonNull
  
  public final View viewLine;

  @NonNull
  
  public final View viewLine3;

  /**
   * Backing field for getData. Nothing in this class writes it, so its value is whatever the
   * subclass's setData stores, and Java leaves it null before that.
   */
  @Bindable
  protected DynamicDetailResponse.DataBean mData;

  /**
   * A boxed Boolean, so it can hold null as well as true and false, and code that unboxes it must
   * handle null.
   */
  @Bindable
  protected Boolean mInput;

  /**
   * Super first stores the binding component, the root and the count of observed local fields.
   * Each view argument is then assigned to the field of the same name. The parameter order is
   * fixed, so a caller has to pass views in exactly this sequence, or fields of matching types
   * will point at the wrong views.
   */
  protected ActivityDynamicDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, CheckBox cbPraise, ShapeConstraintLayout clArticle,
      ConstraintLayout clOperate, ShapeConstraintLayout clServicePackage, EditText etContent,
      MyGridView gridView, Group groupInputClose, Group groupInputOpen, Group groupVideo,
      Guideline guidelineLeft, Guideline guidelineRight, ImageView ivArticle, ImageView ivAuth,
      ImageView ivBack, ImageView ivCoverVideo, ImageView ivHead, ImageView ivMore,
      ImageView ivPackage, ImageView ivVideoPlay, View maskComment, View maskCommentEt,
      View maskLike, NestedScrollView nsvContent, ConstraintLayout root, RecyclerView rvComment,
      RecyclerView rvLink, SmartRefreshLayout srlRefresh, LikeButton starButton,
      TextView tvArticleTitle, TextView tvComment, TextView tvCommentNum, TextView tvContent,
      TextView tvHasAttention, TextView tvHospital, ShapeTextView tvLook, TextView tvMore,
      TextView tvName, TextView tvNoComment, TextView tvNotAttention, TextView tvPraise,
      TextView tvPraiseNum, TextView tvPulishTime, TextView tvSend, TextView tvServicePackageTitle,
      TextView tvShare, CommonShapeButton tvStatus, TextView tvTip, TextView tvTip2,
      TextView tvTitle, View viewBg, View viewLine, View viewLine3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.cbPraise = cbPraise;
    this.clArticle = clArticle;
    this.clOperate = clOperate;
    this.clServicePackage = clServicePackage;
    this.etContent = etContent;
    this.gridView = gridView;
    this.groupInputClose = groupInputClose;
    this.groupInputOpen = groupInputOpen;
    this.groupVideo = groupVideo;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.ivArticle = ivArticle;
    this.ivAuth = ivAuth;
    this.ivBack = ivBack;
    this.ivCoverVideo = ivCoverVideo;
    this.ivHead = ivHead;
    this.ivMore = ivMore;
    this.ivPackage = ivPackage;
    this.ivVideoPlay = ivVideoPlay;
    this.maskComment = maskComment;
    this.maskCommentEt = maskCommentEt;
    this.maskLike = maskLike;
    this.nsvContent = nsvContent;
    this.root = root;
    this.rvComment = rvComment;
    this.rvLink = rvLink;
    this.srlRefresh = srlRefresh;
    this.starButton = starButton;
    this.tvArticleTitle = tvArticleTitle;
    this.tvComment = tvComment;
    this.tvCommentNum = tvCommentNum;
    this.tvContent = tvContent;
    this.tvHasAttention = tvHasAttention;
    this.tvHospital = tvHospital;
    this.tvLook = tvLook;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvNoComment = tvNoComment;
    this.tvNotAttention = tvNotAttention;
    this.tvPraise = tvPraise;
    this.tvPraiseNum = tvPraiseNum;
    this.tvPulishTime = tvPulishTime;
    this.tvSend = tvSend;
    this.tvServicePackageTitle = tvServicePackageTitle;
    this.tvShare = tvShare;
    this.tvStatus = tvStatus;
    this.tvTip = tvTip;
    this.tvTip2 = tvTip2;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
    this.viewLine = viewLine;
    this.viewLine3 = viewLine3;
  }

  /**
   * Abstract, so what storing the bean and refreshing views involves is left to the subclass; null
   * is allowed.
   */
  public abstract void setData(@Nullable DynamicDetailResponse.DataBean data);

  @Nullable
  public DynamicDetailResponse.DataBean getData() {
    return mData;
  }

  /**
   * Abstract like setData; the value is a nullable Boolean rather than a primitive.
   */
  public abstract void setInput(@Nullable Boolean input);

  @Nullable
  public Boolean getInput() {
    return mInput;
  }

  /**
   * Looks up the default binding component, then takes the same path as the four-argument overload
   * below.
   */
  @NonNull
  public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the activity_dynamic_detail layout through ViewDataBinding.inflateInternal. With
   * attachToRoot true, the inflated views are added to root; with false, a non-null root only
   * supplies layout parameters.
   */
  @NonNull
  @Deprecated
  public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDynamicDetailBinding>inflateInternal(inflater, R.layout.activity_dynamic_detail, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false, so the layout is inflated detached and has no
   * parent to take layout parameters from.
   */
  @NonNull
  public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDynamicDetailBinding>inflateInternal(inflater, R.layout.activity_dynamic_detail, null, false, component);
  }

  /**
   * The view must be the root of an already inflated activity_dynamic_detail layout; this overload
   * uses the default component.
   */
  public static ActivityDynamicDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Resolves the binding through ViewDataBinding.bind for this layout id with the given component,
   * then narrows the result with a cast.
   */
  @Deprecated
  public static ActivityDynamicDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDynamicDetailBinding)bind(component, view, R.layout.activity_dynamic_detail);
  }
}
