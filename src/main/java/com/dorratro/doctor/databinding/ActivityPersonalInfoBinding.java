/*
 * Holds typed references to the views of the activity_personal_info layout and the two values that
 * feed its bindings: a profile record and a Boolean that picks the doctor variant of the labels.
 * The static inflate and bind methods build an instance from the layout resource and return it as
 * this type. Callers then push values through setData and setIsDoc. The subclass implements those
 * setters and applies the values to the views when its bindings run.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.profile.PersonalProfile;
import com.dorratro.doctor.view.CircleImageView;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.doctor.view.MyGridView;

/**
 * Field values come only through the constructor, which gets views already found in the inflated
 * hierarchy, so every public view field is final and set once.
 */
public abstract class ActivityPersonalInfoBinding extends ViewDataBinding {

    /**
     * Profile record whose name, mail, hospital, department, sex, member type and doctor info fill
     * the text views; change it through setData so the views are rebuilt, not by assigning this
     * field.
     */
    @Bindable
    protected PersonalProfile.DataBean.InfoBean mData;
    /**
     * A null here is bound as false, so the views take the non-doctor state until a true value is
     * set.
     */
    @Bindable
    protected Boolean mIsDoc;
    @NonNull
    public final ConstraintLayout clBg;
    @NonNull
    public final CommonShapeButton csbNext;
    /**
     * Grid of images; nothing in this class binds to it, so its content is filled elsewhere.
     */
    @NonNull
    public final MyGridView gridImage;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final CircleImageView ivHead;
    @NonNull
    public final LinearLayout llBirth;
    @NonNull
    public final LinearLayout llDept;
    @NonNull
    public final LinearLayout llHead;
    @NonNull
    public final LinearLayout llHosp;
    @NonNull
    public final LinearLayout llMail;
    @NonNull
    public final LinearLayout llName;
    @NonNull
    public final LinearLayout llRole;
    @NonNull
    public final LinearLayout llSex;
    @NonNull
    public final LinearLayout llTitle;
    /**
     * Bottom bar whose visibility follows the record's show_change_info_btn flag.
     */
    @NonNull
    public final RelativeLayout rlBottom;
    @NonNull
    public final TextView tvAuditInfo;
    @NonNull
    public final TextView tvBirth;
    @NonNull
    public final TextView tvDept;
    @NonNull
    public final TextView tvHosp;
    @NonNull
    public final TextView tvMail;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvRole;
    @NonNull
    public final TextView tvSeeAudit;
    @NonNull
    public final TextView tvSex;
    @NonNull
    public final TextView tvTip1;
    @NonNull
    public final TextView tvTip2;
    @NonNull
    public final TextView tvTip3;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View view1;
    @NonNull
    public final View view2;
    @NonNull
    public final View view3;
    @NonNull
    public final View view4;

    /**
     * The subclass passes the views in exactly this parameter order; swapping two views of the
     * same type would compile but attach each field to the wrong view.
     */
    protected ActivityPersonalInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          ConstraintLayout clBg, CommonShapeButton csbNext, MyGridView gridImage,
                                          ImageView ivBack, CircleImageView ivHead, LinearLayout llBirth, LinearLayout llDept,
                                          LinearLayout llHead, LinearLayout llHosp, LinearLayout llMail, LinearLayout llName,
                                          LinearLayout llRole, LinearLayout llSex, LinearLayout llTitle, RelativeLayout rlBottom,
                                          TextView tvAuditInfo, TextView tvBirth, TextView tvDept, TextView tvHosp, TextView tvMail,
                                          TextView tvName, TextView tvRole, TextView tvSeeAudit, TextView tvSex, TextView tvTip1,
                                          TextView tvTip2, TextView tvTip3, TextView tvTitle, View view1, View view2, View view3,
                                          View view4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clBg = clBg;
        this.csbNext = csbNext;
        this.gridImage = gridImage;
        this.ivBack = ivBack;
        this.ivHead = ivHead;
        this.llBirth = llBirth;
        this.llDept = llDept;
        this.llHead = llHead;
        this.llHosp = llHosp;
        this.llMail = llMail;
        this.llName = llName;
        this.llRole = llRole;
        this.llSex = llSex;
        this.llTitle = llTitle;
        this.rlBottom = rlBottom;
        this.tvAuditInfo = tvAuditInfo;
        this.tvBirth = tvBirth;
        this.tvDept = tvDept;
        this.tvHosp = tvHosp;
        this.tvMail = tvMail;
        this.tvName = tvName;
        this.tvRole = tvRole;
        this.tvSeeAudit = tvSeeAudit;
        this.tvSex = tvSex;
        this.tvTip1 = tvTip1;
        this.tvTip2 = tvTip2;
        this.tvTip3 = tvTip3;
        this.tvTitle = tvTitle;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
    }

    /**
     * The implementation stores the record, marks it dirty and schedules a rebind rather than
     * updating views at once.
     */
    public abstract void setData(@Nullable PersonalProfile.DataBean.InfoBean data);

    @Nullable
    public PersonalProfile.DataBean.InfoBean getData() {
        return mData;
    }

    /**
     * Same scheduling as setData; the value decides label texts and the visibility of the
     * department row and one plain view.
     */
    public abstract void setIsDoc(@Nullable Boolean isDoc);

    @Nullable
    public Boolean getIsDoc() {
        return mIsDoc;
    }

    @NonNull
    public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal builds the binding registered for
        // R.layout.activity_personal_info.
        return (ActivityPersonalInfoBinding) inflateInternal(inflater, R.layout.activity_personal_info, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityPersonalInfoBinding) inflateInternal(inflater, R.layout.activity_personal_info, null, false, component);
    }

    /**
     * The view must be the root of a hierarchy inflated from activity_personal_info, since binding
     * looks it up by that layout.
     */
    public static ActivityPersonalInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPersonalInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPersonalInfoBinding) bind(component, view, R.layout.activity_personal_info);
    }
}
