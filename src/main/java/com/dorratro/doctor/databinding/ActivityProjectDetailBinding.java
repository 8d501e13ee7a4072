/*
 * Holds typed references to the views of the activity_project_detail layout: a title view, two
 * shape buttons and three tip texts. The static inflate and bind methods build an instance from
 * that layout resource. It declares no binding variables, so callers use it only for view access.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeButton;

public abstract class ActivityProjectDetailBinding extends ViewDataBinding {

    /**
     * Typed as plain View, so callers must cast it to reach any more specific type.
     */
    @NonNull
    public final View commonTitle;
    @NonNull
    public final CommonShapeButton csbApply;
    @NonNull
    public final CommonShapeButton csbMore;
    @NonNull
    public final TextView tvTip1;
    @NonNull
    public final TextView tvTip2;
    @NonNull
    public final TextView tvTip3;

    /**
     * The subclass passes the views in this order; both buttons share a type, so swapping them
     * would compile but cross csbApply and csbMore.
     */
    protected ActivityProjectDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           View commonTitle, CommonShapeButton csbApply, CommonShapeButton csbMore, TextView tvTip1,
                                           TextView tvTip2, TextView tvTip3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commonTitle = commonTitle;
        this.csbApply = csbApply;
        this.csbMore = csbMore;
        this.tvTip1 = tvTip1;
        this.tvTip2 = tvTip2;
        this.tvTip3 = tvTip3;
    }

    @NonNull
    public static ActivityProjectDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; with attachToRoot false the parent only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityProjectDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal builds the binding registered for
        // R.layout.activity_project_detail.
        return (ActivityProjectDetailBinding) inflateInternal(inflater, R.layout.activity_project_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityProjectDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityProjectDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent, the root view's layout parameters are not resolved against any
        // container.
        return (ActivityProjectDetailBinding) inflateInternal(inflater, R.layout.activity_project_detail, null, false, component);
    }

    public static ActivityProjectDetailBinding bind(@NonNull View view) {
        // The view must be the root of a hierarchy inflated from activity_project_detail.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityProjectDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityProjectDetailBinding) bind(component, view, R.layout.activity_project_detail);
    }
}
