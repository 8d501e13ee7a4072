/*
 * Keeps the personal-info edit screen in step with two variables, a profile bean and a doctor
 * flag. setData and setIsDoc each store the value, OR their dirty bit in under the object's lock,
 * notify observers and request a rebind. executeBindings then takes and clears all bits at once
 * and writes only the views whose mask matches. The constructor maps the inflated layout into a
 * slot array, hands the slots to the base binding's fields and calls invalidateAll, so the first
 * pass writes every bound view.
 */
package com.dorratro.doctor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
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
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.MyGridView;

/**
 * Dirty bits: 0x1 means data changed, 0x2 means isDoc changed, and 0x4 means everything. Masks 0x5
 * and 0x6 pick the views that depend on each variable: data fills the name, hospital, department
 * and title texts; isDoc picks the doctor or staff labels and shows the department row for doctors.
 */
public class ActivityChangePersonalInfoBindingImpl extends ActivityChangePersonalInfoBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 9-18 are plain id lookups; the bound views sit in slots 1-8 and are found by their
        // binding_N tags, which the constructor then clears. The root (cl_root) is slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 9);
        sViewsWithIds.put(R.id.tv_tip1, 10);
        sViewsWithIds.put(R.id.ll_name, 11);
        sViewsWithIds.put(R.id.ll_hosp, 12);
        sViewsWithIds.put(R.id.ll_title, 13);
        sViewsWithIds.put(R.id.gridImage, 14);
        sViewsWithIds.put(R.id.et_content, 15);
        sViewsWithIds.put(R.id.tv_content_tip, 16);
        sViewsWithIds.put(R.id.rl_bottom, 17);
        sViewsWithIds.put(R.id.csb_next, 18);
    }

    // views
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;

    /**
     * Starts with every bit set. invalidateAll in the constructor narrows it to 0x4, which still
     * matches both masks (0x4 & 0x5 and 0x4 & 0x6 are both 0x4).
     */
    private long mDirtyFlags = -1L;

    public ActivityChangePersonalInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array, one past the highest slot used (18).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ActivityChangePersonalInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts must follow the base class's constructor parameters. Slots 6-8
        // are not passed because this class keeps them as the mboundView fields.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (CommonShapeButton) bindings[18]
                , (EditText) bindings[15]
                , (MyGridView) bindings[14]
                , (ImageView) bindings[9]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[13]
                , (RelativeLayout) bindings[17]
                , (TextView) bindings[16]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[10]
                , (TextView) bindings[5]
        );
        // Clearing the binding_N tags that mapBindings used to find these views leaves their plain
        // tags free; setRootTag then records this binding on the root.
        this.clRoot.setTag(null);
        this.llDept.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvDept.setTag(null);
        this.tvHosp.setTag(null);
        this.tvName.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // With both variables still null, the first pass clears the four texts, hides llDept and
        // shows the staff labels, because safeUnbox(null) is false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is neither variable's bit but lies inside both masks, so the next pass writes
            // every bound view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means executeBindings has not run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 2 and 11 are the binding ids of data and isDoc, as in ActivityPersonalInfoBindingImpl.
        if (2 == variableId) {
            setData((PersonalProfile.DataBean.InfoBean) variable);
        } else if (11 == variableId) {
            setIsDoc((Boolean) variable);
        } else {
            // Any other id returns false, telling the caller this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable PersonalProfile.DataBean.InfoBean Data) {
        // Passing the same bean again still marks it dirty, so fields changed inside it are read
        // again on the next pass.
        this.mData = Data;
        synchronized (this) {
            // 0x1 matches mask 0x5 (0x1 & 0x5 = 0x1) but not 0x6, so only the four data texts are
            // redrawn.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 2 changed; the view refresh itself comes
        // from requestRebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setIsDoc(@Nullable Boolean IsDoc) {
        this.mIsDoc = IsDoc;
        synchronized (this) {
            // 0x2 matches only mask 0x6 (0x2 & 0x5 = 0), so a new isDoc redraws the labels and the
            // department row and leaves the data texts alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base is built with a local field count of 0, so no observable field is tracked and
        // no change ever arrives here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets a
            // fresh bit and gets a later pass of its own, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String dataName = null;
        String dataHospName = null;
        String dataDeptName = null;
        PersonalProfile.DataBean.InfoBean.DocinfoBean dataDocinfo = null;
        String dataDocinfoJobRankName = null;
        PersonalProfile.DataBean.InfoBean data = mData;
        boolean isDocUnboxed = false;
        int isDocVisibleGone = 0;
        String isDocHospLabel = null;
        String isDocTitleLabel = null;
        String isDocCertificateLabel = null;
        Boolean isDoc = mIsDoc;

        if ((dirtyFlags & 0x5L) != 0) {
            // A null bean leaves all four values null, which clears the texts instead of keeping
            // the old ones.
            if (data != null) {
                // read data.name
                dataName = data.getName();
                // read data.hosp_name
                dataHospName = data.getHosp_name();
                // read data.dept_name
                dataDeptName = data.getDept_name();
                // read data.docinfo
                dataDocinfo = data.getDocinfo();
            }
            // The title comes from the nested docinfo, so with no docinfo the title is cleared
            // even when the other three texts are filled.
            if (dataDocinfo != null) {
                // read data.docinfo.job_rank_name
                dataDocinfoJobRankName = dataDocinfo.getJob_rank_name();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // read ViewDataBinding.safeUnbox(isDoc)
            isDocUnboxed = ViewDataBinding.safeUnbox(isDoc);
            // read ViewDataBinding.safeUnbox(isDoc) ? View.VISIBLE : View.GONE
            isDocVisibleGone = ((isDocUnboxed) ? (View.VISIBLE) : (View.GONE));
            // read ViewDataBinding.safeUnbox(isDoc) ? "您就职的医院" : "所在机构"
            isDocHospLabel = ((isDocUnboxed) ? ("您就职的医院") : ("所在机构"));
            // read ViewDataBinding.safeUnbox(isDoc) ? "您的职称" : "岗位名称"
            isDocTitleLabel = ((isDocUnboxed) ? ("您的职称") : ("岗位名称"));
            // read ViewDataBinding.safeUnbox(isDoc) ? "医生职业资格证" : "身份认证"
            isDocCertificateLabel = ((isDocUnboxed) ? ("医生职业资格证") : ("身份认证"));
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // VdsAgent gets the same value right after the view does, so it sees each change the
            // binding makes to llDept.
            this.llDept.setVisibility(isDocVisibleGone);
            VdsAgent.onSetViewVisibility(this.llDept, isDocVisibleGone);
            // The three label texts are the views in slots 6-8, which are reachable only through
            // the mboundView fields.
            TextViewBindingAdapter.setText(this.mboundView6, isDocHospLabel);
            TextViewBindingAdapter.setText(this.mboundView7, isDocTitleLabel);
            TextViewBindingAdapter.setText(this.mboundView8, isDocCertificateLabel);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // With isDoc false the department text is still written; only its row is hidden.
            TextViewBindingAdapter.setText(this.tvName, dataName);
            TextViewBindingAdapter.setText(this.tvHosp, dataHospName);
            TextViewBindingAdapter.setText(this.tvDept, dataDeptName);
            TextViewBindingAdapter.setText(this.tvTitle, dataDocinfoJobRankName);
        }
    }

}
