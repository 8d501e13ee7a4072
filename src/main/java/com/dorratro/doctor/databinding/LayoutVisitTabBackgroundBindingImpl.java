/*
 * Concrete binding for layout_visit_tab_background. mapBindings fills a two-element array with the
 * root ConstraintLayout in slot 0 and rv_tab in slot 1. The private constructor casts each slot
 * and marks the binding dirty. There are no variables or observable fields, so executeBindings
 * only resets the dirty flag.
 */
package com.dorratro.doctor.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalravo.imcommon.R;

public class LayoutVisitTabBackgroundBindingImpl extends LayoutVisitTabBackgroundBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The id resolves through the imported R class. If it is not present in the inflated
        // layout, slot 1 stays null.
        sViewsWithIds.put(R.id.rv_tab, 1);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutVisitTabBackgroundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The size 2 is the root plus the single mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutVisitTabBackgroundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The root has no id entry and no public field, so it is kept in mboundView0 from slot 0.
        mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        // This attaches this binding to the root view so a later bind on it can find the same
        // binding.
        setRootTag(root);
        // This sets the dirty bit to 1 and schedules executeBindings.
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
            // A nonzero flag means a scheduled rebind has not run yet. After construction it holds
            // 1.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag resets under the lock that invalidateAll also takes. No view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
