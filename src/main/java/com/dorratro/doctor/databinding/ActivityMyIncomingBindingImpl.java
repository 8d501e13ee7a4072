/*
 * Concrete binding for activity_my_incoming: it locates the layout's views, keeps a dirty-flag
 * word and writes an AccountIncoming value into those views. setData and invalidateAll set a flag
 * bit under the object's lock and then request a rebind. executeBindings then takes and clears the
 * flags, follows the nullable chain from the data through getData() and getExtra_data(), and
 * applies two texts and three visibilities. Each visibility write is also passed to
 * VdsAgent.onSetViewVisibility with the same value. No observable fields are tracked, so a change
 * made inside the model is not picked up until setData or invalidateAll is called again.
 */
package com.dorratro.doctor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;

public class ActivityMyIncomingBindingImpl extends ActivityMyIncomingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached only by id fill slots 6 to 12 of the bindings array. Slots 0 to 5 are the
        // views the constructor casts and clears tags on.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 6);
        sViewsWithIds.put(R.id.view_need_offset, 7);
        sViewsWithIds.put(R.id.rl_back, 8);
        sViewsWithIds.put(R.id.iv_more, 9);
        sViewsWithIds.put(R.id.csl_incoming, 10);
        sViewsWithIds.put(R.id.ll_detail, 11);
        sViewsWithIds.put(R.id.tv_desc_, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ActivityMyIncomingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 13-element array, indices 0 to 12, from the view tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 3 becomes llWithdraw. Slots 0, 1, 2, 4 and 5 become the private mboundView fields,
     * which only executeBindings writes to.
     */
    private ActivityMyIncomingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.prinozo.libcommon.view.shape.CommonShapeLinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[7]
            );
        this.llWithdraw.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Runs last, so the first executeBindings sees flag 0x2 and fills every view even without
        // setData. With null data both texts are null, mboundView4 is VISIBLE, and llWithdraw and
        // mboundView5 are GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops a pending 0x1. This has no effect because
                // executeBindings treats 0x1 and 0x2 alike through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is handled, the same id that setData passes to notifyPropertyChanged.
        // Any other id returns false and changes nothing.
        if (2 == variableId) {
            setData((com.dorratro.studio.model.AccountIncoming) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.dorratro.studio.model.AccountIncoming Data) {
        // mData is assigned outside the lock; only the flag update is synchronized. A null value
        // is accepted and shows as the null-data case.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 local fields, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a setData that arrives during the bind
        // leaves its own bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorratro.studio.model.AccountIncoming data = mData;
        java.lang.String dataDataCurrentMonthIncomePredict = null;
        com.dorratro.studio.model.AccountIncoming.DataBean dataData = null;
        boolean dataDataExtraDataHasBindCard = false;
        boolean dataDataExtraDataIsShowWithdrawal = false;
        com.dorratro.studio.model.AccountIncoming.DataBean.ExtraDataBean dataDataExtraData = null;
        java.lang.String dataDataTotalIncome = null;
        int dataDataExtraDataHasBindCardViewGONEViewVISIBLE = 0;
        int dataDataExtraDataIsShowWithdrawalViewVISIBLEViewGONE = 0;

        // Reached for 0x1 (setData) and 0x2 (invalidateAll) alike. Each null link below leaves the
        // defaults: null strings and false booleans.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.data
                    dataData = data.getData();
                }


                if (dataData != null) {
                    // read data.data.currentMonthIncomePredict
                    dataDataCurrentMonthIncomePredict = dataData.getCurrent_month_income_predict();
                    // read data.data.extraData
                    dataDataExtraData = dataData.getExtra_data();
                    // read data.data.totalIncome
                    dataDataTotalIncome = dataData.getTotal_income();
                }


                if (dataDataExtraData != null) {
                    // read data.data.extraData.hasBindCard
                    dataDataExtraDataHasBindCard = dataDataExtraData.isHas_bind_card();
                    // read data.data.extraData.isShowWithdrawal
                    dataDataExtraDataIsShowWithdrawal = dataDataExtraData.isIs_show_withdrawal();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataDataExtraDataHasBindCard) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataDataExtraDataIsShowWithdrawal) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read data.data.extraData.hasBindCard ? View.GONE : View.VISIBLE
                dataDataExtraDataHasBindCardViewGONEViewVISIBLE = ((dataDataExtraDataHasBindCard) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read data.data.extraData.isShowWithdrawal ? View.VISIBLE : View.GONE
                dataDataExtraDataIsShowWithdrawalViewVISIBLEViewGONE = ((dataDataExtraDataIsShowWithdrawal) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: hasBindCard true with isShowWithdrawal false makes mboundView4, llWithdraw and
        // mboundView5 all GONE. Setting isShowWithdrawal to true shows llWithdraw and mboundView5
        // together, because they share one computed value.
        if ((dirtyFlags & 0x3L) != 0) {

            this.llWithdraw.setVisibility(dataDataExtraDataIsShowWithdrawalViewVISIBLEViewGONE);
            VdsAgent.onSetViewVisibility(this.llWithdraw, dataDataExtraDataIsShowWithdrawalViewVISIBLEViewGONE);
            // The possibly null strings go straight to the adapter: mboundView1 gets
            // getTotal_income() and mboundView2 gets getCurrent_month_income_predict().
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataDataTotalIncome);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataDataCurrentMonthIncomePredict);
            this.mboundView4.setVisibility(dataDataExtraDataHasBindCardViewGONEViewVISIBLE);
            VdsAgent.onSetViewVisibility(this.mboundView4, dataDataExtraDataHasBindCardViewGONEViewVISIBLE);
            this.mboundView5.setVisibility(dataDataExtraDataIsShowWithdrawalViewVISIBLEViewGONE);
            VdsAgent.onSetViewVisibility(this.mboundView5, dataDataExtraDataIsShowWithdrawalViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
        flag 2 (0x4L): data.data.extraData.isShowWithdrawal ? View.VISIBLE : View.GONE
        flag 3 (0x8L): data.data.extraData.isShowWithdrawal ? View.VISIBLE : View.GONE
        flag 4 (0x10L): data.data.extraData.hasBindCard ? View.GONE : View.VISIBLE
        flag 5 (0x20L): data.data.extraData.hasBindCard ? View.GONE : View.VISIBLE
    flag mapping end*/
}
