/*
 * Implements the auto-measure binding purely as a view lookup. The constructor asks mapBindings
 * for 29 slots and casts each one to the type the base constructor expects. There is no data or
 * observer to track. The dirty-flag methods still follow the binding cycle: a pass is pending
 * after construction, and executeBindings clears it without touching any view.
 */
package com.dorratro.doctor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;

public class ActivityAutoMeasureBindingImpl extends ActivityAutoMeasureBinding {
    private long mDirtyFlags;

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Gives every named view a slot from 1 to 28. Slot 0 is not listed because it holds the
        // root, which the constructor reads as llMain.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.framelayout_standard_bp, 7);
        sViewsWithIds.put(R.id.tv_auto_measure, 5);
        sViewsWithIds.put(R.id.tv_heart_one, 13);
        sViewsWithIds.put(R.id.ll_heart_one, 12);
        sViewsWithIds.put(R.id.tv_one_1, 9);
        sViewsWithIds.put(R.id.loadingdata3, 20);
        sViewsWithIds.put(R.id.tv_one_3, 11);
        sViewsWithIds.put(R.id.recyclerView, 26);
        sViewsWithIds.put(R.id.tbv, 1);
        sViewsWithIds.put(R.id.tv_one_2, 10);
        sViewsWithIds.put(R.id.tv_three_3, 23);
        sViewsWithIds.put(R.id.tv_two_3, 17);
        sViewsWithIds.put(R.id.tv_two_1, 15);
        sViewsWithIds.put(R.id.tv_three_2, 22);
        sViewsWithIds.put(R.id.tv_history, 28);
        sViewsWithIds.put(R.id.tv_heart_three, 25);
        sViewsWithIds.put(R.id.imageview_back, 2);
        sViewsWithIds.put(R.id.tv_three_1, 21);
        sViewsWithIds.put(R.id.loadingdata1, 8);
        sViewsWithIds.put(R.id.tv_heart_two, 19);
        sViewsWithIds.put(R.id.tv_two_2, 16);
        sViewsWithIds.put(R.id.loadingdata2, 14);
        sViewsWithIds.put(R.id.ll_heart_hint, 6);
        sViewsWithIds.put(R.id.textview_celiangfangfa, 4);
        sViewsWithIds.put(R.id.textview_title, 3);
        sViewsWithIds.put(R.id.tv_submit, 27);
        sViewsWithIds.put(R.id.ll_heart_three, 24);
        sViewsWithIds.put(R.id.ll_heart_two, 18);
    }

    public ActivityAutoMeasureBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 29 slots cover indices 0 to 28; the highest is tv_history at 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private ActivityAutoMeasureBindingImpl(DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        // Argument order follows the base constructor's parameters, not the slot numbers. For
        // example, slot 7 is the first argument (framelayoutStandardBp) and slot 0 is the seventh
        // (llMain), so reordering either side assigns views to the wrong fields.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[7], (android.widget.ImageView) bindings[2], (android.widget.LinearLayout) bindings[6], (android.widget.LinearLayout) bindings[12], (android.widget.LinearLayout) bindings[24], (android.widget.LinearLayout) bindings[18], (android.widget.LinearLayout) bindings[0], (android.widget.LinearLayout) bindings[8], (android.widget.LinearLayout) bindings[14], (android.widget.LinearLayout) bindings[20], (androidx.recyclerview.widget.RecyclerView) bindings[26], (android.widget.FrameLayout) bindings[1], (android.widget.TextView) bindings[4], (com.dorratro.studio.ui.activity.bp.view.MediumBoldTextView) bindings[3], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[25], (android.widget.TextView) bindings[19], (android.widget.TextView) bindings[28], (com.dorratro.studio.ui.activity.bp.view.MediumBoldTextView) bindings[9], (com.dorratro.studio.ui.activity.bp.view.MediumBoldTextView) bindings[10], (com.dorratro.studio.ui.activity.bp.view.MediumBoldTextView) bindings[11], (com.dorratro.studio.ui.activity.bp.view.MediumBoldTextView) bindings[27], (com.dorratro.studio.ui.activity.bp.view.MediumBoldTextView) bindings[21], (com.dorratro.studio.ui.activity.bp.view.MediumBoldTextView) bindings[22], (com.dorratro.studio.ui.activity.bp.view.MediumBoldTextView) bindings[23], (com.dorratro.studio.ui.activity.bp.view.MediumBoldTextView) bindings[15], (com.dorratro.studio.ui.activity.bp.view.MediumBoldTextView) bindings[16], (com.dorratro.studio.ui.activity.bp.view.MediumBoldTextView) bindings[17]);
        this.mDirtyFlags = -1L;
        // Clears the root's tag once the lookup is done. There is no separate root field because
        // llMain already holds slot 0.
        this.llMain.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    /**
     * Any invalidation sets bit 0x1, which only makes hasPendingBindings return true until the
     * next pass.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * Returns true for any id and stores nothing, since this binding has no variable fields.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the local field count is 0), so no change here ever requests a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Resets the flags without writing to any view.
                mDirtyFlags = 0x0L;
        }
    }
}
