/*
 * Copies three strings from a GroupServiceTime into tvName, tvStatus and tvTime. setGroup, or
 * setVariable with id 7, stores the group, sets dirty bit 0x1 and requests a rebind. invalidateAll
 * sets bit 0x2. executeBindings takes and clears the bits under the lock, calls the three getters
 * once if either bit is set, and then writes all three texts. With a null group, all three texts
 * are set to null.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemGroupServiceTimeBindingImpl extends ItemGroupServiceTimeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No includes and no id-only views: the root and the three TextViews are all found by
        // their binding tags, filling the 4 slots requested from mapBindings.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemGroupServiceTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemGroupServiceTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order does not follow the argument order. Slot 1 is tvName, slot 3 is tvStatus
        // and slot 2 is tvTime, so these indices must match the tags in the layout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        this.tvStatus.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Queues the first pass so the texts are filled even if setGroup is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; bit 0x2 alone is enough for executeBindings to refresh
                // every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports a pending pass until executeBindings clears the flags.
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
        // Only id 7 is handled, the same id setGroup passes to notifyPropertyChanged. Any other id
        // returns false and changes nothing.
        if (7 == variableId) {
            setGroup((com.dorratro.doctor.entity.group.GroupServiceTime) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted and leads to null texts on the next pass.
     */
    @Override
    public void setGroup(@Nullable com.dorratro.doctor.entity.group.GroupServiceTime Group) {
        this.mGroup = Group;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags together means a setGroup call during the pass triggers a
        // new pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String groupStatusStr = null;
        com.dorratro.doctor.entity.group.GroupServiceTime group = mGroup;
        java.lang.String groupImGroupDocTypeName = null;
        java.lang.String groupTime = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // The getters are called only for a non-null group; otherwise all three strings
                // stay null.
                if (group != null) {
                    // read group.statusStr
                    groupStatusStr = group.getStatusStr();
                    // read group.imGroupDocTypeName
                    groupImGroupDocTypeName = group.getImGroupDocTypeName();
                    // read group.time
                    groupTime = group.getTime();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The name view shows imGroupDocTypeName.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, groupImGroupDocTypeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, groupStatusStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, groupTime);
        }
    }
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces them with 0x2. Only
     * bits 0x1 and 0x2 are used afterwards.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): group
        flag 1 (0x2L): null
    flag mapping end*/
}
