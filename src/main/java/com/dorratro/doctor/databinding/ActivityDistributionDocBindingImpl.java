/*
 * Connects the distribution screen layout to its one variable, auto, which switches the screen
 * between an automatic and a manual section. The constructor finds nineteen views, with tagged
 * ones in slots 1 to 3 and views found by id in slots 4 to 18, and starts with every dirty bit
 * set. setAuto sets bit 0x1, notifies observers and requests a rebind. executeBindings then takes
 * and clears the flags under the lock and, when bit 0x1 or 0x2 is set, shows or hides clAuto,
 * tvTip and clManual, passing each change to VdsAgent as well.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;

public class ActivityDistributionDocBindingImpl extends ActivityDistributionDocBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only views found by id are listed here. mapBindings fills slots 1 to 3 from the views that
     * carry binding tags in the layout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 4);
        sViewsWithIds.put(R.id.tv_link_doctor_num, 5);
        sViewsWithIds.put(R.id.rv_data, 6);
        sViewsWithIds.put(R.id.iv_all, 7);
        sViewsWithIds.put(R.id.tv_all, 8);
        sViewsWithIds.put(R.id.csb_add, 9);
        sViewsWithIds.put(R.id.ll_all_manual, 10);
        sViewsWithIds.put(R.id.tv_all_manual, 11);
        sViewsWithIds.put(R.id.rg_distribution_doc_link_check, 12);
        sViewsWithIds.put(R.id.rb_distribution_doc_link_yes, 13);
        sViewsWithIds.put(R.id.rb_distribution_doc_link_no, 14);
        sViewsWithIds.put(R.id.csb_allot, 15);
        sViewsWithIds.put(R.id.csb_allot_01, 16);
        sViewsWithIds.put(R.id.ll_distribution_doc_down, 17);
        sViewsWithIds.put(R.id.barrier, 18);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityDistributionDocBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: the root, three tagged views and fifteen views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ActivityDistributionDocBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.Barrier) bindings[18], (androidx.constraintlayout.widget.ConstraintLayout) bindings[2], (android.widget.LinearLayout) bindings[3], (com.dorratro.doctor.view.CommonShapeButton) bindings[9], (com.dorratro.doctor.view.CommonShapeButton) bindings[15], (com.dorratro.doctor.view.CommonShapeButton) bindings[16], (android.widget.ImageView) bindings[7], (android.widget.LinearLayout) bindings[10], (android.widget.LinearLayout) bindings[17], (android.widget.RadioButton) bindings[14], (android.widget.RadioButton) bindings[13], (android.widget.RadioGroup) bindings[12], (androidx.recyclerview.widget.RecyclerView) bindings[6], (com.prinozo.libcommon.view.TitlebarView) bindings[4], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[1]);
        // The three views driven by auto, and then the root, have their binding tags cleared once
        // they have been found.
        this.clAuto.setTag(null);
        this.clManual.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 stands for a full invalidation and is separate from bit 0x1, which setAuto
            // uses. executeBindings treats either bit as a reason to recompute visibility.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 1 is the binding id of the "auto" variable
        if (1 == variableId) {
            // A non-Boolean value for this id throws ClassCastException here, while null passes
            // through.
            setAuto((Boolean) variable);
        }
        else {
            // Any other id is left unset and reported with false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAuto(@Nullable Boolean Auto) {
        this.mAuto = Auto;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 1, the same id setVariable accepts, before the rebind
        // is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int autoVisibility = 0;
        int manualVisibility = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a setAuto arriving during this
            // pass sets a fresh bit and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean auto = mAuto;

        if ((dirtyFlags & 0x3L)!=0) {
            // read auto
            boolean safeUnboxAuto = ViewDataBinding.safeUnbox(auto);
            if ((dirtyFlags & 0x3L) != 0) {
                if (safeUnboxAuto) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }


            // read auto ? View.VISIBLE : View.GONE
            autoVisibility = ((safeUnboxAuto) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read auto ? View.GONE : View.VISIBLE
            manualVisibility = ((safeUnboxAuto) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: auto true gives autoVisibility VISIBLE and manualVisibility GONE, so clAuto and
        // tvTip show and clManual hides. Auto false or null gives the reverse.
        if ((dirtyFlags & 0x3L) != 0) {
            this.clAuto.setVisibility(autoVisibility);
            VdsAgent.onSetViewVisibility(this.clAuto, autoVisibility);
            this.clManual.setVisibility(manualVisibility);
            VdsAgent.onSetViewVisibility(this.clManual, manualVisibility);
            // tvTip follows the automatic section, not the manual one.
            this.tvTip.setVisibility(autoVisibility);
            VdsAgent.onSetViewVisibility(this.tvTip, autoVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
