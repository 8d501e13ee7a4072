/*
 * Gives typed access to the four id-bearing views of activity_my_order and has no bindable
 * variables. The inflate overloads create the layout, and the bind overloads wrap one that already
 * exists. Both go through ViewDataBinding to the concrete binding for this layout, which fills the
 * four fields through the protected constructor.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.prinozo.libcommon.view.TitlebarView;
import com.dorratro.doctor.R;

@SuppressWarnings("deprecation")
public abstract class ActivityMyOrderBinding extends ViewDataBinding {
    @NonNull
    public final SlidingTabLayout ct;
    @NonNull
    public final RelativeLayout rlCt;
    @NonNull
    public final TitlebarView titleView;
    @NonNull
    public final ViewPager viewpager;

    /**
     * Subclasses pass the views in field order; every parameter has a different type, so a swapped
     * argument fails to compile.
     */
    protected ActivityMyOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SlidingTabLayout ct, RelativeLayout rlCt, TitlebarView titleView, ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ct = ct;
        this.rlCt = rlCt;
        this.titleView = titleView;
        this.viewpager = viewpager;
    }

    /**
     * Inflates activity_my_order with the default component; root becomes the parent only when
     * attachToRoot is true.
     */
    @NonNull
    public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    @SuppressWarnings("unchecked")
    public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityMyOrderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_order, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the caller adds the returned root to a hierarchy itself.
     */
    @NonNull
    public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    @SuppressWarnings("unchecked")
    public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ActivityMyOrderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_order, null, false, component);
    }

    /**
     * The view must come from activity_my_order, since the lookup is keyed on that layout id.
     */
    public static ActivityMyOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @SuppressWarnings("unchecked")
    public static ActivityMyOrderBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMyOrderBinding)bind(component, view, R.layout.activity_my_order);
    }
}
