/*
 * Holds typed references to the fifteen views of the dialog_comment_detail layout, plus three
 * bindable variables: an Item, an input count and a comment count. The getters return whatever the
 * subclass's setters last stored. The setters are abstract, so storing a value and scheduling the
 * view update happen in the concrete subclass. Instances come from the static inflate and bind
 * factories, which pass this layout's id to ViewDataBinding. The overloads without a component
 * fill in DataBindingUtil's default component.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.Item;

public abstract class DialogCommentDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPublishTime;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  /**
   * The setItem implementation stores into this field. The layout reads the item's content,
   * publish-time text and user name from it.
   */
  @Bindable
  protected Item mItem;

  /**
   * The setInputNum implementation stores into this field. A value above zero shows the send text,
   * and zero or null hides it.
   */
  @Bindable
  protected Integer mInputNum;

  /**
   * The setCommentNum implementation stores into this field; it feeds the comment-count text.
   */
  @Bindable
  protected Integer mCommentNum;

  /**
   * The subclass supplies all fifteen views at once. They are final, so they stay fixed after
   * construction.
   */
  protected DialogCommentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBottom, EditText etContent, ImageView ivClose, ImageView ivHead,
      ImageView ivMore, RecyclerView rvComment, SmartRefreshLayout srlRefresh, TextView tvCommentNum,
      TextView tvContent, TextView tvName, TextView tvPublishTime, TextView tvSend, TextView tvTip,
      View viewLine, View viewLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottom = clBottom;
    this.etContent = etContent;
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.ivMore = ivMore;
    this.rvComment = rvComment;
    this.srlRefresh = srlRefresh;
    this.tvCommentNum = tvCommentNum;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvPublishTime = tvPublishTime;
    this.tvSend = tvSend;
    this.tvTip = tvTip;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
  }

  /**
   * Implementations must store the value and schedule a rebind so the bound texts follow it.
   */
  public abstract void setItem(@Nullable Item item);

  @Nullable
  public Item getItem() {
    // Returns the last value passed to setItem, or null if none was set.
    return mItem;
  }

  /**
   * Implementations store the count and schedule a rebind, which updates the send text's
   * visibility.
   */
  public abstract void setInputNum(@Nullable Integer inputNum);

  @Nullable
  public Integer getInputNum() {
    return mInputNum;
  }

  /**
   * Implementations store the count and schedule a rebind, which updates tvCommentNum.
   */
  public abstract void setCommentNum(@Nullable Integer commentNum);

  @Nullable
  public Integer getCommentNum() {
    return mCommentNum;
  }

  /**
   * Keeps the caller's parent and attach choice and adds the default component.
   */
  @NonNull
  public static DialogCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation always uses dialog_comment_detail, so the fields above line up with that layout.
    return ViewDataBinding.<DialogCommentDetailBinding>inflateInternal(inflater, R.layout.dialog_comment_detail, root, attachToRoot, component);
  }

  /**
   * Inflates detached: a null root and attachToRoot false.
   */
  @NonNull
  public static DialogCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCommentDetailBinding>inflateInternal(inflater, R.layout.dialog_comment_detail, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static DialogCommentDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCommentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that came from dialog_comment_detail.
    return (DialogCommentDetailBinding)bind(component, view, R.layout.dialog_comment_detail);
  }
}
