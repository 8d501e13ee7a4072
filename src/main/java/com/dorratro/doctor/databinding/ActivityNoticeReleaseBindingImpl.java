/*
 * Concrete binding for activity_notice_release. A static table gives each of 27 view ids a slot
 * from 1 to 27. The constructor has mapBindings walk the inflated tree into a 28-element array
 * with the root at slot 0, then passes the views by slot to the parent's constructor. No variables
 * or expressions are bound here, so the dirty flag only tracks whether the rebind requested at
 * construction has run: invalidateAll sets the flag, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityNoticeReleaseBindingImpl extends ActivityNoticeReleaseBinding  {

    /**
     * No included layouts exist, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array. Index 0 is kept for the root, so the
     * numbering starts at 1.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_cancel, 1);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_send, 2);
        sViewsWithIds.put(com.dorratro.doctor.R.id.nsv_content, 3);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip1, 4);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rl_tip2, 5);
        sViewsWithIds.put(com.dorratro.doctor.R.id.et_subject, 6);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_title_tip, 7);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip3, 8);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip4, 9);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rl_tip5, 10);
        sViewsWithIds.put(com.dorratro.doctor.R.id.et_content, 11);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_content_tip, 12);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_template, 13);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rv_media, 14);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_service_package_add, 15);
        sViewsWithIds.put(com.dorratro.doctor.R.id.group_service_package, 16);
        sViewsWithIds.put(com.dorratro.doctor.R.id.cl_service_package, 17);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_package, 18);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_service_package_title, 19);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_service_package_group_name, 20);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_look, 21);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_delete_service_package, 22);
        sViewsWithIds.put(com.dorratro.doctor.R.id.barrier, 23);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip6, 24);
        sViewsWithIds.put(com.dorratro.doctor.R.id.cl_label, 25);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip7, 26);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rv_area, 27);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityNoticeReleaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the array size: one slot for the root plus the 27 ids in sViewsWithIds. Adding an
        // id to the table means raising this count with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityNoticeReleaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot that sViewsWithIds gave the id. For example, bindings[23] is
        // the R.id.barrier view and bindings[25] is the R.id.cl_label LinearLayout. The 0 tells
        // the base class that there are no observable fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[23]
            , (android.widget.LinearLayout) bindings[25]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[17]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[5]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (com.hjq.shape.view.ShapeTextView) bindings[21]
            , (com.hjq.shape.view.ShapeTextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[7]
            );
        // The root ConstraintLayout has no id entry; mapBindings places it at slot 0 because it is
        // the root.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the root carried in the inflated layout. setRootTag then stores this
        // binding on the root view, so later binding lookups on that view return this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so all fields are set before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this object's lock, here and in hasPendingBindings
        // and executeBindings.
        synchronized(this) {
                // 0x1 is the only bit used; any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction until executeBindings has run once after the latest
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There is no variable to store, so the value is ignored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no change in an observed field ever triggers a rebind.
        return false;
    }

    /**
     * Only clears the flag: with no expressions to evaluate, the views keep whatever values other
     * code sets on them.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
