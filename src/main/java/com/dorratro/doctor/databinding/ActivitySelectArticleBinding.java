/*
 * Exposes the article-selection layout's Group, tab container, tab background, cancel text and
 * ViewPager as final fields. Static factories inflate that layout or bind an existing tree by
 * forwarding to the deprecated overloads, which use ViewDataBinding.inflateInternal or the base
 * bind with R.layout.activity_select_article. When the caller gives no component,
 * DataBindingUtil's default component is passed.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.dorratro.doctor.R;
import com.dorratro.studio.ui.view.TabBackgroundLayout;

/**
 * Binding for R.layout.activity_select_article: the views its screen uses.
 */
public abstract class ActivitySelectArticleBinding extends ViewDataBinding {
  /**
   * Setting visibility on this Group applies it to each view the Group references in the layout.
   */
  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final RelativeLayout rlTab;

  @NonNull
  public final TabBackgroundLayout tabLayoutBg;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final ViewPager viewpager;

  /**
   * The five views must arrive in this order and with these types. _localFieldCount goes straight
   * to the base class.
   */
  protected ActivitySelectArticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupEmpty, RelativeLayout rlTab, TabBackgroundLayout tabLayoutBg, TextView tvCancel,
      ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupEmpty = groupEmpty;
    this.rlTab = rlTab;
    this.tabLayoutBg = tabLayoutBg;
    this.tvCancel = tvCancel;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivitySelectArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a root and attachToRoot false, root only lends layout parameters, and the caller adds
    // the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectArticleBinding>inflateInternal(inflater, R.layout.activity_select_article, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the top view comes back detached and its layout attributes are not
    // resolved against a container.
    return ViewDataBinding.<ActivitySelectArticleBinding>inflateInternal(inflater, R.layout.activity_select_article, null, false, component);
  }

  public static ActivitySelectArticleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectArticleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of an inflated activity_select_article tree.
    return (ActivitySelectArticleBinding)bind(component, view, R.layout.activity_select_article);
  }
}
