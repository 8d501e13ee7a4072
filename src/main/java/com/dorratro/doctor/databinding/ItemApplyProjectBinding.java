/*
 * Binding for one row of the apply-project list, exposing the row container, an icon, a more
 * indicator and an open label. Its single bindable value, mDatas, is a list entry whose name and
 * opened state the concrete binding applies to the row. The static factories inflate or bind
 * item_apply_project through the data binding library.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.ApplyProjectListResponse;

public abstract class ItemApplyProjectBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final TextView tvOpen;
    /**
     * Last value passed to setDatas. It stays null until then.
     */
    @Bindable
    protected ApplyProjectListResponse.DataBean.ListBean mDatas;
    protected ItemApplyProjectBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clRoot, ImageView ivIcon, ImageView ivMore, TextView tvOpen) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clRoot = clRoot;
        this.ivIcon = ivIcon;
        this.ivMore = ivMore;
        this.tvOpen = tvOpen;
    }

    /**
     * Abstract. In a RecyclerView, calling executePendingBindings after setting the value applies
     * it before the row is drawn.
     */
    public abstract void setDatas(@Nullable ApplyProjectListResponse.DataBean.ListBean Datas);

    @Nullable
    public ApplyProjectListResponse.DataBean.ListBean getDatas() {
        return mDatas;
    }

  @NonNull
  public static ItemApplyProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil for binding adapters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemApplyProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params.
    return ViewDataBinding.<ItemApplyProjectBinding>inflateInternal(inflater, R.layout.item_apply_project, root, attachToRoot, component);
  }

  @NonNull
  public static ItemApplyProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemApplyProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout params in the XML have nothing to resolve
    // against.
    return ViewDataBinding.<ItemApplyProjectBinding>inflateInternal(inflater, R.layout.item_apply_project, null, false, component);
  }

  public static ItemApplyProjectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemApplyProjectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_apply_project.
    return (ItemApplyProjectBinding)bind(component, view, R.layout.item_apply_project);
  }
}
