/*
 * Concrete binding for the add-remark layout. It maps view ids to slots in an array and passes
 * those views to the parent constructor. The binding holds no variables or expressions, so its
 * dirty flag is set and cleared while executeBindings updates no view.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityAddRemarkBindingImpl extends ActivityAddRemarkBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot number for each id that mapBindings looks up; slot 0 is the root. The tv_tip id is
        // taken from the uikit library's R class instead of the app's.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dorratro.doctor.R.id.titleView, 1);
        sViewsWithIds.put(com.dorratro.doctor.R.id.et_remark, 2);
        sViewsWithIds.put(com.tencent.qcloud.tim.uikit.R.id.tv_tip, 3);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rv_img, 4);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rl_tip1, 5);
        sViewsWithIds.put(com.dorratro.doctor.R.id.csb_add_remark, 6);
    }

    public ActivityAddRemarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityAddRemarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type of the parent field it fills, so a view id bound to a
        // different view class throws here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.dorratro.doctor.view.TitlebarView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.clRoot.setTag(null);
        // Lets the data binding library find this binding again from the root view.
        setRootTag(root);
        // Schedules a first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit stands for the whole binding.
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
        // Accepts any variable id, stores nothing and reports success.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only consumes the dirty flags; there are no expressions to evaluate, so the views keep
        // what the layout set.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
