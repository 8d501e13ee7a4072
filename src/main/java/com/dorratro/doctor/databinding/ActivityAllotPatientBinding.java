/*
 * Declares the typed view holder for the activity_allot_patient layout. The final fields keep
 * references to views found in that layout, and one bindable property carries the patient-count
 * data shown in it. Each static inflate and bind overload without a component argument fetches
 * DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload, which hands the
 * layout id to ViewDataBinding. The concrete subclass receives the views through the constructor
 * and implements setPatientData, which stores the value that getPatientData returns.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prinozo.libcommon.view.TitlebarView;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.AllotPatientNumResponse;

public abstract class ActivityAllotPatientBinding extends ViewDataBinding {
    public final RecyclerView rvDocData;

    public final TitlebarView titleView;

    public final TextView tvAll;

    public final TextView tvAllocated;

    public final TextView tvAutoAllocation;

    public final TextView tvManualAllocation;

    public final TextView tvTip;

    public final TextView tvTip2;

    public final TextView tvTip3;

    public final TextView tvTip4;

    public final TextView tvTip5;

    public final TextView tvTip6;

    public final TextView tvTip7;

    public final TextView tvTip8;

    public final TextView tvUnallot;

    public final View viewLine1;

    public final View viewLine2;

    public final View viewLine3;

    /**
     * Holds the value last passed to setPatientData and stays null until that call. The subclass
     * reads it when it pushes text into the views.
     */
    @Bindable
    protected AllotPatientNumResponse.DataBean mPatientData;

    protected ActivityAllotPatientBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          RecyclerView rvDocData, TitlebarView titleView, TextView tvAll, TextView tvAllocated,
                                          TextView tvAutoAllocation, TextView tvManualAllocation, TextView tvTip, TextView tvTip2,
                                          TextView tvTip3, TextView tvTip4, TextView tvTip5, TextView tvTip6, TextView tvTip7,
                                          TextView tvTip8, TextView tvUnallot, View viewLine1, View viewLine2, View viewLine3) {
        // The base class keeps the binding component, the root view and the count of observed
        // local fields. Each view field below is assigned once here and never changes afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.rvDocData = rvDocData;
        this.titleView = titleView;
        this.tvAll = tvAll;
        this.tvAllocated = tvAllocated;
        this.tvAutoAllocation = tvAutoAllocation;
        this.tvManualAllocation = tvManualAllocation;
        this.tvTip = tvTip;
        this.tvTip2 = tvTip2;
        this.tvTip3 = tvTip3;
        this.tvTip4 = tvTip4;
        this.tvTip5 = tvTip5;
        this.tvTip6 = tvTip6;
        this.tvTip7 = tvTip7;
        this.tvTip8 = tvTip8;
        this.tvUnallot = tvUnallot;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
        this.viewLine3 = viewLine3;
    }

    /**
     * Abstract so that the subclass can both store the value and schedule a rebind of the views
     * that depend on it.
     */
    public abstract void setPatientData(AllotPatientNumResponse.DataBean patientData);

    /**
     * Returns whatever was stored last, including null, and triggers no rebind.
     */
    public AllotPatientNumResponse.DataBean getPatientData() {
        return this.mPatientData;
    }

    public static ActivityAllotPatientBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                      boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAllotPatientBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                      boolean attachToRoot, Object component) {
        // Inflation goes through the base class with this layout's id, so the returned object is
        // the subclass instance created for this layout.
        return ViewDataBinding.<ActivityAllotPatientBinding>inflateInternal(inflater, R.layout.activity_allot_patient, root, attachToRoot, component);
    }

    public static ActivityAllotPatientBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAllotPatientBinding inflate(LayoutInflater inflater, Object component) {
        // Passes a null parent and attachToRoot false, so the inflated view stays detached. The
        // caller must add getRoot() to a parent itself.
        return ViewDataBinding.<ActivityAllotPatientBinding>inflateInternal(inflater, R.layout.activity_allot_patient, null, false, component);
    }

    public static ActivityAllotPatientBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAllotPatientBinding bind(View view, Object component) {
        // Binds to a view that is already inflated. The cast assumes that view came from
        // activity_allot_patient.
        return (ActivityAllotPatientBinding)bind(component, view, R.layout.activity_allot_patient);
    }
}
