/*
 * Gives typed access to five views of activity_nofify_announcement and has no bindable variables.
 * The inflate and bind overloads go through ViewDataBinding to the concrete binding registered for
 * that layout. That binding passes the views into the protected constructor. Callers reach the
 * views through public final fields that never change after construction.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorratro.doctor.R;
import com.dorratro.doctor.view.TitlebarView;

@SuppressWarnings("deprecation")
public abstract class ActivityNofifyAnnouncementBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivPublish;
    @NonNull
    public final RelativeLayout rlNodata;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;
    /**
     * This TitlebarView comes from com.dorratro.doctor.view, not the libcommon TitlebarView used by
     * the other bindings.
     */
    @NonNull
    public final TitlebarView tbvHz;

    /**
     * The parameters follow the field order; all their types differ, so a swapped argument fails
     * to compile.
     */
    protected ActivityNofifyAnnouncementBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView ivPublish, RelativeLayout rlNodata, RecyclerView rv,
        SmartRefreshLayout smartRefreshLayout, TitlebarView tbvHz) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPublish = ivPublish;
        this.rlNodata = rlNodata;
        this.rv = rv;
        this.smartRefreshLayout = smartRefreshLayout;
        this.tbvHz = tbvHz;
    }

    /**
     * Inflates with the default component; root becomes the parent only when attachToRoot is true.
     */
    @NonNull
    public static ActivityNofifyAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    @SuppressWarnings("unchecked")
    public static ActivityNofifyAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal builds the binding registered for this layout id.
        return (ActivityNofifyAnnouncementBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_nofify_announcement, root, attachToRoot, component);
    }

    /**
     * Inflates detached from any parent, leaving the caller to attach the returned root.
     */
    @NonNull
    public static ActivityNofifyAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    @SuppressWarnings("unchecked")
    public static ActivityNofifyAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ActivityNofifyAnnouncementBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_nofify_announcement, null, false, component);
    }

    /**
     * Wraps an existing view from activity_nofify_announcement; the lookup is keyed on that layout
     * id.
     */
    public static ActivityNofifyAnnouncementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @SuppressWarnings("unchecked")
    public static ActivityNofifyAnnouncementBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivityNofifyAnnouncementBinding)bind(component, view, R.layout.activity_nofify_announcement);
    }
}
