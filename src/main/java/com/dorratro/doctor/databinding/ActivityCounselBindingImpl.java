/*
 * Fills two text views of the counsel screen from a TwResponse.DataBean. One view shows one of two
 * fixed strings depending on is_open. The other shows either a fixed string when no service time
 * is set, or the range service_time_from~service_time_to. Calls to setData or invalidateAll set
 * bits in mDirtyFlags and request a rebind; executeBindings later takes and clears those bits
 * under the object lock and recomputes both texts. Inside executeBindings, further bits record
 * which branch each condition took, so service_time_to is read only on paths that need it.
 */
package com.dorratro.doctor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;

public class ActivityCounselBindingImpl extends ActivityCounselBinding {

    /**
     * No included layouts, so mapBindings has nothing nested to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives the bindings slot of each view id; slots 0, 1 and 2 hold the root and the two text
     * views that receive expressions, and they are not listed here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 3);
        sViewsWithIds.put(R.id.cls_counsel_top_tips, 4);
        sViewsWithIds.put(R.id.iv_tip, 5);
        sViewsWithIds.put(R.id.tv_counsel_top_tips, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.ll_counsel, 8);
        sViewsWithIds.put(R.id.tv_counsel, 9);
        sViewsWithIds.put(R.id.img_counsel, 10);
        sViewsWithIds.put(R.id.iv_status, 11);
        sViewsWithIds.put(R.id.cl_price, 12);
        sViewsWithIds.put(R.id.tv_tip2, 13);
        sViewsWithIds.put(R.id.tv_tip, 14);
        sViewsWithIds.put(R.id.tv_price, 15);
        sViewsWithIds.put(R.id.cl_liability, 16);
        sViewsWithIds.put(R.id.tv_liability_text_status, 17);
        sViewsWithIds.put(R.id.cl_time, 18);
        sViewsWithIds.put(R.id.tv_tip4, 19);
        sViewsWithIds.put(R.id.tv_desc, 20);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces this with 0x2. Bit
     * 0x1 marks a new data value and 0x2 a full invalidation, so the mask 0x3 in executeBindings
     * means either one.
     */
    private long mDirtyFlags = -1L;

    public ActivityCounselBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 21 slots, indices 0 through 20, where 20 is the slot of tv_desc.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityCounselBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.prinozo.libcommon.view.TitlebarView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Resets the view's tag to null once mapBindings has located the view; mboundView2 and
        // tvStatus get the same treatment.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvStatus.setTag(null);
        // Links root to this binding so DataBindingUtil.getBinding on the root can find it.
        setRootTag(root);
        // Forces a first pass that fills both texts before setData is ever called; with mData null
        // that shows the status string used when is_open is false and the string used when no
        // service time is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it at once, so several changes made before
        // the pass are applied together.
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
        // 4 is the numeric property id of the data variable, the same id setData reports through
        // notifyPropertyChanged.
        if (4 == variableId) {
            setData((com.dorratro.doctor.entity.TwResponse.DataBean) variable);
        }
        else {
            // Any other id leaves the state untouched and reports false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.dorratro.doctor.entity.TwResponse.DataBean Data) {
        this.mData = Data;
        // The bit is set under the same lock executeBindings uses to take and clear the flags, so
        // a value set during a pass is picked up by the next one.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets listeners registered on this binding learn that property 4 changed; the views
        // themselves refresh only when the scheduled pass runs.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so bits set by a concurrent setData
        // after this point survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorratro.doctor.entity.TwResponse.DataBean data = mData;
        boolean dataIsOpen = false;
        java.lang.String dataServiceTimeFrom = null;
        java.lang.String dataServiceTimeTo = null;
        java.lang.String statusText = null;
        boolean serviceTimeFromEmpty = false;
        boolean serviceTimeToEmpty = false;
        boolean serviceTimeUnset = false;
        java.lang.String serviceTimeRange = null;
        java.lang.String serviceTimeText = null;

        // Only a new data value or a full invalidation leads to any view update; with neither bit
        // set, the method reads nothing and leaves both texts untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null data leaves is_open false and service_time_from null, so it yields the same
            // texts as is_open false with both times empty.
            if (data != null) {
                dataIsOpen = data.is_open;
                dataServiceTimeFrom = data.service_time_from;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataIsOpen) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            statusText = ((dataIsOpen) ? ("\u5df2\u5f00\u901a\uff0c\u60a3\u8005\u53ef\u5411\u60a8\u53d1\u8d77\u56fe\u6587\u95ee\u8bca") : ("\u672a\u5f00\u901a\uff0c\u5f00\u901a\u540e\u60a3\u8005\u53ef\u53d1\u8d77\u56fe\u6587\u95ee\u8bca"));

            // TextUtils.isEmpty is true for null as well as for an empty string. Bit 0x8 then asks
            // for service_time_to to be read; 0x4 means it is not needed to decide whether the
            // time is unset.
            serviceTimeFromEmpty = android.text.TextUtils.isEmpty(dataServiceTimeFrom);
            if((dirtyFlags & 0x3L) != 0) {
                if(serviceTimeFromEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // service_time_to is read here only when service_time_from is empty, because only then
        // does it decide whether the time counts as unset.
        if ((dirtyFlags & 0x8L) != 0) {

                if (data != null) {
                    dataServiceTimeTo = data.service_time_to;
                }
                serviceTimeToEmpty = android.text.TextUtils.isEmpty(dataServiceTimeTo);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // the service time counts as unset only when both ends are empty
            if (serviceTimeFromEmpty) {
                serviceTimeUnset = serviceTimeToEmpty;
            }
            // Bit 0x80 selects the fixed unset text and 0x40 the from~to range, so the range
            // string is built only when it will be shown.
            if((dirtyFlags & 0x3L) != 0) {
                if(serviceTimeUnset) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // service_time_to is read again here because the earlier read happens only on the
        // empty-from path. Example: from "08:00" and to "18:00" give "08:00~18:00"; from "" and to
        // "18:00" give "~18:00".
        if ((dirtyFlags & 0x40L) != 0) {

                if (data != null) {
                    dataServiceTimeTo = data.service_time_to;
                }
                serviceTimeRange = dataServiceTimeFrom + "~" + dataServiceTimeTo;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Example: both times empty, or data null, select the fixed unset string; otherwise
            // the range built above is shown.
            serviceTimeText = ((serviceTimeUnset) ? ("\u672a\u8bbe\u7f6e") : (serviceTimeRange));
            // The binding adapter is used instead of calling setText directly because it skips the
            // update when the text already matches.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, serviceTimeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, statusText);
        }
    }
}
