/*
 * Exposes the views of the activity_notice_release layout as public final fields and offers static
 * factories that either inflate that layout or bind a view already inflated from it. Every factory
 * ends in a ViewDataBinding helper called with R.layout.activity_notice_release, and the concrete
 * subclass that helper creates fills the fields through the protected constructor. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated ones
 * that take it, so callers normally use inflate(inflater), inflate(inflater, parent, attach) or
 * bind(view).
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;
import com.dorratro.doctor.R;

/**
 * Abstract because the base class leaves executeBindings and the other binding hooks to the
 * concrete subclass, and a caller only ever receives an instance of that subclass.
 */
public abstract class ActivityNoticeReleaseBinding extends ViewDataBinding {

    /**
     * A ConstraintLayout Barrier is a helper that other views constrain against; it draws nothing,
     * and its position follows the views it references.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final LinearLayout clLabel;

    @NonNull
    public final ShapeConstraintLayout clServicePackage;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final EditText etSubject;

    /**
     * A ConstraintLayout Group: setting its visibility changes the visibility of every view it
     * references, so those views can be shown or hidden together through this one field.
     */
    @NonNull
    public final Group groupServicePackage;

    @NonNull
    public final ImageView ivDeleteServicePackage;

    @NonNull
    public final ImageView ivPackage;

    @NonNull
    public final NestedScrollView nsvContent;

    @NonNull
    public final ShapeRelativeLayout rlTip2;

    @NonNull
    public final ShapeRelativeLayout rlTip5;

    @NonNull
    public final RecyclerView rvArea;

    @NonNull
    public final RecyclerView rvMedia;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvContentTip;

    @NonNull
    public final ShapeTextView tvLook;

    @NonNull
    public final ShapeTextView tvSend;

    @NonNull
    public final TextView tvServicePackageAdd;

    @NonNull
    public final TextView tvServicePackageGroupName;

    @NonNull
    public final TextView tvServicePackageTitle;

    @NonNull
    public final TextView tvTemplate;

    @NonNull
    public final TextView tvTip1;

    @NonNull
    public final TextView tvTip3;

    @NonNull
    public final TextView tvTip4;

    @NonNull
    public final TextView tvTip6;

    @NonNull
    public final TextView tvTip7;

    @NonNull
    public final TextView tvTitleTip;

    /**
     * Stores each view the subclass hands in. The parameters are matched only by position, so
     * their order must stay aligned with the argument list in the subclass constructor, or views
     * end up in the wrong fields.
     */
    protected ActivityNoticeReleaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Barrier barrier, LinearLayout clLabel, ShapeConstraintLayout clServicePackage, EditText etContent,
        EditText etSubject, Group groupServicePackage, ImageView ivDeleteServicePackage, ImageView ivPackage,
        NestedScrollView nsvContent, ShapeRelativeLayout rlTip2, ShapeRelativeLayout rlTip5, RecyclerView rvArea,
        RecyclerView rvMedia, TextView tvCancel, TextView tvContentTip, ShapeTextView tvLook, ShapeTextView tvSend,
        TextView tvServicePackageAdd, TextView tvServicePackageGroupName, TextView tvServicePackageTitle,
        TextView tvTemplate, TextView tvTip1, TextView tvTip3, TextView tvTip4, TextView tvTip6, TextView tvTip7,
        TextView tvTitleTip) {
        // _localFieldCount is the number of observable fields the base class watches; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.clLabel = clLabel;
        this.clServicePackage = clServicePackage;
        this.etContent = etContent;
        this.etSubject = etSubject;
        this.groupServicePackage = groupServicePackage;
        this.ivDeleteServicePackage = ivDeleteServicePackage;
        this.ivPackage = ivPackage;
        this.nsvContent = nsvContent;
        this.rlTip2 = rlTip2;
        this.rlTip5 = rlTip5;
        this.rvArea = rvArea;
        this.rvMedia = rvMedia;
        this.tvCancel = tvCancel;
        this.tvContentTip = tvContentTip;
        this.tvLook = tvLook;
        this.tvSend = tvSend;
        this.tvServicePackageAdd = tvServicePackageAdd;
        this.tvServicePackageGroupName = tvServicePackageGroupName;
        this.tvServicePackageTitle = tvServicePackageTitle;
        this.tvTemplate = tvTemplate;
        this.tvTip1 = tvTip1;
        this.tvTip3 = tvTip3;
        this.tvTip4 = tvTip4;
        this.tvTip6 = tvTip6;
        this.tvTip7 = tvTip7;
        this.tvTitleTip = tvTitleTip;
    }

    /**
     * When attachToParent is true, the inflated root is added to parent. A non-null parent also
     * supplies layout params for the root even when the root is not attached.
     */
    public static ActivityNoticeReleaseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated form that hands the given binding component unchanged to inflateInternal,
     * together with this layout's id.
     */
    @Deprecated
    public static ActivityNoticeReleaseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<ActivityNoticeReleaseBinding>inflateInternal(inflater, R.layout.activity_notice_release, parent, attachToParent, component);
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    public static ActivityNoticeReleaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityNoticeReleaseBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false, so the new root stays detached until the caller adds it,
        // for example through setContentView.
        return ViewDataBinding.<ActivityNoticeReleaseBinding>inflateInternal(inflater, R.layout.activity_notice_release, null, false, component);
    }

    /**
     * Wraps a view that is already inflated instead of creating a new one, using the default
     * binding component.
     */
    public static ActivityNoticeReleaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityNoticeReleaseBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of activity_notice_release; the base bind looks up
        // the binding class registered for that layout id.
        return (ActivityNoticeReleaseBinding)bind(component, view, R.layout.activity_notice_release);
    }
}
