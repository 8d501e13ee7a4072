/*
 * Holds the views of activity_order_detail as public final fields and offers static factories that
 * inflate that layout or bind a view already inflated from it. The factories without a component
 * argument forward to the deprecated ones with DataBindingUtil.getDefaultComponent(). Those call
 * ViewDataBinding with R.layout.activity_order_detail, and the concrete subclass then fills the
 * fields through the protected constructor.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinozo.libcommon.view.TitlebarView;
import com.dorratro.doctor.R;

public abstract class ActivityOrderDetailBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivNodata;

    @NonNull
    public final ImageView ivOrderStatus;

    @NonNull
    public final ImageView ivTimeStatus;

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final ConstraintLayout rlOrder;

    @NonNull
    public final ConstraintLayout rlTime;

    @NonNull
    public final RecyclerView rvOrder;

    /**
     * A SmartRefreshLayout from the com.scwang.smartrefresh library, exposed so its refresh
     * handling can be configured on the field.
     */
    @NonNull
    public final SmartRefreshLayout srlRefresh;

    /**
     * This TitlebarView comes from com.prinozo.libcommon.view, not the com.dorratro.doctor.view
     * class of the same name, so the methods available on it are that library's.
     */
    @NonNull
    public final TitlebarView titleView;

    @NonNull
    public final TextView tvNodata;

    @NonNull
    public final TextView tvOrder;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTip4;

    @NonNull
    public final TextView tvTip5;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View viewLine;

    /**
     * The views are matched by position, so this parameter order must stay the same as the
     * argument order in the subclass, which picks each view from its bindings slot.
     */
    protected ActivityOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivNodata, ImageView ivOrderStatus, ImageView ivTimeStatus, LinearLayout llEmpty,
        ConstraintLayout rlOrder, ConstraintLayout rlTime, RecyclerView rvOrder,
        SmartRefreshLayout srlRefresh, TitlebarView titleView, TextView tvNodata, TextView tvOrder, TextView tvTime,
        TextView tvTip, TextView tvTip4, TextView tvTip5, View viewLine) {
        // The subclass passes 0 for _localFieldCount because it observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivNodata = ivNodata;
        this.ivOrderStatus = ivOrderStatus;
        this.ivTimeStatus = ivTimeStatus;
        this.llEmpty = llEmpty;
        this.rlOrder = rlOrder;
        this.rlTime = rlTime;
        this.rvOrder = rvOrder;
        this.srlRefresh = srlRefresh;
        this.titleView = titleView;
        this.tvNodata = tvNodata;
        this.tvOrder = tvOrder;
        this.tvTime = tvTime;
        this.tvTip = tvTip;
        this.tvTip4 = tvTip4;
        this.tvTip5 = tvTip5;
        this.viewLine = viewLine;
    }

    /**
     * With attachToParent true, the new root is added to parent. With false, a non-null parent
     * still supplies the root's layout params.
     */
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that passes the component straight through to inflateInternal with this
     * layout's id.
     */
    @Deprecated
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<ActivityOrderDetailBinding>inflateInternal(inflater, R.layout.activity_order_detail, parent, attachToParent, component);
    }

    /**
     * Convenience form for a root that has no container, such as an activity's content view.
     */
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with false means nothing is attached and the root gets no parent-derived
        // layout params.
        return ViewDataBinding.<ActivityOrderDetailBinding>inflateInternal(inflater, R.layout.activity_order_detail, null, false, component);
    }

    /**
     * Binds a view already inflated from activity_order_detail, using the default component.
     */
    public static ActivityOrderDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOrderDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of activity_order_detail; the base bind chooses
        // the binding class by that layout id.
        return (ActivityOrderDetailBinding)bind(component, view, R.layout.activity_order_detail);
    }
}
