/*
 * Concrete binding for activity_group_manager: it finds the four views with ids, plus the root
 * ConstraintLayout, once and hands them to the parent. There are no expressions or observed
 * fields, so the class only keeps a synchronized dirty-flag word. invalidateAll sets that word and
 * executeBindings clears it.
 */
package com.dorratro.doctor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityGroupManagerBindingImpl extends ActivityGroupManagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4, plus root slot 0, make the 5-element array requested in the public
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dorratro.doctor.R.id.tbv, 1);
        sViewsWithIds.put(com.dorratro.doctor.R.id.ll_tip1, 2);
        sViewsWithIds.put(com.dorratro.doctor.R.id.csll_system_group, 3);
        sViewsWithIds.put(com.dorratro.doctor.R.id.csll_custom_group, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityGroupManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityGroupManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameters follow the parent's order, so csllCustomGroup takes bindings[4], because
        // csll_custom_group was mapped to slot 4; the 0 means no observed local fields.
        super(bindingComponent, root, 0
            , (com.dorratro.doctor.view.CommonShapeLinearLayout) bindings[4]
            , (com.dorratro.doctor.view.CommonShapeLinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.dorratro.doctor.view.TitlebarView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root tag and then calling setRootTag lets the binding be found from the
        // root view. invalidateAll then overwrites the all-ones initial flags with 1 and schedules
        // the first rebind.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Nonzero flags mean a rebind is pending; after the constructor they stay at 1 until
        // executeBindings runs.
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
    protected void executeBindings() {
        // With nothing to evaluate, this only resets the flags to 0 under the same lock that
        // invalidateAll uses.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
