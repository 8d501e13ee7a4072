/*
 * Creates the result screen binding. The constructor looks up four views by id, hands them to the
 * base class and queues one rebind. With no variables or observed fields, executeBindings has
 * nothing to write and just clears the dirty flag, after which hasPendingBindings reports false.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;

public class ActivityDepartmentStudioResultBindingImpl extends ActivityDepartmentStudioResultBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here are bindings array indexes, and the private constructor must read the same
     * ones, for example iv_success at 1 and tv_cancel at 4.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_success, 1);
        sViewsWithIds.put(R.id.tv_status, 2);
        sViewsWithIds.put(R.id.tv_check_date, 3);
        sViewsWithIds.put(com.jalravo.imcommon.R.id.tv_cancel, 4);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityDepartmentStudioResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityDepartmentStudioResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are reordered to the base constructor's alphabetical order: image from slot 1,
        // cancel 4, check date 3, status 2.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (com.hjq.shape.view.ShapeTextView) bindings[4], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // hasPendingBindings reads this flag, so it stays true until executeBindings clears it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
