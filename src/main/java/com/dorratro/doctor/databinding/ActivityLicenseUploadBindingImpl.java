/*
 * Fills in the license-upload binding. mapBindings walks the inflated tree into a 20-slot array,
 * using sViewsWithIds for views found by id and binding tags for the rest, and the constructor
 * hands those slots to the base class. setIsDoctor stores the value, sets dirty bit 0x1, notifies
 * observers and requests a rebind, while invalidateAll sets bit 0x4 instead. executeBindings takes
 * and clears the bits under the lock. When either bit is set, it turns isDoctor into three label
 * strings and five visibilities and reports each visibility it sets to VdsAgent.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;

public class ActivityLicenseUploadBindingImpl extends ActivityLicenseUploadBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slots 0 through 8 are not listed
     * because those views are found by the binding tags that the constructor later clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_main, 9);
        sViewsWithIds.put(R.id.rl_back, 10);
        sViewsWithIds.put(R.id.tv_intro, 11);
        sViewsWithIds.put(R.id.iv_more, 12);
        sViewsWithIds.put(R.id.ll_hosp, 13);
        sViewsWithIds.put(R.id.tv_hosp, 14);
        sViewsWithIds.put(R.id.tv_dept, 15);
        sViewsWithIds.put(R.id.ll_title, 16);
        // This id is read from another package's R class, while the other ids use the app's R.
        sViewsWithIds.put(com.flyco.tablayout.R.id.tv_title, 17);
        sViewsWithIds.put(R.id.gridImage, 18);
        sViewsWithIds.put(R.id.csb_next, 19);
    }
    /**
     * Slot 0 is the root view of the layout; the other mboundView fields are tagged views that
     * receive bound values but have no field in the base class.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;

    public ActivityLicenseUploadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is one more than the highest slot index, 19, so every entry of sViewsWithIds fits in
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityLicenseUploadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (com.dorratro.doctor.view.CommonShapeButton) bindings[19]
            , (com.dorratro.doctor.view.MyGridView) bindings[18]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            );
        // Clears the binding tag left on each tagged view once that view has been matched to its
        // slot.
        this.llDept.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        // Links the root view to this binding so the library can find the binding from the view
        // later.
        setRootTag(root);
        // Forces the first executeBindings pass to apply values even though no variable has been
        // set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x4 instead of ORing it in; executeBindings picks
                // this bit up through its 0x5 mask.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that the setters and executeBindings use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 is the same id that setIsDoctor passes to notifyPropertyChanged; a value that is not
        // a Boolean throws ClassCastException, and an unknown id returns false.
        if (27 == variableId) {
            setIsDoctor((java.lang.Boolean) variable);
        }
        else if (14 == variableId) {
            setFirstAuth((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsDoctor(@Nullable java.lang.Boolean IsDoctor) {
        this.mIsDoctor = IsDoctor;
        synchronized(this) {
            // Bit 0x1 makes the next executeBindings pass recompute everything that depends on
            // isDoctor.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public void setFirstAuth(@Nullable java.lang.Boolean FirstAuth) {
        this.mFirstAuth = FirstAuth;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter that runs during this
        // pass sets fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isDoctor = mIsDoctor;

        // 0x5 combines the isDoctor bit 0x1 and the invalidateAll bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {
            // isDoctor
            boolean ifIsDoctor = false;
            // safeUnbox turns a null isDoctor into false, so an unset value gives the non-doctor
            // labels and hides the doctor-only views.
            ifIsDoctor = androidx.databinding.ViewDataBinding.safeUnbox(isDoctor);
            if ((dirtyFlags & 0x5L) != 0) {
                if(ifIsDoctor) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }
            // isDoctor ? "您就职的医院" : "所在机构"
            java.lang.String isDoctorHospitalInstitution = null;
            isDoctorHospitalInstitution = (ifIsDoctor) ? ("您就职的医院") : ("所在机构");
            // isDoctor ? "您的职称" : "岗位名称"
            java.lang.String isDoctorTitlePostName = null;
            isDoctorTitlePostName = (ifIsDoctor) ? ("您的职称") : ("岗位名称");
            // isDoctor ? "医生职业资格证（必填）" : "身份认证(选填)"
            java.lang.String isDoctorCertificateIdentity = null;
            isDoctorCertificateIdentity = (ifIsDoctor) ? ("医生职业资格证（必填）") : ("身份认证(选填)");
            // doctor-only views are hidden for other roles
            int v6Visibility = 0;
            // All five visibilities take the same value: isDoctor true gives VISIBLE, and false or
            // null gives GONE, which also frees the space those views took.
            v6Visibility = (ifIsDoctor) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            int v8Visibility = 0;
            v8Visibility = (ifIsDoctor) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            int v4Visibility = 0;
            v4Visibility = (ifIsDoctor) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            int v3Visibility = 0;
            v3Visibility = (ifIsDoctor) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            int v5Visibility = 0;
            v5Visibility = (ifIsDoctor) ? (android.view.View.VISIBLE) : (android.view.View.GONE);

            if ((dirtyFlags & 0x5L) != 0) {
                this.llDept.setVisibility(v3Visibility);
                // Each setVisibility is followed by a VdsAgent call with the same view and value,
                // so the agent sees the change.
                VdsAgent.onSetViewVisibility(this.llDept, v3Visibility);
                // TextViewBindingAdapter.setText leaves the view alone when the new text equals
                // the current text.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, isDoctorHospitalInstitution);
                this.mboundView3.setVisibility(v4Visibility);
                VdsAgent.onSetViewVisibility(this.mboundView3, v4Visibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, isDoctorTitlePostName);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, isDoctorCertificateIdentity);
                this.mboundView6.setVisibility(v5Visibility);
                VdsAgent.onSetViewVisibility(this.mboundView6, v5Visibility);
                this.mboundView7.setVisibility(v6Visibility);
                VdsAgent.onSetViewVisibility(this.mboundView7, v6Visibility);
                this.mboundView8.setVisibility(v8Visibility);
                VdsAgent.onSetViewVisibility(this.mboundView8, v8Visibility);
            }
        }
    }
    // dirty flags: 0x1L isDoctor, 0x4L invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
