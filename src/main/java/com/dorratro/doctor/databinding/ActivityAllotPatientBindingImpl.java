/*
 * Implements the allot-patient binding. It finds the views once through mapBindings, then copies
 * three string fields of the bound data object into three TextViews whenever a rebind runs.
 * Setting the data or calling invalidateAll raises bits in mDirtyFlags and requests a rebind.
 * executeBindings then snapshots and clears those bits under the object's lock and updates the
 * views only when a relevant bit was set. No fields are observed, so changes made inside the data
 * object after setPatientData reach the screen only if setPatientData or invalidateAll is called
 * again.
 */
package com.dorratro.doctor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.cloud.tuikit.roomkit.R;
import com.dorratro.doctor.entity.AllotPatientNumResponse;

public class ActivityAllotPatientBindingImpl extends ActivityAllotPatientBinding {
    /**
     * Bit 0x1 marks a new patientData value and bit 0x2 marks a full invalidation. It is read and
     * written only inside synchronized(this) blocks.
     */
    private long mDirtyFlags;

    private final ConstraintLayout mboundView0;

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each layout view id to its slot in the array that mapBindings builds. Slot 0 holds
        // the root. Slots 1 to 3 hold tvAll, tvAllocated and tvUnallot and are absent here; those
        // are the views whose text is bound, and the constructor clears their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tip, 5);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip2, 7);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip3, 8);
        sViewsWithIds.put(com.jalravo.imcommon.R.id.tv_tip4, 9);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip5, 12);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip6, 13);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip7, 14);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip8, 15);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rv_doc_data, 16);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_manual_allocation, 17);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_auto_allocation, 18);
        sViewsWithIds.put(R.id.title_view, 4);
        sViewsWithIds.put(com.dorratro.doctor.R.id.view_line1, 6);
        sViewsWithIds.put(com.dorratro.doctor.R.id.view_line2, 10);
        sViewsWithIds.put(com.dorratro.doctor.R.id.view_line3, 11);
    }

    public ActivityAllotPatientBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks for 19 slots, one more than the highest index read (18), so every index used in the
        // private constructor exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ActivityAllotPatientBindingImpl(DataBindingComponent bindingComponent, View root,
                                            Object[] bindings) {
        // Each slot is cast to the type the base constructor expects, so the argument order must
        // match its parameter order. For example, slot 18 becomes tvAutoAllocation and slot 17
        // becomes tvManualAllocation.
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[16], (com.prinozo.libcommon.view.TitlebarView) bindings[4], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[3], (android.view.View) bindings[6], (android.view.View) bindings[10], (android.view.View) bindings[11]);
        // Starts with every bit set. invalidateAll below overwrites this with 0x2 before any
        // binding pass runs.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tags on the root and on the three bound TextViews once the lookup is done.
        this.mboundView0.setTag(null);
        this.tvAll.setTag(null);
        this.tvAllocated.setTag(null);
        this.tvUnallot.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced. The effect is the same
                // because executeBindings tests both bits through the 0x3 mask.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 17 is the property id for patientData, the same id passed to notifyPropertyChanged.
        // Passing another type for it throws ClassCastException. Any other id leaves the binding
        // unchanged and returns false.
        if (17 == variableId) {
            setPatientData((AllotPatientNumResponse.DataBean) variable);
        }
        else  {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPatientData(AllotPatientNumResponse.DataBean PatientData) {
        this.mPatientData = PatientData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding's own patientData property, then schedules the view
        // update.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change because this binding observes no fields; its local field
        // count is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step. A setter that runs during the view
            // updates sets fresh bits and requests another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorratro.doctor.entity.AllotPatientNumResponse.DataBean patientData = mPatientData;
        java.lang.String patientDataAll = null;
        java.lang.String patientDataIs_distribute = null;
        java.lang.String patientDataUn_distribute = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null data object leaves the three strings null, so all three texts are
                // cleared. For example, after setPatientData(null) the flags are 0x1, 0x1 & 0x3 is
                // non-zero, and the views are emptied.
                if (patientData != null) {
                    // read patientData.all
                    patientDataAll = patientData.all;
                    // read patientData.un_distribute
                    patientDataUn_distribute = patientData.un_distribute;
                    // read patientData.is_distribute
                    patientDataIs_distribute = patientData.is_distribute;
                }


        }
        // Uses the same mask as above. With flags 0x0 nothing is read or written, so a pass with
        // no pending change leaves the views untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAll, patientDataAll);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAllocated, patientDataIs_distribute);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnallot, patientDataUn_distribute);
        }
    }
}
