/*
 * Holds the two views of the activity_audit_project layout, a RecyclerView and a title bar, and
 * has no bindable data. The static inflate and bind overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). They forward to the deprecated overloads, which pass this
 * layout's id to ViewDataBinding. The concrete subclass supplies both views through the
 * constructor.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.TitlebarView;

public abstract class ActivityAuditProjectBinding extends ViewDataBinding {
    public final RecyclerView rvProject;

    public final TitlebarView titleView;

    protected ActivityAuditProjectBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          RecyclerView rvProject, TitlebarView titleView) {
        // Passes the local field count straight to the base class. The subclass passes 0 because
        // it observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.rvProject = rvProject;
        this.titleView = titleView;
    }

    public static ActivityAuditProjectBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                      boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAuditProjectBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                      boolean attachToRoot, Object component) {
        return ViewDataBinding.<ActivityAuditProjectBinding>inflateInternal(inflater, R.layout.activity_audit_project, root, attachToRoot, component);
    }

    public static ActivityAuditProjectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAuditProjectBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent and attachToRoot false leave the inflated root detached, so the caller
        // must attach getRoot() itself.
        return ViewDataBinding.<ActivityAuditProjectBinding>inflateInternal(inflater, R.layout.activity_audit_project, null, false, component);
    }

    public static ActivityAuditProjectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAuditProjectBinding bind(View view, Object component) {
        // The cast assumes the given view was inflated from activity_audit_project.
        return (ActivityAuditProjectBinding)bind(component, view, R.layout.activity_audit_project);
    }
}
