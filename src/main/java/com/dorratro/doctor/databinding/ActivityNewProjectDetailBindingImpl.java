/*
 * Concrete binding for activity_new_project_detail that turns one ApplyProjectResponse.DataBean
 * into view visibilities and a rejection-reason text. setData and invalidateAll set flag bits
 * under the object's lock and request a rebind. executeBindings snapshots and clears the flags and
 * derives three checks on apply_status. It reads tag only when the status is -1, then writes every
 * view in one final block. No observable fields are tracked, so changes made to the bean without
 * calling setData or invalidateAll are not shown.
 */
package com.dorratro.doctor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class ActivityNewProjectDetailBindingImpl extends ActivityNewProjectDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found only by id occupy slots 9 to 14. Slots 0 to 8 are the ones the constructor
        // casts and then clears tags on.
        sViewsWithIds = new SparseIntArray();
        // titleView is resolved through the app's R class, like the other mapped ids.
        sViewsWithIds.put(R.id.titleView, 9);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_apply_open, 10);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_more, 11);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_fail, 12);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_fail, 13);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_reapply, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView3;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView7;

    public ActivityNewProjectDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 15 slots, indices 0 to 14, from the view tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityNewProjectDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the WebView and slot 2 is clBottom. Slots 3 and 7 are Groups kept in private
        // fields that only executeBindings uses.
        super(bindingComponent, root, 0
            , (com.dorratro.doctor.view.agreement.AgreementCheckBox) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (com.prinozo.libcommon.view.TitlebarView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.webkit.WebView) bindings[1]
            );
        this.cbAgreement.setTag(null);
        this.clBottom.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.Group) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.Group) bindings[7];
        this.mboundView7.setTag(null);
        this.tvMoreOpen.setTag(null);
        this.tvReason.setTag(null);
        this.tvWaitAudit.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        // Triggers the first bind with flag 0x2. With null data, apply_status reads as 0:
        // tvWaitAudit, clBottom and webView are visible, cbAgreement, tvMoreOpen and both Groups
        // are hidden, and tvReason's text is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing them. Every later check tests 0x1 and 0x2
                // together, so dropping a pending 0x1 changes nothing.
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
        // Only variable id 2 is accepted and routed to setData; any other id returns false.
        if (2 == variableId) {
            setData((com.dorratro.doctor.entity.ApplyProjectResponse.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.dorratro.doctor.entity.ApplyProjectResponse.DataBean Data) {
        // A null bean is allowed; executeBindings then uses status 0 and null strings.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 local fields, so no field change can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a setData made during this
            // pass leaves its own bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorratro.doctor.entity.ApplyProjectResponse.DataBean data = mData;
        java.lang.String dataApplyDenyReason = null;
        int dataApplyStatus = 0;
        boolean dataApplyDenyReasonIsEmpty = false;
        boolean isApplyStatus2 = false;
        boolean isApplyStatus0 = false;
        boolean isApplyStatusNegative1 = false;
        java.lang.String dataTag = null;
        boolean isMmc = false;
        boolean isNotMmc = false;
        int isApplyStatus2ViewVISIBLEViewGONE = 0;
        int isApplyStatus2ViewGONEViewVISIBLE = 0;
        int isApplyStatus0ViewVISIBLEViewGONE = 0;
        int isApplyStatusNegative1ViewVISIBLEViewGONE = 0;
        int isNotMmcViewVISIBLEViewGONE = 0;
        int isMmcViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With null data, apply_deny_reason stays null and apply_status stays 0, so the
                // status-0 branch is taken.
                if (data != null) {
                    // read data.applyDenyReason
                    dataApplyDenyReason = data.apply_deny_reason;
                    // read data.applyStatus
                    dataApplyStatus = data.apply_status;
                }


                // A null reason leaves the empty check false. Only an empty string, not null, gets
                // the fallback text below.
                if (dataApplyDenyReason != null) {
                    // read data.applyDenyReason.isEmpty()
                    dataApplyDenyReasonIsEmpty = dataApplyDenyReason.isEmpty();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataApplyDenyReasonIsEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read data.applyStatus == 2
                isApplyStatus2 = (dataApplyStatus) == (2);
                // read data.applyStatus == 0
                isApplyStatus0 = (dataApplyStatus) == (0);
                // read data.applyStatus == -1
                isApplyStatusNegative1 = (dataApplyStatus) == (-1);
            if((dirtyFlags & 0x3L) != 0) {
                if(isApplyStatus2) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isApplyStatus0) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            // Bits 0x20 and 0x80 are set only for status -1. The 0xa0 test below reads them, so
            // this block must run before tag is read.
            if((dirtyFlags & 0x3L) != 0) {
                if(isApplyStatusNegative1) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x40000L;
                }
            }


                // read data.applyStatus == 2 ? View.VISIBLE : View.GONE
                isApplyStatus2ViewVISIBLEViewGONE = ((isApplyStatus2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read data.applyStatus == 2 ? View.GONE : View.VISIBLE
                isApplyStatus2ViewGONEViewVISIBLE = ((isApplyStatus2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read data.applyStatus == 0 ? View.VISIBLE : View.GONE
                isApplyStatus0ViewVISIBLEViewGONE = ((isApplyStatus0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read data.applyStatus == -1 ? View.VISIBLE : View.GONE
                isApplyStatusNegative1ViewVISIBLEViewGONE = ((isApplyStatusNegative1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // tag is read only when the status is -1. For any other status, isMmc and isNotMmc stay
        // false.
        if ((dirtyFlags & 0xa0L) != 0) {
                if (data != null) {
                    // read data.tag
                    dataTag = data.tag;
                }


                // A null tag leaves isMmc false, and isNotMmc then becomes true, so status -1 with
                // no tag shows tvMoreOpen.
                if (dataTag != null) {
                    // read data.tag.equals("mmc")
                    isMmc = dataTag.equals("mmc");
                }
            if ((dirtyFlags & 0x20L) != 0) {
                    // read !data.tag.equals("mmc")
                    isNotMmc = !isMmc;
            }
        }

        // Runs on 0x1 or 0x2 and uses the values the blocks above computed.
        if ((dirtyFlags & 0x3L) != 0) {

                // fallback text when the rejection reason is empty
                if (dataApplyDenyReasonIsEmpty) {
                    // Replaces only the local copy; the bean's apply_deny_reason keeps its empty
                    // value.
                    dataApplyDenyReason = "\u60a8\u5de5\u4f5c\u5ba4\u7684\u7ba1\u7406\u5458\u672a\u901a\u8fc7\u60a8\u7684\u7533\u8bf7\uff0c\u5177\u4f53\u539f\u56e0\u8bf7\u54a8\u8be2\u60a8\u7684\u5de5\u4f5c\u5ba4\u7ba1\u7406\u5458\u3002";
                }

                // the tag only counts when the application was rejected
                isNotMmc = isApplyStatusNegative1 && isNotMmc;
                isMmc = isApplyStatusNegative1 && isMmc;
            // Example: status -1 with tag "mmc" gives isMmc true and isNotMmc false, which shows
            // mboundView3 and hides tvMoreOpen. Status 2 with tag "mmc" gives both false, because
            // tag was never read.
            if((dirtyFlags & 0x3L) != 0) {
                if(isNotMmc) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isMmc) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read data.applyStatus == -1 && !data.tag.equals("mmc") ? View.VISIBLE : View.GONE
                isNotMmcViewVISIBLEViewGONE = ((isNotMmc) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read data.applyStatus == -1 && data.tag.equals("mmc") ? View.VISIBLE : View.GONE
                isMmcViewVISIBLEViewGONE = ((isMmc) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Status 2 hides clBottom and webView and shows mboundView7. Status 0 shows tvWaitAudit.
        // Status -1 shows cbAgreement plus exactly one of mboundView3 (tag "mmc") or tvMoreOpen
        // (any other tag). Any other status, for example 1, leaves only clBottom and webView
        // visible.
        if ((dirtyFlags & 0x3L) != 0) {

            this.cbAgreement.setVisibility(isApplyStatusNegative1ViewVISIBLEViewGONE);
            VdsAgent.onSetViewVisibility(this.cbAgreement, isApplyStatusNegative1ViewVISIBLEViewGONE);
            this.clBottom.setVisibility(isApplyStatus2ViewGONEViewVISIBLE);
            VdsAgent.onSetViewVisibility(this.clBottom, isApplyStatus2ViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(isMmcViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(isApplyStatus2ViewVISIBLEViewGONE);
            this.tvMoreOpen.setVisibility(isNotMmcViewVISIBLEViewGONE);
            VdsAgent.onSetViewVisibility(this.tvMoreOpen, isNotMmcViewVISIBLEViewGONE);
            // tvReason gets the reason, or the fallback text when the reason is empty, or null
            // when the bean or the reason is null, whatever the status.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReason, dataApplyDenyReason);
            this.tvWaitAudit.setVisibility(isApplyStatus0ViewVISIBLEViewGONE);
            VdsAgent.onSetViewVisibility(this.tvWaitAudit, isApplyStatus0ViewVISIBLEViewGONE);
            this.webView.setVisibility(isApplyStatus2ViewGONEViewVISIBLE);
            VdsAgent.onSetViewVisibility(this.webView, isApplyStatus2ViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
