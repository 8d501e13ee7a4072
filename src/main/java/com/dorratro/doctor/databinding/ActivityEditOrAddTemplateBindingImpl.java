/*
 * Concrete binding for activity_edit_or_add_template: it finds each view by id once, passes the
 * views to the abstract parent, and then only tracks whether a rebind is pending. The static table
 * maps each view id to a slot in the array that mapBindings fills, and slot 0 is kept for the root
 * ConstraintLayout. The layout binds no expressions or observable fields, so executeBindings only
 * clears the dirty flags and onFieldChange reports no change. The flag word is guarded by
 * synchronizing on this binding.
 */
package com.dorratro.doctor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityEditOrAddTemplateBindingImpl extends ActivityEditOrAddTemplateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers 1 to 20 are assigned below. Together with root slot 0, that makes the
        // 21-entry array requested in the public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dorratro.doctor.R.id.title_view, 1);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_save, 2);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_theme, 3);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rl_theme, 4);
        sViewsWithIds.put(com.dorratro.doctor.R.id.et_subject, 5);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_title_tip, 6);
        sViewsWithIds.put(com.dorratro.doctor.R.id.line_theme, 7);
        sViewsWithIds.put(com.jalravo.imcommon.R.id.tv_content, 8);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rl_content, 9);
        sViewsWithIds.put(com.dorratro.doctor.R.id.et_content, 10);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_content_tip, 11);
        sViewsWithIds.put(com.jalravo.imcommon.R.id.rv_media, 12);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_service_package_add, 13);
        sViewsWithIds.put(com.dorratro.doctor.R.id.group_service_package, 14);
        sViewsWithIds.put(com.dorratro.doctor.R.id.cl_service_package, 15);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_package, 16);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_service_package_title, 17);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_service_package_group_name, 18);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_look, 19);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_delete_service_package, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root view tree and fills a 21-element array using sViewsWithIds. A
     * view whose id is in the table lands at its slot; for example, tv_save goes to index 2.
     */
    public ActivityEditOrAddTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityEditOrAddTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order.
        // clServicePackage comes first and is read from bindings[15], because cl_service_package
        // was mapped to 15. The leading 0 is the count of observed local fields.
        super(bindingComponent, root, 0
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[15]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[9]
            , (com.hjq.shape.layout.ShapeRelativeLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.dorratro.doctor.view.TitlebarView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (com.hjq.shape.view.ShapeTextView) bindings[19]
            , (com.hjq.shape.view.ShapeTextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag registers this binding on the root view, so the
        // binding can be found from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // By now the field initializer has set mDirtyFlags to all ones; this call replaces that
        // with 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single dirty bit under the lock, then requests the rebind outside it, so the
        // scheduled executeBindings can take the same lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag means a rebind is still owed. The read is synchronized so it sees the
        // writes made by invalidateAll and executeBindings.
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
        // There are no binding expressions, so the only work is resetting the flags. After that,
        // hasPendingBindings returns false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding observes no local fields, which matches the 0 count
        // passed to the parent.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
