/*
 * Fills ActivityBaseProfileBinding's view fields from the layout's view array and drives two views
 * from the isDoctor flag: it hides or shows the LinearLayout in slot 2 and picks the title text.
 * setIsDoctor and invalidateAll set bits in mDirtyFlags under the lock and request a rebind.
 * executeBindings then takes and clears the bits and recomputes both values when bit 0x1 or 0x2 is
 * set. A null flag is unboxed as false, so it behaves exactly like false.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.flyco.tablayout.R;

public class ActivityBaseProfileBindingImpl extends ActivityBaseProfileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 16 are found by view id. Slots 0 to 2 hold the root, tvTitle and the
        // LinearLayout driven by the flag, which are located by their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_more, 4);
        sViewsWithIds.put(com.dorratro.doctor.R.id.ll_head, 5);
        sViewsWithIds.put(com.tencent.qcloud.tim.uikit.R.id.iv_head, 6);
        sViewsWithIds.put(com.dorratro.doctor.R.id.ll_name, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
        sViewsWithIds.put(com.dorratro.doctor.R.id.ll_birth, 9);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_birth, 10);
        sViewsWithIds.put(com.dorratro.doctor.R.id.ll_sex, 11);
        sViewsWithIds.put(com.tencent.qcloud.tim.uikit.R.id.tv_sex, 12);
        sViewsWithIds.put(com.dorratro.doctor.R.id.ll_mail, 13);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_mail, 14);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip1, 15);
        sViewsWithIds.put(com.dorratro.doctor.R.id.csb_next, 16);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public ActivityBaseProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the view array, with one slot for each index from 0 through 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityBaseProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields since nothing observable is tracked. The casts must match the slot
        // numbers above; for example, slot 1 goes to tvTitle and slot 16 to csbNext.
        super(bindingComponent, root, 0
            , (com.dorratro.doctor.view.CommonShapeButton) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (com.dorratro.doctor.view.CircleImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This LinearLayout has no public field, so the class keeps it privately in order to set
        // its visibility.
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        // Clearing the tags removes the markers mapBindings used to locate the bound views.
        this.mboundView2.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Ensures the first pass sets the visibility and the title even if setIsDoctor is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags to exactly 0x2, discarding the all-ones initial value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 is the binding id of the "isDoctor" variable
        if (27 == variableId) {
            setIsDoctor((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsDoctor(@Nullable java.lang.Boolean IsDoctor) {
        // Written before the dirty bit is set, so the next pass sees the new flag.
        this.mIsDoctor = IsDoctor;
        synchronized(this) {
            // Bit 0x1 marks the isDoctor variable. Combined with the 0x2 left by construction, the
            // flags become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Property id 27 is the isDoctor variable. Listeners are told before the rebind is
        // requested.
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the snapshot and clears the flags under the lock, so a concurrent setIsDoctor
        // marks bits for a later pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isDoctor = mIsDoctor;

        int isDoctorGetMboundView2AndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        java.lang.String tvTitleAndroidStringEdtUserInfoZizhi = null;

        // Runs only when bit 0x1 or 0x2 is set. Otherwise the views keep what the last pass wrote.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read safeUnbox(isDoctor)
                    boolean isDoctor_androidxDatabindingViewDataBindingSafeUnboxIsDoctor = false;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(isDoctor)
                    isDoctor_androidxDatabindingViewDataBindingSafeUnboxIsDoctor = androidx.databinding.ViewDataBinding.safeUnbox(isDoctor);


                    // read !(androidx.databinding.ViewDataBinding.safeUnbox(isDoctor))
                    isDoctor_androidxDatabindingViewDataBindingSafeUnboxIsDoctor = !(isDoctor_androidxDatabindingViewDataBindingSafeUnboxIsDoctor);
            if((dirtyFlags & 0x3L) != 0) {
                if(isDoctor_androidxDatabindingViewDataBindingSafeUnboxIsDoctor) {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                    // read !(androidx.databinding.ViewDataBinding.safeUnbox(isDoctor)) ? View.GONE : View.VISIBLE
                    isDoctorGetMboundView2AndroidViewViewGONEAndroidViewViewVISIBLE = ((isDoctor_androidxDatabindingViewDataBindingSafeUnboxIsDoctor) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(isDoctor) ? "资质认证" : "填写信息"
                    tvTitleAndroidStringEdtUserInfoZizhi = ((androidx.databinding.ViewDataBinding.safeUnbox(isDoctor)) ? ("资质认证") : ("填写信息"));
        }
        // Example: true unboxes to true and its negation is false, so the LinearLayout becomes
        // View.VISIBLE and the title gets the first string. False or null gives View.GONE and the
        // second string.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView2.setVisibility(isDoctorGetMboundView2AndroidViewViewGONEAndroidViewViewVISIBLE);
            // Passes the same visibility value to VdsAgent.onSetViewVisibility right after the
            // change is applied to the view.
            com.growingio.android.sdk.autoburry.VdsAgent.onSetViewVisibility(this.mboundView2 ,isDoctorGetMboundView2AndroidViewViewGONEAndroidViewViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, tvTitleAndroidStringEdtUserInfoZizhi);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
