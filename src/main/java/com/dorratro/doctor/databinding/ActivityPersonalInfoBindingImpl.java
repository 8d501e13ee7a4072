/*
 * Finds the views of activity_personal_info, keeps dirty bits for the profile record and the
 * doctor flag, and applies them to the views in executeBindings. Each setter stores its value,
 * sets its bit and requests a rebind. executeBindings takes and clears the bits, then updates only
 * the views tied to the value that changed. A full invalidation sets a third bit that both update
 * blocks test, so both run. The record fills the text fields and bottom bar visibility; the doctor
 * flag picks three label texts and shows or hides two views.
 */
package com.dorratro.doctor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.profile.PersonalProfile;
import com.dorratro.doctor.view.CircleImageView;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.MyGridView;

public class ActivityPersonalInfoBindingImpl extends ActivityPersonalInfoBinding {

    /**
     * No included sub-layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array; slots 15 to 36 are filled through these ids,
     * while lower slots come from tags the layout puts on views with binding expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tip1, 15);
        sViewsWithIds.put(R.id.iv_back, 16);
        sViewsWithIds.put(R.id.cl_bg, 17);
        sViewsWithIds.put(R.id.tv_audit_info, 18);
        sViewsWithIds.put(R.id.tv_see_audit, 19);
        sViewsWithIds.put(R.id.tv_tip2, 20);
        sViewsWithIds.put(R.id.ll_role, 21);
        sViewsWithIds.put(R.id.tv_tip3, 22);
        sViewsWithIds.put(R.id.ll_name, 23);
        sViewsWithIds.put(R.id.view1, 24);
        sViewsWithIds.put(R.id.ll_head, 25);
        sViewsWithIds.put(R.id.iv_head, 26);
        sViewsWithIds.put(R.id.view2, 27);
        sViewsWithIds.put(R.id.ll_birth, 28);
        sViewsWithIds.put(R.id.view3, 29);
        sViewsWithIds.put(R.id.ll_sex, 30);
        sViewsWithIds.put(R.id.view4, 31);
        sViewsWithIds.put(R.id.ll_mail, 32);
        sViewsWithIds.put(R.id.ll_hosp, 33);
        sViewsWithIds.put(R.id.ll_title, 34);
        sViewsWithIds.put(R.id.gridImage, 35);
        sViewsWithIds.put(R.id.csb_next, 36);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final View mboundView8;

    /**
     * Bit 0x1 marks the record, 0x2 the doctor flag, 0x4 everything; starting at -1 keeps every
     * bit set until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public ActivityPersonalInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 slots cover indices 0 to 36, the highest being csb_next.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    private ActivityPersonalInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers here must match the order of the parent constructor's parameters; 0
        // means no observable fields are tracked.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[17]
                , (CommonShapeButton) bindings[36]
                , (MyGridView) bindings[35]
                , (ImageView) bindings[16]
                , (CircleImageView) bindings[26]
                , (LinearLayout) bindings[28]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[25]
                , (LinearLayout) bindings[33]
                , (LinearLayout) bindings[32]
                , (LinearLayout) bindings[23]
                , (LinearLayout) bindings[21]
                , (LinearLayout) bindings[30]
                , (LinearLayout) bindings[34]
                , (RelativeLayout) bindings[14]
                , (TextView) bindings[18]
                , (TextView) bindings[3]
                , (TextView) bindings[10]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[19]
                , (TextView) bindings[4]
                , (TextView) bindings[15]
                , (TextView) bindings[20]
                , (TextView) bindings[22]
                , (TextView) bindings[12]
                , (View) bindings[24]
                , (View) bindings[27]
                , (View) bindings[29]
                , (View) bindings[31]
        );
        // Clears the tags mapBindings used to locate these views, so they no longer carry binding
        // markers.
        this.llDept.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (View) bindings[8];
        this.mboundView8.setTag(null);
        this.rlBottom.setTag(null);
        this.tvBirth.setTag(null);
        this.tvDept.setTag(null);
        this.tvHosp.setTag(null);
        this.tvMail.setTag(null);
        this.tvName.setTag(null);
        this.tvRole.setTag(null);
        this.tvSex.setTag(null);
        this.tvTitle.setTag(null);
        // Tags the root with this binding so later bind or getBinding calls on it return this
        // instance.
        setRootTag(root);
        // Forces the first executeBindings pass to fill every view even though no setter has run
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 matches both the 0x5 and 0x6 masks in executeBindings, so both update blocks
            // run.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a setter or invalidation has not yet been applied to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable ids 2 and 11 are the ids this class notifies for data and isDoc; any other id
        // returns false and changes nothing.
        if (2 == variableId) {
            setData((PersonalProfile.DataBean.InfoBean) variable);
        } else if (11 == variableId) {
            setIsDoc((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable PersonalProfile.DataBean.InfoBean Data) {
        // The field is written before the lock, and the views change only when executeBindings
        // later runs.
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 2, the same id setVariable maps to setData.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setIsDoc(@Nullable Boolean IsDoc) {
        this.mIsDoc = IsDoc;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Property id 11 matches the id setVariable uses for isDoc.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever requests a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, so a setter called while this method runs
        // sets a fresh bit and schedules another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dataHospName = null;
        String dataDocinfoJobRankName = null;
        String dataDocinfoBday = null;
        String dataDeptName = null;
        boolean dataSexInt0 = false;
        PersonalProfile.DataBean.InfoBean.DocinfoBean dataDocinfo = null;
        String dataName = null;
        String dataSexText = null;
        String dataMail = null;
        int dataSex = 0;
        int dataShowChangeInfoBtnVisibleGone = 0;
        String dataMemberTypeName = null;
        PersonalProfile.DataBean.InfoBean data = mData;
        boolean dataShowChangeInfoBtn = false;
        boolean isDocUnboxed = false;
        int isDocVisibleGone = 0;
        String isDocTitleLabel = null;
        String isDocCertificateLabel = null;
        String isDocHospLabel = null;
        Boolean isDoc = mIsDoc;

        // Runs when the record changed or after invalidateAll; with a null record every string
        // stays null, sex stays 0 and the show flag stays false.
        if ((dirtyFlags & 0x5L) != 0) {

            if (data != null) {
                // read data.hosp_name
                dataHospName = data.getHosp_name();
                // read data.dept_name
                dataDeptName = data.getDept_name();
                // read data.show_change_info_btn
                dataShowChangeInfoBtn = data.show_change_info_btn;
                // read data.docinfo
                dataDocinfo = data.getDocinfo();
                // read data.sex
                dataSex = data.getSex();
                // read data.mail
                dataMail = data.getMail();
                // read data.member_type_name
                dataMemberTypeName = data.member_type_name;
                // read data.name
                dataName = data.getName();
            }
            // The bits added to the local copy here come after the last read of the field and
            // never reach mDirtyFlags.
            if ((dirtyFlags & 0x5L) != 0) {
                if (dataShowChangeInfoBtn) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }

            // read data.show_change_info_btn ? View.VISIBLE : View.GONE
            dataShowChangeInfoBtnVisibleGone = ((dataShowChangeInfoBtn) ? (View.VISIBLE) : (View.GONE));

            // read data.sex == 0
            dataSexInt0 = (dataSex) == (0);
            if ((dirtyFlags & 0x5L) != 0) {
                if (dataSexInt0) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }

            // Birth date and job rank come from the nested doctor info, so both stay null when
            // that object is missing even if the record is set.
            if (dataDocinfo != null) {
                // read data.docinfo.job_rank_name
                dataDocinfoJobRankName = dataDocinfo.getJob_rank_name();
                // read data.docinfo.bday
                dataDocinfoBday = dataDocinfo.getBday();
            }

            // read data.sex == 0 ? "男" : "女"
            dataSexText = ((dataSexInt0) ? ("男") : ("女"));
        }
        // Runs when the doctor flag changed or after invalidateAll; safeUnbox turns a null Boolean
        // into false.
        if ((dirtyFlags & 0x6L) != 0) {

            // read ViewDataBinding.safeUnbox(isDoc)
            isDocUnboxed = ViewDataBinding.safeUnbox(isDoc);
            if ((dirtyFlags & 0x6L) != 0) {
                if (isDocUnboxed) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x2000L;
                }
            }

            // read ViewDataBinding.safeUnbox(isDoc) ? "您的职称" : "岗位名称"
            isDocTitleLabel = ((isDocUnboxed) ? ("您的职称") : ("岗位名称"));
            // read ViewDataBinding.safeUnbox(isDoc) ? View.VISIBLE : View.GONE
            isDocVisibleGone = ((isDocUnboxed) ? (View.VISIBLE) : (View.GONE));
            // read ViewDataBinding.safeUnbox(isDoc) ? "医生职业资格证" : "身份认证"
            isDocCertificateLabel = ((isDocUnboxed) ? ("医生职业资格证") : ("身份认证"));
            // read ViewDataBinding.safeUnbox(isDoc) ? "您就职的医院" : "所在机构"
            isDocHospLabel = ((isDocUnboxed) ? ("您就职的医院") : ("所在机构"));
        }

        // Applies only the doctor-flag results, leaving record-driven views untouched when just
        // isDoc changed.
        if ((dirtyFlags & 0x6L) != 0) {
            this.llDept.setVisibility(isDocVisibleGone);
            // Each visibility change is also reported to VdsAgent right after it is applied.
            VdsAgent.onSetViewVisibility(this.llDept, isDocVisibleGone);
            TextViewBindingAdapter.setText(this.mboundView11, isDocTitleLabel);
            TextViewBindingAdapter.setText(this.mboundView13, isDocCertificateLabel);
            TextViewBindingAdapter.setText(this.mboundView6, isDocHospLabel);
            this.mboundView8.setVisibility(isDocVisibleGone);
            VdsAgent.onSetViewVisibility(this.mboundView8, isDocVisibleGone);
        }
        // Applies the record-driven values; null strings are passed as they are, so those fields
        // show no text.
        if ((dirtyFlags & 0x5L) != 0) {
            this.rlBottom.setVisibility(dataShowChangeInfoBtnVisibleGone);
            VdsAgent.onSetViewVisibility(this.rlBottom, dataShowChangeInfoBtnVisibleGone);
            // The birth field shows the date from the doctor info, not a field of the record
            // itself.
            TextViewBindingAdapter.setText(this.tvBirth, dataDocinfoBday);
            TextViewBindingAdapter.setText(this.tvDept, dataDeptName);
            TextViewBindingAdapter.setText(this.tvHosp, dataHospName);
            TextViewBindingAdapter.setText(this.tvMail, dataMail);
            TextViewBindingAdapter.setText(this.tvName, dataName);
            TextViewBindingAdapter.setText(this.tvRole, dataMemberTypeName);
            TextViewBindingAdapter.setText(this.tvSex, dataSexText);
            TextViewBindingAdapter.setText(this.tvTitle, dataDocinfoJobRankName);
        }
    }

}
