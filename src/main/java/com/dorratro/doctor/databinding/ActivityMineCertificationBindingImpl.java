/*
 * Binds a Data record and an isUpdate flag to a ConstraintLayout screen whose 36 slots mapBindings
 * fills from sViewsWithIds and from binding tags. setData sets dirty bit 0x1, setIsUpdate sets 0x2
 * and invalidateAll sets 0x4, and each setter also notifies observers and requests a rebind.
 * executeBindings has two independent parts. Under mask 0x5 it reads the status description, id
 * number, license list, work photo list and status from the record, and sets the button text, id
 * text, status text and three group visibilities. Under mask 0x6 it shows either the empty group
 * or the scrolling content.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.flyco.tablayout.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class ActivityMineCertificationBindingImpl extends ActivityMineCertificationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // R here is the imported library R class, so titleView's id comes from that package, while
        // the other ids name the app's R or another library's R in full.
        sViewsWithIds.put(R.id.titleView, 9);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_empty_img, 10);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_empty_txt, 11);
        sViewsWithIds.put(com.tencent.qcloud.tim.uikit.R.id.tv_tip, 12);
        sViewsWithIds.put(com.dorratro.doctor.R.id.view_line1, 13);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip10, 14);
        sViewsWithIds.put(com.dorratro.doctor.R.id.view_line2, 15);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip1, 16);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_card_front, 17);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_card_back, 18);
        sViewsWithIds.put(com.dorratro.doctor.R.id.line2, 19);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip2, 20);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rv_practice, 21);
        sViewsWithIds.put(com.dorratro.doctor.R.id.line3, 22);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip3, 23);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rv_qualification, 24);
        sViewsWithIds.put(com.dorratro.doctor.R.id.line4, 25);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip4, 26);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rv_professional, 27);
        sViewsWithIds.put(com.dorratro.doctor.R.id.line6, 28);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip7, 29);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rv_work, 30);
        sViewsWithIds.put(com.dorratro.doctor.R.id.line8, 31);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip5, 32);
        sViewsWithIds.put(com.dorratro.doctor.R.id.view_line, 33);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_mail, 34);
        sViewsWithIds.put(com.dorratro.doctor.R.id.view_mail, 35);
    }
    /**
     * Slot 0 is the root; mboundView4 receives the id number, and mboundView7 is a Group that is
     * hidden for a record with an id number and status 0.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView7;

    public ActivityMineCertificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 must be the highest slot index plus one (35 + 1).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActivityMineCertificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 8 are the tagged views that take bound values and the remaining arguments
        // come from sViewsWithIds; each cast must match the view type the layout declares, or a
        // ClassCastException is thrown.
        super(bindingComponent, root, 0
            , (com.dorratro.doctor.view.CommonShapeButton) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[31]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (com.prinozo.libcommon.view.TitlebarView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[29]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[35]
            );
        // Clears the binding tags now that each tagged view is matched to its slot.
        this.csbOperate.setTag(null);
        this.groupEmpty.setTag(null);
        this.groupProfess.setTag(null);
        this.groupWork.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.Group) bindings[7];
        this.mboundView7.setTag(null);
        this.nsvContent.setTag(null);
        this.tvStatus.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, so the first pass runs both the data part and the isUpdate part.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is part of both masks, 0x5 and 0x6, so a full invalidation recomputes
                // every bound value.
                mDirtyFlags = 0x4L;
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
        // 2 and 29 are the ids that the two setters pass to notifyPropertyChanged; an unknown id
        // leaves both variables unchanged and returns false.
        if (2 == variableId) {
            setData((com.dorratro.studio.model.Data) variable);
        }
        else if (29 == variableId) {
            setIsUpdate((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.dorratro.studio.model.Data Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 triggers only the data part of executeBindings; the isUpdate part keeps its
            // last values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setIsUpdate(@Nullable java.lang.Boolean IsUpdate) {
        this.mIsUpdate = IsUpdate;
        synchronized(this) {
            // Bit 0x2 triggers only the part that switches between groupEmpty and nsvContent.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no cases because the base is constructed with 0 observed fields, so nothing
        // can report a field change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen together under the lock, so a setter that races with
        // this pass sets its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorratro.studio.model.Data data = mData;
        java.lang.Boolean isUpdate = mIsUpdate;
        // data.tcLicenses
        java.util.List<com.dorratro.studio.model.ImgData> dataTcLicenses = null;
        // data.statusDesc
        java.lang.String dataStatusDesc = null;
        // data.idNo
        java.lang.String dataIdNo = null;
        // data.workPhotos
        java.util.List<com.dorratro.studio.model.ImgData> dataWorkPhotos = null;
        // data.tcLicenses == null
        boolean dataTcLicensesJavaLangObjectNull = false;
        // data.workPhotos == null
        boolean dataWorkPhotosJavaLangObjectNull = false;
        // !TextUtils.isEmpty(data.idNo)
        boolean hasIdNo = false;
        // TextUtils.isEmpty(data.statusDesc) ? View.GONE : View.VISIBLE
        int v1Visibility = 0;
        // !TextUtils.isEmpty(data.idNo) ? "我要更新" : "上传"
        java.lang.String csbOperateText = null;

        if ((dirtyFlags & 0x5L) != 0) {
            // With null data the four values stay null, which later yields the upload label, an
            // empty id text, a hidden status text, both list groups hidden and mboundView7 shown.
            if (data != null) {
                dataTcLicenses = data.getTc_licenses();
                dataStatusDesc = data.getStatus_desc();
                dataIdNo = data.getId_no();
                dataWorkPhotos = data.getWork_photos();
            }

            // The null checks are kept apart from the size checks, so a null list can later be
            // treated as empty without calling size().
            dataTcLicensesJavaLangObjectNull = (dataTcLicenses) == (null);
            // TextUtils.isEmpty(data.statusDesc)
            boolean dataStatusDescEmpty = android.text.TextUtils.isEmpty(dataStatusDesc);
            // TextUtils.isEmpty(data.idNo)
            boolean dataIdNoEmpty = android.text.TextUtils.isEmpty(dataIdNo);
            dataWorkPhotosJavaLangObjectNull = (dataWorkPhotos) == (null);

            if ((dirtyFlags & 0x5L) != 0) {
                // The branch bits set here live only in the local copy; bit 0x8, set for a
                // non-null license list, is what later lets that list's size be read.
                if(dataTcLicensesJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(dataStatusDescEmpty) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                // Bit 0x800 marks a non-null work photo list, which is the condition under which
                // its size is read.
                if(dataWorkPhotosJavaLangObjectNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

            // A null or empty status description hides tvStatus; any other text shows it.
            v1Visibility = (dataStatusDescEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            hasIdNo = !dataIdNoEmpty;
            if ((dirtyFlags & 0x5L) != 0) {
                if(hasIdNo) {
                        dirtyFlags |= 0x100L;
                        // Bit 0x100 is set only when an id number is present, and it gates the
                        // read of the record's status, so the status is ignored for a record
                        // without an id number.
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x80000L;
                }
            }
            // Example: an id number that is "" or null gives hasIdNo false and the upload text;
            // any non-empty id number gives the update text.
            csbOperateText = (hasIdNo) ? ("我要更新") : ("上传");
        }
        // isUpdate ? View.GONE : View.VISIBLE
        int v2Visibility = 0;
        // isUpdate ? View.VISIBLE : View.GONE
        int v8Visibility = 0;
        // Runs when isUpdate changed (0x2) or after invalidateAll (0x4), independent of the data
        // part.
        if ((dirtyFlags & 0x6L) != 0) {
            // isUpdate
            boolean ifIsUpdate = false;
            // A null isUpdate unboxes to false, which shows groupEmpty and hides nsvContent.
            ifIsUpdate = androidx.databinding.ViewDataBinding.safeUnbox(isUpdate);
            if((dirtyFlags & 0x6L) != 0) {
                if(ifIsUpdate) {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x200000L;
                }
            }
            // The two values are always opposite, so exactly one of groupEmpty and nsvContent is
            // visible after this part runs.
            v2Visibility = (ifIsUpdate) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            v8Visibility = (ifIsUpdate) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }

        // data.workPhotos.size() == 0
        boolean workPhotosEmpty = (dirtyFlags & 0x800L) != 0
                && (dataWorkPhotos != null ? dataWorkPhotos.size() : 0) == 0;
        // data.tcLicenses.size() == 0
        boolean tcLicensesEmpty = (dirtyFlags & 0x8L) != 0
                && (dataTcLicenses != null ? dataTcLicenses.size() : 0) == 0;
        // (data != null ? data.status : 0) == 0
        boolean dataStatusZero = (dirtyFlags & 0x100L) != 0
                && (data != null ? data.getStatus() : 0) == 0;

        // groupProfess
        int v4Visibility = 0;
        // mboundView7
        int v3Visibility = 0;
        // groupWork
        int v12Visibility = 0;
        // Finishes the three flags computed above, whose size and status reads happened only when
        // the matching branch bit was set.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null license list skipped the size read, so it is counted as empty here.
            if (dataTcLicensesJavaLangObjectNull) {
                tcLicensesEmpty = true;
            }
            if (!hasIdNo) {
                // Example: with an id number and status 0, mboundView7 is hidden; with status 1 it
                // is shown; without an id number it is always shown.
                dataStatusZero = false;
            }
            if (dataWorkPhotosJavaLangObjectNull) {
                // Likewise, a null work photo list counts as empty.
                workPhotosEmpty = true;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(tcLicensesEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(dataStatusZero) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(workPhotosEmpty) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            // A null or zero-length license list hides groupProfess; any entry shows it.
            v4Visibility = (tcLicensesEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            v3Visibility = (dataStatusZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            // Example: a work photo list that is null or of size 0 hides groupWork, and one of
            // size 2 shows it.
            v12Visibility = (workPhotosEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }

        // Applies every data-derived value together; a data-only change leaves the views of the
        // isUpdate part untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.csbOperate, csbOperateText);
            this.groupProfess.setVisibility(v4Visibility);
            this.groupWork.setVisibility(v12Visibility);
            // A null id number, including the one that comes from null data, is passed straight to
            // setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataIdNo);
            this.mboundView7.setVisibility(v3Visibility);
            this.tvStatus.setVisibility(v1Visibility);
            // The status text's visibility is reported to VdsAgent with the same value that was
            // just set.
            VdsAgent.onSetViewVisibility(this.tvStatus, v1Visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, dataStatusDesc);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.groupEmpty.setVisibility(v2Visibility);
            // nsvContent becomes visible only when isUpdate is true.
            this.nsvContent.setVisibility(v8Visibility);
            VdsAgent.onSetViewVisibility(this.nsvContent, v8Visibility);
        }
    }
    // dirty flags: 0x1L data, 0x2L isUpdate, 0x4L invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
