/*
 * Concrete binding for the patient list layout. It locates views using the tables built in the
 * static block, stores them in the parent's fields, and keeps the included screen binding in step
 * with this one. There are no variables, so a binding pass only clears the dirty flags and runs
 * the nested binding's pending work. Invalidation, the pending-bindings check and the lifecycle
 * owner are all forwarded to the included binding, so it rebinds together with its host.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorratro.doctor.R;

public class FragmentStudioPatientListBindingImpl extends FragmentStudioPatientListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The binding array has nine slots. Slot 1 hosts the included layout_screen, and its
        // binding is placed in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"layout_screen"},
            new int[] {2},
            new int[] {R.layout.layout_screen});
        // Maps each view id to its slot in the array that mapBindings fills, so the constructor's
        // casts read the right view. Slots 0 and 1 are not listed here because they are found by
        // their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        // This id comes from another package's R class, so it must match the id used in the
        // layout.
        sViewsWithIds.put(com.jalravo.imcommon.R.id.tv_num, 3);
        sViewsWithIds.put(R.id.tv_ruzu, 4);
        sViewsWithIds.put(R.id.tv_follow_me, 5);
        sViewsWithIds.put(R.id.fl_add_patient, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.rl_nodata, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public FragmentStudioPatientListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the nine-slot array that the private
        // constructor consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentStudioPatientListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which llScreen uses as local field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[6]
            , (com.dorratro.doctor.databinding.LayoutScreenBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        // Clears the marker tag that mapBindings relied on, now that the view has been captured.
        this.mboundView1.setTag(null);
        // Registers the included binding so that its change reports reach onFieldChange.
        setContainedBinding(this.llScreen);
        this.smartRefreshLayout.setTag(null);
        // Stores this binding on the root view so that bind can find it again later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh and replaces the initial all-ones value.
                mDirtyFlags = 0x2L;
        }
        llScreen.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work inside the included layout, so callers who wait on
        // executePendingBindings wait for both.
        if (llScreen.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that lifecycle-aware values in the included layout are observed with the
        // same owner.
        llScreen.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLlScreen((com.dorratro.doctor.databinding.LayoutScreenBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLlScreen(com.dorratro.doctor.databinding.LayoutScreenBinding LlScreen, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Any change reported by the included binding sets flag 0x1, which
                        // executeBindings later clears.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the pass, so a change that arrives
            // afterwards schedules a new pass.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the included binding's pending work in the same pass.
        executeBindingsOn(llScreen);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): llScreen
    flag mapping end*/
}
