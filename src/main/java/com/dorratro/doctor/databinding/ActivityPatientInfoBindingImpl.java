/*
 * Maps the patient info layout's 22 views into the parent binding and keeps one of them, tv_cell,
 * in step with the info variable. setInfo or setVariable stores the patient and sets dirty bit
 * 0x1, while invalidateAll sets bit 0x2. Either request leads to executeBindings, which reads the
 * stored info and writes its user_info cell number, or null, to tv_cell. The constructor builds
 * the view array first, passes slots 1 to 22 up, then invalidates so the first pass runs.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorratro.doctor.R;

/**
 * Concrete binding for activity_patient_info: info's phone number goes to tv_cell; the screen writes the
 * other views itself.
 */
public class ActivityPatientInfoBindingImpl extends ActivityPatientInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are the positions cast in the private constructor; tv_cell at 10 becomes
        // the TextView the phone number is written to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_switch_patient, 1);
        sViewsWithIds.put(R.id.cl_label, 2);
        sViewsWithIds.put(R.id.ll_bz, 3);
        sViewsWithIds.put(R.id.ll_disease, 4);
        sViewsWithIds.put(R.id.ll_im_switch, 5);
        sViewsWithIds.put(R.id.ll_p_sp_status, 6);
        sViewsWithIds.put(R.id.ll_sp_item, 7);
        sViewsWithIds.put(R.id.ll_tag_text, 8);
        sViewsWithIds.put(R.id.tbv, 9);
        sViewsWithIds.put(R.id.tv_cell, 10);
        sViewsWithIds.put(R.id.tv_disease_text, 11);
        sViewsWithIds.put(R.id.tv_p_sp_status, 12);
        sViewsWithIds.put(R.id.tv_tag_text, 13);
        sViewsWithIds.put(R.id.tv_tag_text_no_data, 14);
        sViewsWithIds.put(R.id.tv_tip, 15);
        sViewsWithIds.put(R.id.tv_tip2, 16);
        sViewsWithIds.put(R.id.tv_tip4, 17);
        sViewsWithIds.put(R.id.tv_tip5, 18);
        sViewsWithIds.put(R.id.tv_tip6, 19);
        sViewsWithIds.put(R.id.tv_tip7, 20);
        sViewsWithIds.put(R.id.tv_user_info_title, 21);
        sViewsWithIds.put(R.id.view_line_sp, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPatientInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots: the root at 0 plus the 22 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityPatientInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Switch) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.dorratro.doctor.view.TitlebarView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.hjq.shape.view.ShapeTextView) bindings[12]
            , (com.hjq.shape.view.ShapeTextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[22]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means redraw everything and bit 0x1 marks an info change;
                // executeBindings tests both through the mask 0x3.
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
        // Only the info id is accepted. The cast throws ClassCastException if the object is not a
        // PatientDetailReturn.DataBean, and any other id returns false so the caller knows nothing
        // was set.
        if (com.dorratro.doctor.BR.info == variableId) {
            setInfo((com.dorratro.studio.model.PatientDetailReturn.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable com.dorratro.studio.model.PatientDetailReturn.DataBean Info) {
        this.mInfo = Info;
        synchronized(this) {
            // ORed in, so an earlier pending 0x2 is kept: the flags become 0x3 and one pass
            // handles both.
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property listeners that info changed before the rebind is scheduled.
        notifyPropertyChanged(com.dorratro.doctor.BR.info);
        super.requestRebind();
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses the same object even if setInfo runs
        // meanwhile.
        com.dorratro.studio.model.PatientDetailReturn.DataBean info = mInfo;
        java.lang.String infoUserInfoCell = null;

        // Example: after setInfo alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so tv_cell is
        // rewritten; a pass with flags 0 skips the write.
        if ((dirtyFlags & 0x3L) != 0) {
            // The phone row shows the patient's number; the screen dials what tv_cell shows.
            if (info != null && info.user_info != null) {
                infoUserInfoCell = info.user_info.cell;
            }
            // A null info or null user_info leaves the value null, which clears the text rather
            // than keeping the previous patient's number.
            this.tvCell.setText(infoUserInfoCell);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
