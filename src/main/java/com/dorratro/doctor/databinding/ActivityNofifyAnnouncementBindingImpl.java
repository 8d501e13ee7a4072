/*
 * Implements the binding for activity_nofify_announcement. The root and five id-bearing views are
 * mapped into fields once. A one-bit dirty flag follows, which executeBindings simply clears
 * because no expressions are bound. The ids for tbv_hz and smartRefreshLayout come from the
 * imported R class, and the rest come from com.dorratro.doctor.R.
 */
package com.dorratro.doctor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalravo.imcommon.R;

public class ActivityNofifyAnnouncementBindingImpl extends ActivityNofifyAnnouncementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These are slots 1 to 5 of the mapBindings array, matching the constructor's casts; slot
        // 0 is the root, hence the count of 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tbv_hz, 1);
        sViewsWithIds.put(R.id.smartRefreshLayout, 2);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rv, 3);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rl_nodata, 4);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_publish, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityNofifyAnnouncementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityNofifyAnnouncementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
            , (com.dorratro.doctor.view.TitlebarView) bindings[1]
            );
        // Unlike the other screens' ConstraintLayout roots, this root is a RelativeLayout; the
        // cast must match the layout's top element.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit, so the binding counts as pending until the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag ends the pending state; later passes have nothing to apply either.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
