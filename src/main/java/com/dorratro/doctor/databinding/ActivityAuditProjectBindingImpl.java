/*
 * Implements the audit-project binding by looking up the root, the title bar and the list once
 * through mapBindings. There is no data to bind. The dirty flag only records that a pass is
 * pending, and executeBindings clears it.
 */
package com.dorratro.doctor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalravo.imcommon.R;

public class ActivityAuditProjectBindingImpl extends ActivityAuditProjectBinding {
    private long mDirtyFlags;

    private final ConstraintLayout mboundView0;

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the two named views take slots 1 and 2, and mapBindings is asked
        // for 3 slots.
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.rv_project, 2);
    }

    public ActivityAuditProjectBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityAuditProjectBindingImpl(DataBindingComponent bindingComponent, View root,
                                            Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[2], (com.dorratro.doctor.view.TitlebarView) bindings[1]);
        // Starts fully dirty. invalidateAll immediately reduces the flags to 0x1, so
        // hasPendingBindings stays true until the first executeBindings pass.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for every id and stores nothing; this binding has no variable fields.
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
                // Only resets the flags and writes to no view, so hasPendingBindings returns false
                // after any pass.
                mDirtyFlags = 0x0L;
        }
    }
}
