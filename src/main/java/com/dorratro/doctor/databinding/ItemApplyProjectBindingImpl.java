/*
 * Applies a list entry to one row: the entry's name goes into the title text, and its opened state
 * picks the label color and whether the more indicator shows. setDatas stores the entry, sets flag
 * 0x1 and schedules a rebind, while invalidateAll sets 0x2. executeBindings clears the flags under
 * the lock and recomputes all three values when either bit is set.
 */
package com.dorratro.doctor.databinding;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorratro.doctor.R;

public class ItemApplyProjectBindingImpl extends ItemApplyProjectBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the icon is found by id, in slot 4. Slots 0 to 3 hold the root and the bound views,
        // which are found by their tags.
        sViewsWithIds.put(R.id.iv_icon, 4);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemApplyProjectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the title, the more indicator, the open label and the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemApplyProjectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observable fields, so changing the entry's fields without calling
        // setDatas again does not refresh the row.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.clRoot.setTag(null);
        this.ivMore.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvOpen.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-refresh flag. The constructor calls this method so that the first pass
                // binds everything.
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
        // Only variable id 6 is accepted. Any other id returns false.
        if (6 == variableId) {
            setDatas((com.dorratro.doctor.entity.ApplyProjectListResponse.DataBean.ListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDatas(@Nullable com.dorratro.doctor.entity.ApplyProjectListResponse.DataBean.ListBean Datas) {
        // The field is stored before the flag is set, so the scheduled pass reads the new entry.
        this.mDatas = Datas;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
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
            dirtyFlags = mDirtyFlags;
            // Snapshots and clears the flags under the lock. A later setDatas schedules another
            // pass.
            mDirtyFlags = 0;
        }
        boolean datasIsOpened = false;
        java.lang.String tvOpenAndroidColorWhite = null;
        java.lang.String datasName = null;
        int tvOpenAndroidColorByRes0xff00000eTvOpenAndroidColorByRes0xffee7800 = 0;
        com.dorratro.doctor.entity.ApplyProjectListResponse.DataBean.ListBean datas = mDatas;
        int ivMoreVISIBLEIvMoreInvisible = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null entry leaves the name null and the opened state false, so the row is
                // shown as unopened with no title.
                if (datas != null) {
                    // read datas.name
                    datasName = datas.name;
                    // read datas.is_opened
                    datasIsOpened = datas.is_opened;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(datasIsOpened) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


            // read datas.is_opened ? "#6F7274" : "#EE7800"
            tvOpenAndroidColorWhite = ((datasIsOpened) ? ("#6F7274") : ("#EE7800"));
            // Color.parseColor turns the chosen hex string into an ARGB int. Both fixed strings
            // use the #RRGGBB form it accepts.
            tvOpenAndroidColorByRes0xff00000eTvOpenAndroidColorByRes0xffee7800 = Color.parseColor(tvOpenAndroidColorWhite);
            // read datas.is_opened ? View.INVISIBLE : View.VISIBLE
            ivMoreVISIBLEIvMoreInvisible = ((datasIsOpened) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // INVISIBLE keeps the indicator's space, so the row does not shift between opened and
            // unopened entries. For example, is_opened true gives INVISIBLE and false gives
            // VISIBLE.
            this.ivMore.setVisibility(ivMoreVISIBLEIvMoreInvisible);
            // The title goes to the view in slot 1, which has no public field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, datasName);
            this.tvOpen.setTextColor(tvOpenAndroidColorByRes0xff00000eTvOpenAndroidColorByRes0xffee7800);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): datas
        flag 1 (0x2L): null
    flag mapping end*/
}
