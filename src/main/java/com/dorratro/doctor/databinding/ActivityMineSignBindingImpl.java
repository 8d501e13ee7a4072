/*
 * Binds the sign screen. The views of activity_mine_sign are located once; on each rebind, two
 * visibilities are derived from data.sign_photo. setData stores the bean, sets a dirty bit under
 * the lock and requests a rebind. executeBindings later takes and clears the bits under the same
 * lock, and it touches the views only when a relevant bit was set. The empty-state group and the
 * sign image always get opposite visibilities, so exactly one of them is shown.
 */
package com.dorratro.doctor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;

public class ActivityMineSignBindingImpl extends ActivityMineSignBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array built by mapBindings. Slots 1 and 2 are absent
        // because groupEmpty and ivSign are found through their binding tags rather than their
        // ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 3);
        sViewsWithIds.put(R.id.iv_empty_img, 4);
        sViewsWithIds.put(R.id.tv_empty_txt, 5);
        sViewsWithIds.put(R.id.tv_tip, 6);
        sViewsWithIds.put(R.id.csb_operate, 7);
        sViewsWithIds.put(R.id.view_line, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMineSignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0, the two tagged views at 1 and 2, and the six id-mapped views
        // at 3 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityMineSignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dorratro.doctor.view.CommonShapeButton) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (com.prinozo.libcommon.view.TitlebarView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[8]
            );
        // Clears the binding tags that mapBindings used to find these views, now that they are
        // stored in fields.
        this.groupEmpty.setTag(null);
        this.ivSign.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as the root's tag, so DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        // Marks everything dirty, so the first pass runs with a null bean: the empty group is
        // visible and the sign image is gone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit and setData uses 0x1; executeBindings reacts to
                // either through the mask 0x3.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only id 4 is accepted, the same id setData reports through notifyPropertyChanged; any
        // other id returns false and the value is dropped.
        if (4 == variableId) {
            setData((com.dorratro.doctor.entity.SignResponse.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.dorratro.doctor.entity.SignResponse.DataBean Data) {
        this.mData = Data;
        synchronized(this) {
            // Set under the lock because executeBindings reads and clears the flags under the same
            // lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        // requestRebind defers the work, so several setData calls before the next frame lead to
        // one executeBindings pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so field changes never
        // mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and then clears the flags in one locked step. A setData that arrives during
            // this pass therefore sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataSignPhotoIsEmpty = false;
        int groupEmptyOptionalViewVISIBLEGroupEmptyOptionalViewGONE = 0;
        com.dorratro.doctor.entity.SignResponse.DataBean data = mData;
        int ivSignOptionalViewGONEIvSignOptionalViewVISIBLE = 0;
        java.lang.String dataSignPhoto = null;

        // Example: if the bean is null, or sign_photo is null or zero-length, isEmpty is true, so
        // groupEmpty gets VISIBLE and ivSign gets GONE. With a non-empty path such as a file name,
        // the two values swap.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read data.sign_photo
                    dataSignPhoto = ((data) != null) ? data.sign_photo : null;

                    // read TextUtils.isEmpty(data.sign_photo)
                    dataSignPhotoIsEmpty = android.text.TextUtils.isEmpty(dataSignPhoto);

            // These bits are added only to the local copy, recording which branch this pass took;
            // mDirtyFlags is not changed.
            if((dirtyFlags & 0x3L) != 0) {
                    if(dataSignPhotoIsEmpty) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                    }
            }
                if((dirtyFlags & 0x3L) != 0) {

                        // read TextUtils.isEmpty(data.sign_photo) ? View.VISIBLE : View.GONE
                        groupEmptyOptionalViewVISIBLEGroupEmptyOptionalViewGONE = ((dataSignPhotoIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read TextUtils.isEmpty(data.sign_photo) ? View.GONE : View.VISIBLE
                        ivSignOptionalViewGONEIvSignOptionalViewVISIBLE = ((dataSignPhotoIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // The views are updated only when a bit in 0x3 was set, so a pass with no relevant change
        // leaves them alone.
        if ((dirtyFlags & 0x3L) != 0) {

            this.groupEmpty.setVisibility(groupEmptyOptionalViewVISIBLEGroupEmptyOptionalViewGONE);
            this.ivSign.setVisibility(ivSignOptionalViewGONEIvSignOptionalViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
