/*
 * Gives typed access to the views of the activity_mine_certification layout and holds two bindable
 * variables: an update flag and a Data object. The inflate overloads inflate the layout, and the
 * bind overloads wrap a view that was already inflated. Both resolve through ViewDataBinding to
 * the concrete binding registered for the layout. That subclass fills every view field through the
 * protected constructor and implements the two setters. The getters only read the stored fields,
 * so they return null until the matching setter has stored a value.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prinozo.libcommon.view.TitlebarView;
import com.dorratro.doctor.R;
import com.dorratro.doctor.view.CommonShapeButton;
import com.dorratro.studio.model.Data;

@SuppressWarnings("deprecation")
public abstract class ActivityMineCertificationBinding extends ViewDataBinding {
    /**
     * Each view field is final and is assigned once in the constructor, so callers can keep the
     * references for the life of the binding.
     */
    @NonNull
    public final CommonShapeButton csbOperate;
    @NonNull
    public final Group groupEmpty;
    @NonNull
    public final Group groupProfess;
    @NonNull
    public final Group groupWork;
    @NonNull
    public final ImageView ivCardBack;
    @NonNull
    public final ImageView ivCardFront;
    @NonNull
    public final ImageView ivEmptyImg;
    @NonNull
    public final View line2;
    @NonNull
    public final View line3;
    @NonNull
    public final View line4;
    @NonNull
    public final View line6;
    @NonNull
    public final View line8;
    @NonNull
    public final NestedScrollView nsvContent;
    @NonNull
    public final RecyclerView rvPractice;
    @NonNull
    public final RecyclerView rvProfessional;
    @NonNull
    public final RecyclerView rvQualification;
    @NonNull
    public final RecyclerView rvWork;
    @NonNull
    public final TitlebarView titleView;
    @NonNull
    public final TextView tvEmptyTxt;
    @NonNull
    public final TextView tvMail;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvTip1;
    @NonNull
    public final TextView tvTip10;
    @NonNull
    public final TextView tvTip2;
    @NonNull
    public final TextView tvTip3;
    @NonNull
    public final TextView tvTip4;
    @NonNull
    public final TextView tvTip5;
    @NonNull
    public final TextView tvTip7;
    @NonNull
    public final View viewLine;
    @NonNull
    public final View viewLine1;
    @NonNull
    public final View viewLine2;
    @NonNull
    public final View viewMail;
    /**
     * This is a boxed Boolean that stays null until setIsUpdate stores a value, so a caller that
     * unboxes getIsUpdate() must check for null first.
     */
    @Bindable
    protected Boolean mIsUpdate;
    /**
     * Kept here only so getData() can read it back; which views react to it is decided by the
     * concrete subclass's setter.
     */
    @Bindable
    protected Data mData;

    /**
     * The views arrive in the same alphabetical order as the fields. Neighbouring parameters often
     * share a type, such as the runs of View and TextView, so a subclass that swaps two of them
     * still compiles but binds the wrong view.
     */
    protected ActivityMineCertificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CommonShapeButton csbOperate, Group groupEmpty, Group groupProfess, Group groupWork, ImageView ivCardBack,
        ImageView ivCardFront, ImageView ivEmptyImg, View line2, View line3, View line4, View line6, View line8,
        NestedScrollView nsvContent, RecyclerView rvPractice, RecyclerView rvProfessional,
        RecyclerView rvQualification, RecyclerView rvWork, TitlebarView titleView, TextView tvEmptyTxt,
        TextView tvMail, TextView tvStatus, TextView tvTip, TextView tvTip1, TextView tvTip10, TextView tvTip2,
        TextView tvTip3, TextView tvTip4, TextView tvTip5, TextView tvTip7, View viewLine, View viewLine1,
        View viewLine2, View viewMail) {
        // _localFieldCount goes to ViewDataBinding, which uses it to size the storage for
        // observable-field listeners.
        super(_bindingComponent, _root, _localFieldCount);
        this.csbOperate = csbOperate;
        this.groupEmpty = groupEmpty;
        this.groupProfess = groupProfess;
        this.groupWork = groupWork;
        this.ivCardBack = ivCardBack;
        this.ivCardFront = ivCardFront;
        this.ivEmptyImg = ivEmptyImg;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.line6 = line6;
        this.line8 = line8;
        this.nsvContent = nsvContent;
        this.rvPractice = rvPractice;
        this.rvProfessional = rvProfessional;
        this.rvQualification = rvQualification;
        this.rvWork = rvWork;
        this.titleView = titleView;
        this.tvEmptyTxt = tvEmptyTxt;
        this.tvMail = tvMail;
        this.tvStatus = tvStatus;
        this.tvTip = tvTip;
        this.tvTip1 = tvTip1;
        this.tvTip10 = tvTip10;
        this.tvTip2 = tvTip2;
        this.tvTip3 = tvTip3;
        this.tvTip4 = tvTip4;
        this.tvTip5 = tvTip5;
        this.tvTip7 = tvTip7;
        this.viewLine = viewLine;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
        this.viewMail = viewMail;
    }

    /**
     * Abstract so the concrete binding can store the value and schedule a rebind; null is allowed.
     */
    public abstract void setIsUpdate(@Nullable Boolean isUpdate);

    @Nullable
    public Boolean getIsUpdate() {
        return mIsUpdate;
    }

    public abstract void setData(@Nullable Data data);

    @Nullable
    public Data getData() {
        return mData;
    }

    /**
     * Uses the default binding component. The layout is added to root only when attachToRoot is
     * true; otherwise root only supplies layout parameters.
     */
    @NonNull
    public static ActivityMineCertificationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    @SuppressWarnings("unchecked")
    public static ActivityMineCertificationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because inflateInternal builds the binding registered for this layout id.
        return (ActivityMineCertificationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_mine_certification, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the returned root has no parent layout parameters and the caller
     * must add it to a hierarchy.
     */
    @NonNull
    public static ActivityMineCertificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    @SuppressWarnings("unchecked")
    public static ActivityMineCertificationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (ActivityMineCertificationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_mine_certification, null, false, component);
    }

    /**
     * The view must come from activity_mine_certification, since the lookup is keyed on that
     * layout id.
     */
    public static ActivityMineCertificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @SuppressWarnings("unchecked")
    public static ActivityMineCertificationBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ActivityMineCertificationBinding)bind(component, view, R.layout.activity_mine_certification);
    }
}
