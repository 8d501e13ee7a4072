/*
 * Concrete binding for layout_screen. A static table maps 45 view ids to slots 1 through 45, and
 * mapBindings walks the inflated tree into a 46-element array whose slot 0 is the root. The
 * private constructor then casts each slot into the parent's typed fields. The layout declares no
 * variables or observable fields, so binding reduces to one dirty bit: invalidateAll sets it and
 * schedules a rebind, executeBindings clears it without touching any view, and hasPendingBindings
 * reports whether it is still set.
 */
package com.dorratro.doctor.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorratro.doctor.R;

public class LayoutScreenBindingImpl extends LayoutScreenBinding  {

    /**
     * Null because this layout has no included layouts with bindings of their own.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Numbering starts at 1 because slot 0 belongs to the root view, which has no entry here.
        // That is why the array size passed to mapBindings is 46 rather than 45.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_user_group, 1);
        sViewsWithIds.put(R.id.ll_group_expand, 2);
        sViewsWithIds.put(R.id.tv_group_expand, 3);
        sViewsWithIds.put(R.id.iv_group_arrow, 4);
        sViewsWithIds.put(R.id.tagGroupFlowLayout, 5);
        sViewsWithIds.put(R.id.ll_tag, 6);
        sViewsWithIds.put(R.id.ll_expand, 7);
        sViewsWithIds.put(R.id.tv_expand, 8);
        sViewsWithIds.put(R.id.iv_arrow, 9);
        sViewsWithIds.put(R.id.tagFlowLayout, 10);
        sViewsWithIds.put(R.id.rl_sex, 11);
        sViewsWithIds.put(R.id.tv_sex, 12);
        sViewsWithIds.put(R.id.tagFlowLayout_sex, 13);
        sViewsWithIds.put(R.id.ll_visit, 14);
        sViewsWithIds.put(R.id.tv_visit, 15);
        sViewsWithIds.put(R.id.tv_visit_value, 16);
        sViewsWithIds.put(R.id.et_min, 17);
        sViewsWithIds.put(R.id.et_max, 18);
        sViewsWithIds.put(R.id.tagFlowLayout_age, 19);
        sViewsWithIds.put(R.id.rl_blood_sample, 20);
        sViewsWithIds.put(R.id.tv_blood_sample, 21);
        sViewsWithIds.put(R.id.tagFlowLayout_blood_sample, 22);
        sViewsWithIds.put(R.id.ll_time, 23);
        sViewsWithIds.put(R.id.tagFlowLayout_time, 24);
        sViewsWithIds.put(R.id.ll_manager_time, 25);
        sViewsWithIds.put(R.id.tv_manager_start_time, 26);
        sViewsWithIds.put(R.id.tv_manager_end_time, 27);
        sViewsWithIds.put(R.id.ll_treatment_time, 28);
        sViewsWithIds.put(R.id.tv_treatment_start_time, 29);
        sViewsWithIds.put(R.id.tv_treatment_end_time, 30);
        sViewsWithIds.put(R.id.ll_complete, 31);
        sViewsWithIds.put(R.id.rl_complete, 32);
        sViewsWithIds.put(R.id.tv_complete, 33);
        sViewsWithIds.put(R.id.tv_complete_value, 34);
        sViewsWithIds.put(R.id.tv_tip1, 35);
        sViewsWithIds.put(R.id.et_complete_min, 36);
        sViewsWithIds.put(R.id.et_complete_max, 37);
        sViewsWithIds.put(R.id.ll_user_group_sources, 38);
        sViewsWithIds.put(R.id.tag_user_group_sources, 39);
        sViewsWithIds.put(R.id.ll_miss_treat, 40);
        sViewsWithIds.put(R.id.et_min_miss, 41);
        sViewsWithIds.put(R.id.et_max_miss, 42);
        sViewsWithIds.put(R.id.tagFlowLayout_miss, 43);
        sViewsWithIds.put(R.id.csb_reset, 44);
        sViewsWithIds.put(R.id.csb_confirm, 45);
    }

    public LayoutScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The value 46 is the 45 mapped ids plus the root. mapBindings runs as a static call
        // inside the this(...) argument, which is why it can run before any instance state exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private LayoutScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 0 means no observable fields. Each index must match the table above. For example,
        // R.id.csb_confirm maps to 45, so bindings[45] becomes csbConfirm. The index 0 cast
        // becomes llScreen.
        super(bindingComponent, root, 0
            , (com.dorratro.doctor.view.CommonShapeButton) bindings[45]
            , (com.dorratro.doctor.view.CommonShapeButton) bindings[44]
            , (android.widget.EditText) bindings[37]
            , (android.widget.EditText) bindings[36]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[42]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[41]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.dorratro.studio.ui.view.customtag.TagFlowLayout) bindings[10]
            , (com.dorratro.studio.ui.view.customtag.TagFlowLayout) bindings[19]
            , (com.dorratro.studio.ui.view.customtag.TagFlowLayout) bindings[22]
            , (com.dorratro.studio.ui.view.customtag.TagFlowLayout) bindings[43]
            , (com.dorratro.studio.ui.view.customtag.TagFlowLayout) bindings[13]
            , (com.dorratro.studio.ui.view.customtag.TagFlowLayout) bindings[24]
            , (com.dorratro.studio.ui.view.customtag.TagFlowLayout) bindings[5]
            , (com.dorratro.studio.ui.view.customtag.TagFlowLayout) bindings[39]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        // This clears the plain tag on the root. setRootTag then attaches this binding to the root
        // view so that a later bind on the same view can find it.
        this.llScreen.setTag(null);
        setRootTag(root);
        // This marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit suffices because there are no variables to track separately. It
                // replaces the all-ones initial value.
                mDirtyFlags = 0x1L;
        }
        // The rebind is scheduled rather than run now, so executeBindings happens later and not
        // within this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Just after construction the flag is 1, so this returns true until the scheduled
            // executeBindings has run.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the same lock used by invalidateAll. No view is updated
            // because nothing is bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
