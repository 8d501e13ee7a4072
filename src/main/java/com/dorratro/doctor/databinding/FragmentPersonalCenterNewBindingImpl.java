/*
 * Concrete binding for the fragment_personal_center_new layout, which wires each view into the
 * fields of its base class once, at construction. A static table gives each view id a slot from 1
 * to 79. The public constructor has mapBindings walk the inflated tree into an 80-entry array in
 * which slot 0 is the root LinearLayout, then the private constructor casts each slot into the
 * matching base-class argument. Because the layout has no variables or observables, setVariable,
 * onFieldChange and executeBindings touch no views. The only state tracked is mDirtyFlags, which
 * is read and written under synchronized(this).
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;

/**
 * With no layout variables, the only mutable state is the dirty-flag word; every view reference is
 * fixed by the constructors.
 */
public class FragmentPersonalCenterNewBindingImpl extends FragmentPersonalCenterNewBinding {

    /**
     * Null because the layout maps no include tags into this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each resource id to its slot in the array that mapBindings fills. The private
     * constructor indexes by these slot numbers, so a key's value and the index used below must
     * agree.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Worked example: cl_root is put at slot 1, mapBindings stores that view at bindings[1],
        // and the private constructor passes bindings[1] as the clRoot argument. Slots run from 1
        // to 79 with no repeats, and slot 0 is left for the root.
        sViewsWithIds.put(R.id.cl_root, 1);
        sViewsWithIds.put(R.id.cl_head, 2);
        // These two ids come from the imcommon R class, so the views are found only if the layout
        // uses the ids defined there.
        sViewsWithIds.put(com.jalravo.imcommon.R.id.iv_head, 3);
        sViewsWithIds.put(com.jalravo.imcommon.R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.flNotice, 5);
        sViewsWithIds.put(R.id.cl_profession_auth_online_service, 6);
        sViewsWithIds.put(R.id.cl_all_all_authorized_complete, 7);
        sViewsWithIds.put(R.id.tv_all_all_authorized_complete, 8);
        sViewsWithIds.put(R.id.group_all_auth_view, 9);
        sViewsWithIds.put(R.id.view_all_authorized_complete_line, 10);
        sViewsWithIds.put(R.id.ll_home_all_authorized, 11);
        sViewsWithIds.put(R.id.layout_agreement, 12);
        sViewsWithIds.put(R.id.iv_fun, 13);
        // Another module's R class again, the roomkit one here; the view found is still exposed as
        // tvName.
        sViewsWithIds.put(com.tencent.cloud.tuikit.roomkit.R.id.tv_name, 14);
        sViewsWithIds.put(R.id.iv_fun3, 15);
        sViewsWithIds.put(R.id.cls_home_all_authorized_online_service, 16);
        sViewsWithIds.put(R.id.iv_fun2, 17);
        sViewsWithIds.put(R.id.iv_fun1, 18);
        sViewsWithIds.put(R.id.tv_to_authorized_complete, 19);
        sViewsWithIds.put(R.id.cl_profession_auth, 20);
        sViewsWithIds.put(R.id.iv_profession_status, 21);
        sViewsWithIds.put(R.id.tv_profession_status, 22);
        sViewsWithIds.put(R.id.tv_profession_operate, 23);
        sViewsWithIds.put(R.id.iv_profession_status_arrow, 24);
        sViewsWithIds.put(R.id.tv_profession_failed, 25);
        sViewsWithIds.put(R.id.view_profession_auth_online_service_line, 26);
        sViewsWithIds.put(R.id.cl_online_service, 27);
        sViewsWithIds.put(R.id.iv_online_service_status, 28);
        sViewsWithIds.put(R.id.tv_online_service_status, 29);
        sViewsWithIds.put(R.id.tv_online_operate, 30);
        sViewsWithIds.put(R.id.iv_online_service_arrow, 31);
        sViewsWithIds.put(R.id.tv_online_service_failed, 32);
        sViewsWithIds.put(R.id.view_online_service_department_studio_line, 33);
        sViewsWithIds.put(R.id.cl_project_join, 34);
        sViewsWithIds.put(R.id.iv_project_add, 35);
        sViewsWithIds.put(R.id.tv_project, 36);
        sViewsWithIds.put(R.id.iv_dot_project, 37);
        sViewsWithIds.put(R.id.tv_project_progress_update, 38);
        sViewsWithIds.put(R.id.iv_project_arrow, 39);
        sViewsWithIds.put(R.id.cl_is_department_director, 40);
        sViewsWithIds.put(R.id.cl_is_department_director_title, 41);
        sViewsWithIds.put(R.id.tv_is_department_director_title, 42);
        sViewsWithIds.put(R.id.line_cl_is_department_director_title, 43);
        sViewsWithIds.put(R.id.cl_department_studio, 44);
        sViewsWithIds.put(R.id.iv_department_studio_status, 45);
        sViewsWithIds.put(R.id.tv_department_studio_status, 46);
        sViewsWithIds.put(R.id.tv_department_studio_operate, 47);
        sViewsWithIds.put(R.id.iv_department_studio_arrow, 48);
        sViewsWithIds.put(R.id.tv_department_studio_failed, 49);
        sViewsWithIds.put(R.id.view_view_department_studio_project_join_line, 50);
        sViewsWithIds.put(R.id.cl_chronic_disease_management_project, 51);
        sViewsWithIds.put(R.id.iv_chronic_disease_management_project, 52);
        sViewsWithIds.put(R.id.tv_chronic_disease_management_project, 53);
        sViewsWithIds.put(R.id.tv_chronic_disease_management_project_operate, 54);
        sViewsWithIds.put(R.id.iv_chronic_disease_management_project_arrow, 55);
        sViewsWithIds.put(R.id.ll_my_income, 56);
        sViewsWithIds.put(R.id.iv_incomeHide, 57);
        sViewsWithIds.put(R.id.tv_incomeDetail, 58);
        sViewsWithIds.put(R.id.iv_incomeDetail, 59);
        sViewsWithIds.put(R.id.tv_canWithdrawHint, 60);
        sViewsWithIds.put(R.id.tv_canWithdraw, 61);
        sViewsWithIds.put(R.id.tv_goWithdraw, 62);
        sViewsWithIds.put(R.id.tv_totalIncomeHint, 63);
        sViewsWithIds.put(R.id.tv_totalIncome, 64);
        sViewsWithIds.put(R.id.tv_currentMonthIncomePredict, 65);
        sViewsWithIds.put(R.id.sllEquityActivities, 66);
        sViewsWithIds.put(R.id.rcv_docOpenActivity, 67);
        sViewsWithIds.put(R.id.fl_functions, 68);
        // Also taken from the imcommon R class; the view at this slot becomes the recyclerview
        // field.
        sViewsWithIds.put(com.jalravo.imcommon.R.id.recyclerview, 69);
        sViewsWithIds.put(R.id.group_guide, 70);
        sViewsWithIds.put(R.id.view_guide_bg, 71);
        sViewsWithIds.put(R.id.cl_system_setting_guide, 72);
        sViewsWithIds.put(R.id.iv_setting_guide, 73);
        sViewsWithIds.put(R.id.iv_new_version_guide, 74);
        sViewsWithIds.put(R.id.iv_setting_arrow_guide, 75);
        sViewsWithIds.put(R.id.iv_rotate, 76);
        sViewsWithIds.put(R.id.cl_tip, 77);
        sViewsWithIds.put(R.id.tv_tip3, 78);
        // Slot 79 is the highest, which is why mapBindings is asked for 80 entries.
        sViewsWithIds.put(R.id.tv_next, 79);
    }
    /**
     * The hierarchy's root view, always at slot 0. The base class has no field for it, so it is
     * kept here.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentPersonalCenterNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 80 covers slots 0 to 79. Adding a mapped view needs a new unique slot, a
        // larger count and a new argument in the super call below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 80, sIncludes, sViewsWithIds));
    }
    private FragmentPersonalCenterNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. The first one,
        // bindings[7], is clAllAllAuthorizedComplete because cl_all_all_authorized_complete was
        // put at slot 7. The leading 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[2]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[72]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[77]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.hjq.shape.layout.ShapeFrameLayout) bindings[68]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[70]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[74]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[76]
            , (android.widget.ImageView) bindings[75]
            , (android.widget.ImageView) bindings[73]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[43]
            , (android.widget.LinearLayout) bindings[11]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[56]
            , (androidx.recyclerview.widget.RecyclerView) bindings[67]
            , (androidx.recyclerview.widget.RecyclerView) bindings[69]
            , (com.hjq.shape.layout.ShapeLinearLayout) bindings[66]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[65]
            , (com.hjq.shape.view.ShapeTextView) bindings[49]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[46]
            , (com.hjq.shape.view.ShapeTextView) bindings[62]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[30]
            , (com.hjq.shape.view.ShapeTextView) bindings[32]
            , (android.widget.TextView) bindings[29]
            , (com.hjq.shape.view.ShapeTextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[78]
            , (com.hjq.shape.view.ShapeTextView) bindings[19]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[71]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[50]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried from inflation, which mapping has already used up,
        // before setRootTag stores this binding on the root in its place.
        this.rootLayout.setTag(null);
        // Lets DataBindingUtil.getBinding on the root view find this instance later.
        setRootTag(root);
        // Starts with a pending rebind, even though executeBindings writes nothing to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, because with no variables the only state is "everything
                // invalid". Replacing the initial all-ones value with 0x1 changes nothing, since
                // only zero versus nonzero is ever tested.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released. It schedules executePendingBindings for a later frame
        // rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction or invalidateAll until executeBindings sets the flags
        // back to zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variable id as handled yet stores nothing, because the layout declares no
        // variables to hold.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags, since there are no expressions to evaluate or views to update.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits stay set until the constructor's invalidateAll runs. Every access happens under
     * synchronized(this), so hasPendingBindings and executeBindings see a consistent value from
     * whichever thread they run on.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
