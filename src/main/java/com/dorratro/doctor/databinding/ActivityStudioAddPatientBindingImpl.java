/*
 * Fills the add-patient screen from a DoctorQrcode. setDocInfo stores the object, sets a dirty bit
 * and asks for a rebind. executeBindings later reads name, dept_name, job_rank and studio_qrcode
 * from its data, writes the first three to text views and uses the last to set the visibility of
 * tvSetting. The constructor locates views once through mapBindings: slots 0 to 4 hold the root
 * and the views filled by expressions, and slots 5 to 12 hold views found by id. A long of dirty
 * bits, guarded by synchronized(this), records what changed between a setter call and the next
 * binding pass.
 */
package com.dorratro.doctor.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.studio.model.DoctorQrcode;

//noinspection ALL
public class ActivityStudioAddPatientBindingImpl extends ActivityStudioAddPatientBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; these slots start at 5 because 0 to
        // 4 are taken by the root and the four views filled by expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 5);
        sViewsWithIds.put(R.id.view_need_offset, 6);
        sViewsWithIds.put(R.id.rl_back, 7);
        sViewsWithIds.put(R.id.iv_more, 8);
        sViewsWithIds.put(R.id.cardview, 9);
        sViewsWithIds.put(R.id.ll_wechat_bg, 10);
        // iv_head is looked up through a library's R class rather than the app's own R.
        sViewsWithIds.put(com.tencent.qcloud.tim.uikit.R.id.iv_head, 11);
        sViewsWithIds.put(R.id.iv_choose_template, 12);
    }
    @NonNull
    private final TextView tvName;
    @NonNull
    private final TextView tvDeptName;
    @NonNull
    private final TextView tvJobRank;

    public ActivityStudioAddPatientBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, one more than the highest slot, 12, used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityStudioAddPatientBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[9]
            , (ImageView) bindings[5]
            , (ImageView) bindings[12]
            , (ImageView) bindings[11]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[10]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[4]
            , (CoordinatorLayout) bindings[6]
            );
        // Views without a public field are kept in private fields here; clearing each tag removes
        // the marker that mapBindings used to find the view.
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvDeptName = (TextView) bindings[2];
        this.tvDeptName.setTag(null);
        this.tvJobRank = (TextView) bindings[3];
        this.tvJobRank.setTag(null);
        this.rlContent.setTag(null);
        this.tvSetting.setTag(null);
        // Stores this binding on the root view, so a later binding lookup on that root returns
        // this same instance.
        setRootTag(root);
        // Schedules a first pass so the views are filled even if setDocInfo is never called. With
        // docInfo null, every text becomes null and tvSetting is set to GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; executeBindings tests it together with the
                // docInfo bit through the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the all-ones start value.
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
        // 20 is the same id that setDocInfo reports to notifyPropertyChanged. For any other id
        // nothing is stored and false is returned.
        if (20 == variableId) {
            setDocInfo((DoctorQrcode) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDocInfo(@Nullable DoctorQrcode DocInfo) {
        // The field is written before the bit is set and the rebind is requested, so the pass that
        // follows reads the new object.
        this.mDocInfo = DocInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setter running during this
            // pass sets fresh bits and schedules another pass, instead of its change being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int docInfoDataStudioQrcodeEmptyViewGoneViewVisible = 0;
        DoctorQrcode docInfo = mDocInfo;
        String docInfoDataStudioQrcode = null;
        String docInfoDataJobRank = null;
        DoctorQrcode.DataBean docInfoData = null;
        String docInfoDataDeptName = null;
        String docInfoDataName = null;
        boolean docInfoDataStudioQrcodeEmpty = false;

        // Runs when docInfo changed (0x1) or everything was invalidated (0x2); when neither bit is
        // set, no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {

                // Each link of the docInfo.data chain is null-checked, so a null docInfo or null
                // data leaves all four strings null instead of throwing.
                if (docInfo != null) {
                    // read docInfo.data
                    docInfoData = docInfo.getData();
                }

                if (docInfoData != null) {
                    // read docInfo.data.deptName
                    docInfoDataDeptName = docInfoData.dept_name;
                    // read docInfo.data.jobRank
                    docInfoDataJobRank = docInfoData.job_rank;
                    // read docInfo.data.studio_qrcode
                    docInfoDataStudioQrcode = docInfoData.getStudio_qrcode();
                    // read docInfo.data.name
                    docInfoDataName = docInfoData.getName();
                }

                // read TextUtils.isEmpty(docInfo.data.studio_qrcode)
                docInfoDataStudioQrcodeEmpty = TextUtils.isEmpty(docInfoDataStudioQrcode);
            if((dirtyFlags & 0x3L) != 0) {
                if(docInfoDataStudioQrcodeEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // the settings entry is hidden when there is no studio QR code
                docInfoDataStudioQrcodeEmptyViewGoneViewVisible = docInfoDataStudioQrcodeEmpty ? View.GONE : View.VISIBLE;
        }
        // Worked case: data with name "A" and studio_qrcode "" writes "A" to tvName and hides
        // tvSetting, because isEmpty is true for both null and "". Any non-empty studio_qrcode
        // makes tvSetting VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, docInfoDataName);
            TextViewBindingAdapter.setText(this.tvDeptName, docInfoDataDeptName);
            TextViewBindingAdapter.setText(this.tvJobRank, docInfoDataJobRank);
            this.tvSetting.setVisibility(docInfoDataStudioQrcodeEmptyViewGoneViewVisible);
            // Passes the same view and visibility value to VdsAgent.onSetViewVisibility right
            // after the change is applied.
            VdsAgent.onSetViewVisibility(this.tvSetting, docInfoDataStudioQrcodeEmptyViewGoneViewVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): docInfo
        flag 1 (0x2L): null
        flag 2 (0x4L): TextUtils.isEmpty(docInfo.data.studio_qrcode) ? View.GONE : View.VISIBLE
        flag 3 (0x8L): TextUtils.isEmpty(docInfo.data.studio_qrcode) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
