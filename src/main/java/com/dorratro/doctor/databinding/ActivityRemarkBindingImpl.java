/*
 * Implements the remark binding with no variables. mapBindings fills six slots: slot 0 is the
 * ConstraintLayout root, kept privately in mboundView0, and slots 1 to 5 are handed to the
 * superclass. After that the constructor clears the root tag, registers on the root and calls
 * invalidateAll. The mDirtyFlags value is set by invalidateAll, read by hasPendingBindings and
 * cleared by executeBindings, which does nothing else.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;

public class ActivityRemarkBindingImpl extends ActivityRemarkBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 for the identified views; for example, R.id.csbAddRemark goes to slot 4 and
     * becomes csbAddRemark.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.rv_remark, 2);
        sViewsWithIds.put(R.id.ll_tip1, 3);
        sViewsWithIds.put(R.id.csbAddRemark, 4);
        sViewsWithIds.put(R.id.llEmpty, 5);
    }
    /**
     * The root has no public field in the superclass, so it is kept here just long enough to clear
     * its tag.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityRemarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size is 6, the highest slot (5, llEmpty) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityRemarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order (4, 5, 3, 2, 1), not in numeric
        // order.
        super(bindingComponent, root, 0
            , (com.dorratro.doctor.view.CommonShapeButton) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.dorratro.doctor.view.TitlebarView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root tag after mapBindings has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks one pending bit so that the rebind requested next runs executeBindings.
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
        // No variables exist, so every id is reported as set and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because the binding tracks no observable fields (local field count 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a rebind does here, since no expressions bind data to
            // views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
