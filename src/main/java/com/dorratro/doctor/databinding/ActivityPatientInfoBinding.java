/*
 * Exposes the views of activity_patient_info as public final fields, plus one bindable variable,
 * mInfo, of type PatientDetailReturn.DataBean. The concrete subclass implements setInfo to store
 * that value, while getInfo only reads the field back. The static factories inflate the layout or
 * bind an existing root, sending the component-less overloads through the deprecated ones with
 * DataBindingUtil.getDefaultComponent() and R.layout.activity_patient_info.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.dorratro.doctor.R;
import com.dorratro.doctor.view.TitlebarView;
import com.dorratro.studio.model.PatientDetailReturn;

public abstract class ActivityPatientInfoBinding extends ViewDataBinding {

    /**
     * A framework android.widget.Switch, so its checked state and listener come from that class.
     */
    @NonNull
    public final Switch btnSwitchPatient;

    @NonNull
    public final RelativeLayout clLabel;

    @NonNull
    public final LinearLayout llBz;

    @NonNull
    public final LinearLayout llDisease;

    @NonNull
    public final LinearLayout llImSwitch;

    @NonNull
    public final LinearLayout llPSpStatus;

    @NonNull
    public final LinearLayout llSpItem;

    @NonNull
    public final LinearLayout llTagText;

    /**
     * This TitlebarView is com.dorratro.doctor.view.TitlebarView, not the libcommon class used by
     * the order-detail binding.
     */
    @NonNull
    public final TitlebarView tbv;

    @NonNull
    public final TextView tvCell;

    @NonNull
    public final TextView tvDiseaseText;

    @NonNull
    public final ShapeTextView tvPSpStatus;

    @NonNull
    public final ShapeTextView tvTagText;

    @NonNull
    public final TextView tvTagTextNoData;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTip2;

    @NonNull
    public final TextView tvTip4;

    @NonNull
    public final TextView tvTip5;

    @NonNull
    public final TextView tvTip6;

    @NonNull
    public final TextView tvTip7;

    @NonNull
    public final TextView tvUserInfoTitle;

    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View viewLineSp;

    @Bindable
    protected PatientDetailReturn.DataBean mInfo;

    /**
     * Parameters are matched by position to the subclass's arguments, so their order must stay
     * aligned with it.
     */
    protected ActivityPatientInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Switch btnSwitchPatient, RelativeLayout clLabel, LinearLayout llBz, LinearLayout llDisease,
        LinearLayout llImSwitch, LinearLayout llPSpStatus, LinearLayout llSpItem, LinearLayout llTagText,
        TitlebarView tbv, TextView tvCell, TextView tvDiseaseText, ShapeTextView tvPSpStatus,
        ShapeTextView tvTagText, TextView tvTagTextNoData, TextView tvTip, TextView tvTip2, TextView tvTip4,
        TextView tvTip5, TextView tvTip6, TextView tvTip7, TextView tvUserInfoTitle, View viewLineSp) {
        // _localFieldCount tells the base class how many observable fields the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSwitchPatient = btnSwitchPatient;
        this.clLabel = clLabel;
        this.llBz = llBz;
        this.llDisease = llDisease;
        this.llImSwitch = llImSwitch;
        this.llPSpStatus = llPSpStatus;
        this.llSpItem = llSpItem;
        this.llTagText = llTagText;
        this.tbv = tbv;
        this.tvCell = tvCell;
        this.tvDiseaseText = tvDiseaseText;
        this.tvPSpStatus = tvPSpStatus;
        this.tvTagText = tvTagText;
        this.tvTagTextNoData = tvTagTextNoData;
        this.tvTip = tvTip;
        this.tvTip2 = tvTip2;
        this.tvTip4 = tvTip4;
        this.tvTip5 = tvTip5;
        this.tvTip6 = tvTip6;
        this.tvTip7 = tvTip7;
        this.tvUserInfoTitle = tvUserInfoTitle;
        this.viewLineSp = viewLineSp;
    }

    /**
     * Abstract so that the subclass can both store the value and mark the bindings that read it
     * for a rebind.
     */
    public abstract void setInfo(@Nullable PatientDetailReturn.DataBean info);
    @Nullable
    public PatientDetailReturn.DataBean getInfo() {
        return mInfo;
    }

    /**
     * attachToParent true adds the new root to parent. With false, a non-null parent still
     * supplies layout params.
     */
    public static ActivityPatientInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that forwards the explicit component unchanged, together with this
     * layout's id.
     */
    @Deprecated
    public static ActivityPatientInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<ActivityPatientInfoBinding>inflateInternal(inflater, R.layout.activity_patient_info, parent, attachToParent, component);
    }

    /**
     * Uses the default component and no parent.
     */
    public static ActivityPatientInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPatientInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent and false leave the new root detached, with no layout params derived from
        // a parent.
        return ViewDataBinding.<ActivityPatientInfoBinding>inflateInternal(inflater, R.layout.activity_patient_info, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_patient_info instead of inflating a new one.
     */
    public static ActivityPatientInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPatientInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of activity_patient_info, whose layout id selects
        // the binding class.
        return (ActivityPatientInfoBinding)bind(component, view, R.layout.activity_patient_info);
    }
}
