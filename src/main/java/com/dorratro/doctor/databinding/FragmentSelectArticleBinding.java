/*
 * Gives typed access to three views of the fragment_select_article layout: a Group, a RecyclerView
 * and a SmartRefreshLayout. Static factories either inflate that layout or wrap an existing tree
 * inflated from it. Each one reaches ViewDataBinding's inflateInternal or bind with
 * R.layout.fragment_select_article. The non-deprecated overloads pass DataBindingUtil's default
 * component on to the deprecated ones.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dorratro.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.fragment_select_article: the views its screen uses.
 */
public abstract class FragmentSelectArticleBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group; showing or hiding it applies to every view it references.
   */
  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final RecyclerView rvArticle;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Receives views the subclass has already found and cast. _localFieldCount is the number of
   * observable fields to track, and 0 is passed.
   */
  protected FragmentSelectArticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupEmpty,
      RecyclerView rvArticle,
      SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupEmpty = groupEmpty;
    this.rvArticle = rvArticle;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @NonNull
  public static FragmentSelectArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the tree is added to root. With false, root only shapes the top
    // view's layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Lets a caller pass a binding component other than the default one.
    return ViewDataBinding.<FragmentSelectArticleBinding>inflateInternal(inflater, R.layout.fragment_select_article, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the top view's layout_ attributes go unresolved and the tree is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectArticleBinding>inflateInternal(inflater, R.layout.fragment_select_article, null, false, component);
  }

  /**
   * Expects the top view of a tree already inflated from fragment_select_article.
   */
  public static FragmentSelectArticleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectArticleBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by this layout id, which is why the cast holds.
    return (FragmentSelectArticleBinding)bind(component, view, R.layout.fragment_select_article);
  }
}
