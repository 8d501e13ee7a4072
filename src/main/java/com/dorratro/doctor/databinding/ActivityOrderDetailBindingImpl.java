/*
 * Concrete binding for activity_order_detail. Sixteen view ids are mapped to slots 1 to 16.
 * mapBindings fills a 17-element array with the root at slot 0, and the constructor casts each
 * slot into the parent's fields. Nothing is bound by expression, so a single dirty bit only
 * records whether the rebind requested in the constructor is still pending.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityOrderDetailBindingImpl extends ActivityOrderDetailBinding  {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its index in the bindings array, with index 0 reserved for the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.dorratro.doctor.R.id.title_view, 1);
        sViewsWithIds.put(com.dorratro.doctor.R.id.view_line, 2);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rl_time, 3);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip, 4);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_time, 5);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_time_status, 6);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rl_order, 7);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip4, 8);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_order, 9);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_order_status, 10);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip5, 11);
        sViewsWithIds.put(com.dorratro.doctor.R.id.srl_refresh, 12);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rv_order, 13);
        sViewsWithIds.put(com.dorratro.doctor.R.id.ll_empty, 14);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_nodata, 15);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_nodata, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityOrderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is one root slot plus the 16 mapped ids; the count has to grow whenever an id is
        // added to sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityOrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not the slot numbers. For example,
        // ivNodata comes first but reads bindings[15], and titleView reads bindings[1].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[12]
            , (com.prinozo.libcommon.view.TitlebarView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[2]
            );
        // Slot 0 is the root ConstraintLayout, which mapBindings fills from the root itself rather
        // than from an id.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the root's layout tag. setRootTag then records this binding on the root, so a
        // later binding lookup on that view finds this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after every field is assigned, so the requested rebind sees a fully built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit; invalidateAll sets it and requestRebind schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while the bit set by invalidateAll has not yet been cleared by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; true is returned for any variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always returns false and never causes a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only work is clearing the flag under the lock, because no view values are computed
        // here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
