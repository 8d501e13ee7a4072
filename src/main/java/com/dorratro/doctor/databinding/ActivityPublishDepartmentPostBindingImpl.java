/*
 * Ties the publish-department-post layout to typed view fields, with no data variables or binding
 * expressions. The public constructor has mapBindings gather the root and each view listed in
 * sViewsWithIds into an 18-slot array. The private constructor then casts those slots into the
 * superclass fields, clears the root tag, registers itself on the root and marks itself dirty. The
 * dirty flag is the only mutable state: invalidateAll sets it and schedules a rebind,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;

public class ActivityPublishDepartmentPostBindingImpl extends ActivityPublishDepartmentPostBinding  {

    /**
     * Null because the layout includes no sub-layouts, so mapBindings has no included bindings to
     * create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots in the bindings array, drawing IDs from both this app's R and the
     * imcommon R. Slot 0 is left out because it holds the root, so 17 entries plus the root give
     * the 18 slots used below.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cv_content, 1);
        sViewsWithIds.put(R.id.cl_content_root, 2);
        sViewsWithIds.put(R.id.etContent, 3);
        sViewsWithIds.put(com.jalravo.imcommon.R.id.tv_num, 4);
        sViewsWithIds.put(R.id.group_article, 5);
        sViewsWithIds.put(com.jalravo.imcommon.R.id.rv_media, 6);
        sViewsWithIds.put(R.id.cl_visible, 7);
        sViewsWithIds.put(R.id.line_1, 8);
        sViewsWithIds.put(R.id.iv_eye, 9);
        sViewsWithIds.put(R.id.tv_visible, 10);
        sViewsWithIds.put(R.id.tv_visible_children, 11);
        sViewsWithIds.put(R.id.iv_arrow_right, 12);
        sViewsWithIds.put(com.jalravo.imcommon.R.id.tv_cancel, 13);
        sViewsWithIds.put(R.id.tv_submit, 14);
        sViewsWithIds.put(R.id.llAijiaAdd, 15);
        sViewsWithIds.put(R.id.clJijia, 16);
        sViewsWithIds.put(R.id.llArticleAdd, 17);
    }

    public ActivityPublishDepartmentPostBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and puts each view whose ID is in sViewsWithIds at
        // its mapped slot. For example, the view with R.id.cv_content lands in bindings[1]. The
        // count of 18 must stay one above the largest slot number, or the lookup for llArticleAdd
        // at slot 17 would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityPublishDepartmentPostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the superclass parameter order, not in slot order, so each cast
        // must match the view type declared in the layout. A changed view type shows up here as a
        // ClassCastException at construction.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[8]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (com.hjq.shape.view.ShapeTextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // mapBindings has already read the tags it needed from the root, so clearing the tag frees
        // it for app code.
        this.clRoot.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, so the single bit 0x1 is enough to force
                // one executeBindings pass.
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
        // No variables exist for this layout, so any variableId is accepted and reported as set,
        // but nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observable is ever registered and no
        // field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so the only work is marking the binding clean, which makes
            // hasPendingBindings return false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
