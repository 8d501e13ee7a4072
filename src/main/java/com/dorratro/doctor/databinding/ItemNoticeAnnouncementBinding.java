/*
 * Provides the binding type for item_notice_announcement, a layout with no views exposed. It
 * exists only to inflate that layout or wrap a tree already built from it. Every factory passes
 * R.layout.item_notice_announcement to ViewDataBinding's inflateInternal or bind. The
 * non-deprecated overloads add DataBindingUtil's default component.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dorratro.doctor.R;

/**
 * Binding for R.layout.item_notice_announcement: the views its screen uses.
 */
public abstract class ItemNoticeAnnouncementBinding extends ViewDataBinding {
  /**
   * Holds no view fields and forwards _localFieldCount to the base class.
   */
  protected ItemNoticeAnnouncementBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemNoticeAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the tree joins root. With false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNoticeAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Accepts a caller-chosen binding component in place of the default.
    return ViewDataBinding.<ItemNoticeAnnouncementBinding>inflateInternal(inflater, R.layout.item_notice_announcement, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNoticeAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the top view's layout_ attributes are not resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNoticeAnnouncementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemNoticeAnnouncementBinding>inflateInternal(inflater, R.layout.item_notice_announcement, null, false, component);
  }

  /**
   * Expects a tree already inflated from item_notice_announcement.
   */
  public static ItemNoticeAnnouncementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNoticeAnnouncementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast matches because the lookup is keyed by this layout id.
    return (ItemNoticeAnnouncementBinding)bind(component, view, R.layout.item_notice_announcement);
  }
}
