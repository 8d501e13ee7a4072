/*
 * Declares the binding contract for the item_my_question_detail layout. It holds fifteen views
 * found in that layout, namely two CommonShapeLinearLayouts, a GridView, a RecyclerView, a
 * LinearLayout, a RelativeLayout, eight TextViews and one plain View, plus the bindable question
 * item. The static inflate and bind methods create or attach the concrete binding through
 * ViewDataBinding.inflateInternal and the bind lookup, always with
 * R.layout.item_my_question_detail. A subclass supplies setQuestionListBean and passes the views
 * it located into the constructor.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeLinearLayout;
import com.dorratro.studio.model.StudioQuestionDetailnew;

/**
 * Callers reach the row's views through these public final fields.
 */
public abstract class ItemMyQuestionDetailBinding extends ViewDataBinding {
  @NonNull
  public final CommonShapeLinearLayout csll;

  @NonNull
  public final CommonShapeLinearLayout csll2;

  @NonNull
  public final GridView gridView1;

  @NonNull
  public final LinearLayout llHf;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final RelativeLayout rlHf;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHfshijian;

  @NonNull
  public final TextView tvHfsj;

  @NonNull
  public final TextView tvShijian;

  @NonNull
  public final TextView tvW;

  @NonNull
  public final TextView tvWtbt;

  @NonNull
  public final TextView tvWtbt2;

  @NonNull
  public final TextView tvZwshijian;

  /**
   * A plain View, typed only as View.
   */
  @NonNull
  public final View view1;

  /**
   * Returned as stored by getQuestionListBean; it is null until a subclass assigns it.
   */
  @Bindable
  protected StudioQuestionDetailnew.DataBean.ItemsBean mQuestionListBean;

  /**
   * Only stores the views it is given. The local field count goes to ViewDataBinding, and every
   * view argument is kept unchanged in the matching public final field.
   */
  protected ItemMyQuestionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonShapeLinearLayout csll, CommonShapeLinearLayout csll2, GridView gridView1,
      LinearLayout llHf, RecyclerView recyclerView2, RelativeLayout rlHf, TextView tvContent,
      TextView tvHfshijian, TextView tvHfsj, TextView tvShijian, TextView tvW, TextView tvWtbt,
      TextView tvWtbt2, TextView tvZwshijian, View view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.csll = csll;
    this.csll2 = csll2;
    this.gridView1 = gridView1;
    this.llHf = llHf;
    this.recyclerView2 = recyclerView2;
    this.rlHf = rlHf;
    this.tvContent = tvContent;
    this.tvHfshijian = tvHfshijian;
    this.tvHfsj = tvHfsj;
    this.tvShijian = tvShijian;
    this.tvW = tvW;
    this.tvWtbt = tvWtbt;
    this.tvWtbt2 = tvWtbt2;
    this.tvZwshijian = tvZwshijian;
    this.view1 = view1;
  }

  /**
   * Abstract: the concrete subclass decides how the item is stored and how the views react to it.
   */
  public abstract void setQuestionListBean(StudioQuestionDetailnew.DataBean.ItemsBean questionListBean);

  /**
   * Reads the field directly, so it reflects whatever the subclass has put into mQuestionListBean.
   */
  public StudioQuestionDetailnew.DataBean.ItemsBean getQuestionListBean() {
    return mQuestionListBean;
  }

  /**
   * Delegates to the deprecated overload with DataBindingUtil's default component; attachToRoot
   * controls whether the new view is added to root.
   */
  @NonNull
  public static ItemMyQuestionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyQuestionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMyQuestionDetailBinding>inflateInternal(inflater, R.layout.item_my_question_detail, root, attachToRoot, component);
  }

  /**
   * Parentless inflate: the four-argument form below passes a null root and false.
   */
  @NonNull
  public static ItemMyQuestionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyQuestionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMyQuestionDetailBinding>inflateInternal(inflater, R.layout.item_my_question_detail, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from item_my_question_detail, using the default
   * component.
   */
  public static ItemMyQuestionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyQuestionDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the lookup by layout id returns a binding of this type.
    return (ItemMyQuestionDetailBinding)bind(component, view, R.layout.item_my_question_detail);
  }
}
