/*
 * Fills ActivityBaseInfoBinding's view fields from the layout's view array and copies the
 * profile's name, birthday, sex and mail into four text views. setData and invalidateAll set bits
 * in mDirtyFlags under the object's lock and request a rebind. executeBindings later takes and
 * clears those bits and, when bit 0x1 or 0x2 is set, reads the profile and writes the texts. The
 * nested docinfo may be null, and a null profile leaves every text null except the sex text.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.flyco.tablayout.R;

public class ActivityBaseInfoBindingImpl extends ActivityBaseInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 to 13 are found by view id. Slots 0 to 4 hold the root and the four text views
        // bound to data, which are located by their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.iv_back, 6);
        sViewsWithIds.put(com.dorratro.doctor.R.id.ll_head, 7);
        sViewsWithIds.put(com.tencent.qcloud.tim.uikit.R.id.iv_head, 8);
        sViewsWithIds.put(com.dorratro.doctor.R.id.ll_name, 9);
        sViewsWithIds.put(com.dorratro.doctor.R.id.ll_birth, 10);
        sViewsWithIds.put(com.dorratro.doctor.R.id.ll_sex, 11);
        sViewsWithIds.put(com.dorratro.doctor.R.id.ll_mail, 12);
        sViewsWithIds.put(com.dorratro.doctor.R.id.csb_next, 13);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityBaseInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the view array that mapBindings fills, with one slot for each index
        // from 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityBaseInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable field is tracked. The casts must match the
        // slot numbers above; for example, slot 1 goes to the tvName parameter and slot 5 to
        // tvTitle.
        super(bindingComponent, root, 0
            , (com.dorratro.doctor.view.CommonShapeButton) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (com.dorratro.doctor.view.CircleImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing these tags removes the markers mapBindings used to find the bound views,
        // leaving the views' tags free.
        this.mboundView0.setTag(null);
        this.tvBirth.setTag(null);
        this.tvMail.setTag(null);
        this.tvName.setTag(null);
        this.tvSex.setTag(null);
        setRootTag(root);
        // Marks the whole binding dirty, so the first pass fills the texts even if setData is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, leaving only bit 0x2. This discards the
                // all-ones value the field starts with.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by setData before the scheduled
            // pass has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the binding id of the "data" variable
        if (2 == variableId) {
            setData((com.dorratro.doctor.entity.profile.PersonalProfile.DataBean.InfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.dorratro.doctor.entity.profile.PersonalProfile.DataBean.InfoBean Data) {
        // The field is written before the dirty bit is set, so the next executeBindings pass reads
        // the new value.
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 marks the data variable. After construction the flags are 0x2, so one call
            // makes them 0x3, and the binding pass checks both bits.
            mDirtyFlags |= 0x1L;
        }
        // Property id 2 is the data variable. Listeners are told before the rebind is requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this layout binds no observable fields, so no field change can
        // dirty the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setData call made during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataSex = 0;
        java.lang.String mailData = null;
        com.dorratro.doctor.entity.profile.PersonalProfile.DataBean.InfoBean.DocinfoBean dataDocinfo = null;
        com.dorratro.doctor.entity.profile.PersonalProfile.DataBean.InfoBean data = mData;
        java.lang.String nameData = null;
        java.lang.String tvBirthGetBday = null;
        java.lang.String sexStringMale = null;
        boolean sexBooleanFalse = false;

        // Mask 0x3 covers bit 0x1 from setData and bit 0x2 from invalidateAll. A pass with neither
        // bit set leaves the views untouched.
        if ((dirtyFlags & 0x3L) != 0) {



                // With data null, every read value keeps its default: the name and mail strings
                // stay null, docinfo stays null so the birthday is null too, and dataSex stays 0.
                if (data != null) {
                    // read data.mail
                    mailData = data.getMail();
                    // read data.docinfo
                    dataDocinfo = data.getDocinfo();
                    // read data.sex
                    dataSex = data.getSex();
                    // read data.name
                    nameData = data.getName();
                }
                // read data.docinfo.bday
                tvBirthGetBday = ((dataDocinfo) != null) ? dataDocinfo.getBday() : null;


                // read (data.sex) == (0)
                sexBooleanFalse = (dataSex) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(sexBooleanFalse) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read (data.sex) == (0) ? ("男") : ("女")
                sexStringMale = ((dataSex) == (0)) ? ("男") : ("女");
        }
        // Absent values are passed to TextViewBindingAdapter.setText as null. A sex of 0, or a
        // missing profile, yields the first of the two sex strings; any other value, such as 1,
        // yields the second.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBirth, tvBirthGetBday);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMail, mailData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, nameData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSex, sexStringMale);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
