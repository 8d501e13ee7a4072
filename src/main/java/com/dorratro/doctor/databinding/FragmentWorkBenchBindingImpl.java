/*
 * Writes the hop value into the workbench header views. setHop stores the value, sets flag 0x1 and
 * schedules a rebind, while invalidateAll sets flag 0x2. executeBindings snapshots and clears the
 * flags under the lock; if either bit was set, it reads the address, logo, name and tag from the
 * value and pushes them to the views. The lists and the refresh layout are only located and are
 * never bound. Every read and write of the flag field after construction happens inside a
 * synchronized block.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorratro.doctor.R;

public class FragmentWorkBenchBindingImpl extends FragmentWorkBenchBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout includes no other layouts.
        sIncludes = null;
        // Slots 0 to 5 hold the root and the bound header views, which are found by tag. The ids
        // below fill slots 6 to 16 of the seventeen-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 6);
        // Ids from other packages' R classes must match the ids used in the layout, or the cast
        // for that slot fails.
        sViewsWithIds.put(com.jalravo.imres.R.id.tv_title, 7);
        sViewsWithIds.put(R.id.iv_arrow, 8);
        sViewsWithIds.put(R.id.iv_code, 9);
        sViewsWithIds.put(R.id.view_line, 10);
        sViewsWithIds.put(com.jalravo.imcommon.R.id.smartRefreshLayout, 11);
        sViewsWithIds.put(com.jalravo.imcommon.R.id.rv_project, 12);
        sViewsWithIds.put(R.id.tv_function, 13);
        sViewsWithIds.put(R.id.rv_function, 14);
        sViewsWithIds.put(R.id.tv_mmc, 15);
        sViewsWithIds.put(R.id.rv_mmc, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentWorkBenchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentWorkBenchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observable fields, so changes inside the hop value are not tracked. After
        // mutating it, callers must call setHop again to refresh the header.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[10]
            );
        // Clears the marker tags once the views have been captured.
        this.groupHop.setTag(null);
        this.ivHop.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvHop.setTag(null);
        this.tvHopAddress.setTag(null);
        this.tvHopName.setTag(null);
        // Stores this binding on the root view so that bind can find it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 stands for a full refresh, and executeBindings treats it the same as a
                // changed hop.
                mDirtyFlags = 0x2L;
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
        // Only variable id 8 is accepted. Any other id returns false, so the caller can tell the
        // value was ignored.
        if (8 == variableId) {
            setHop((com.dorratro.doctor.entity.DocConfigResponse.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHop(@Nullable com.dorratro.doctor.entity.DocConfigResponse.DataBean Hop) {
        // The field is written before the flag is set, so the scheduled pass reads the new value.
        this.mHop = Hop;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that property 8 changed.
        notifyPropertyChanged(8);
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
            // Snapshots and clears the flags under the lock. A setHop that arrives after this sets
            // a fresh flag and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String hopTvHpAddress = null;
        java.lang.String tvHopTvHpName = null;
        com.dorratro.doctor.entity.DocConfigResponse.DataBean hop = mHop;
        java.lang.String hopTvHpName = null;
        java.lang.String hopTvHpTag = null;
        java.lang.String hopLogo = null;
        int groupHopVisibility = 0;

        // 0x3 covers both the hop flag and the full-refresh flag. For example, after invalidateAll
        // the flags are 0x2, and 0x2 & 0x3 = 2, so the header is bound.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null hop, every string stays null and the tag test stays false.
                if (hop != null) {
                    // read hop.address
                    hopTvHpAddress = hop.address;
                    // read hop.logo
                    hopLogo = hop.logo;
                    // read hop.workroom_name
                    hopTvHpName = hop.workroom_name;
                    // read hop.workroom_tag
                    hopTvHpTag = hop.workroom_tag;
                }


                // read ("地址：") + (hop.address)
                tvHopTvHpName = ("地址：") + (hopTvHpAddress);
                // read hop.workroom_tag.equals("personal_doc")
                boolean hopTvHpTagEqualsPersonalDoc = false;
                // equals is called on the tag itself, so a null tag counts as not personal_doc
                // instead of throwing.
                if (hopTvHpTag != null) {
                    // read hop.workroom_tag.equals("personal_doc")
                    hopTvHpTagEqualsPersonalDoc = hopTvHpTag.equals("personal_doc");
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(hopTvHpTagEqualsPersonalDoc) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // the group is hidden for personal_doc workrooms
                if (hopTvHpTagEqualsPersonalDoc) {
                        // In any other case the value keeps its initial 0, which is View.VISIBLE.
                        // For example, switching from a personal_doc hop to another tag shows the
                        // group again.
                        groupHopVisibility = View.GONE;
                }
        }
        // Views are written only when a bit in 0x3 was set, so a pass with no relevant change
        // leaves them untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.groupHop.setVisibility(groupHopVisibility);
            // Image loading is handed to the app's adapter, which receives null when the hop or
            // its logo is missing.
            com.dorratro.doctor.utils.CustomBindAdapter.circleImageUrl(this.ivHop, hopLogo);
            // tvHop and tvHopName both show workroom_name. TextViewBindingAdapter.setText skips
            // the update when the text has not changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHop, hopTvHpName);
            // Shows the fixed prefix followed by the address.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHopAddress, tvHopTvHpName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHopName, hopTvHpName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hop
        flag 1 (0x2L): null
    flag mapping end*/
}
