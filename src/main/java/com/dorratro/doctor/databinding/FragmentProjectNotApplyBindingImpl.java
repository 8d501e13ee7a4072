/*
 * Resolves the seven id-carrying views of fragment_project_not_apply in one walk of the tree and
 * keeps a dirty-flag word. The layout has no variables, so executeBindings only consumes the flag.
 * The public constructor builds an eight-slot array with mapBindings. The private constructor
 * hands slots 1 to 7 to the base class, tags the root and calls invalidateAll. From that call
 * until the queued rebind runs, hasPendingBindings returns true.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorratro.doctor.R;

/**
 * Binding for R.layout.fragment_project_not_apply: the views its screen uses.
 */
public class FragmentProjectNotApplyBindingImpl extends FragmentProjectNotApplyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.group_empty, 1);
        sViewsWithIds.put(R.id.ll_tb, 2);
        sViewsWithIds.put(R.id.rv_project, 3);
        sViewsWithIds.put(R.id.rv_tab, 4);
        sViewsWithIds.put(R.id.sll_join_project_data_tips, 5);
        sViewsWithIds.put(R.id.smartRefreshLayout, 6);
        // Slots 1 to 7 follow the order of the base constructor's parameters; slot 0 is the root
        // ConstraintLayout.
        sViewsWithIds.put(R.id.tv_join_project_data, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentProjectNotApplyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots are the root plus the seven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentProjectNotApplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[5]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the layout's marker tag from the root, since mapping is done.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later bind on the same view finds this object.
        setRootTag(root);
        // Swaps the all-ones initial flags for bit 0x1 and queues the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This layout has a single flag bit, 0x1, meaning "rebind everything".
                mDirtyFlags = 0x1L;
        }
        // The rebind runs on a later pass, not during this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock shared with executeBindings, which is where the flags are
            // cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so any id is accepted and ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // There are no observed fields, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under one lock, so a flag set concurrently is not lost
            // between the read and the clear.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
