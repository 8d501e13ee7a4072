/*
 * Holds typed references to the 29 views of the activity_auto_measure layout. It exposes no
 * bindable data, so it serves only to look up views. Callers obtain it through the static inflate
 * or bind methods. Those fill in DataBindingUtil.getDefaultComponent() when no component is given
 * and pass the layout id to ViewDataBinding. The concrete subclass supplies every view through the
 * constructor.
 */
package com.dorratro.doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.studio.ui.activity.bp.view.MediumBoldTextView;

public abstract class ActivityAutoMeasureBinding extends ViewDataBinding {
    /**
     * Typed as a LinearLayout, so code that uses this field must treat it as a LinearLayout.
     */
    public final LinearLayout framelayoutStandardBp;

    public final ImageView imageviewBack;

    public final LinearLayout llHeartHint;

    public final LinearLayout llHeartOne;

    public final LinearLayout llHeartThree;

    public final LinearLayout llHeartTwo;

    /**
     * Slot 0 in the subclass, which is where the layout's root view is stored.
     */
    public final LinearLayout llMain;

    public final LinearLayout loadingdata1;

    public final LinearLayout loadingdata2;

    public final LinearLayout loadingdata3;

    public final RecyclerView recyclerView;

    public final FrameLayout tbv;

    public final TextView textviewCeliangfangfa;

    /**
     * textviewTitle, tvSubmit and the nine tvOne, tvTwo and tvThree fields are MediumBoldTextView.
     * The other text fields are plain TextView.
     */
    public final MediumBoldTextView textviewTitle;

    public final TextView tvAutoMeasure;

    public final TextView tvHeartOne;

    public final TextView tvHeartThree;

    public final TextView tvHeartTwo;

    public final TextView tvHistory;

    public final MediumBoldTextView tvOne1;

    public final MediumBoldTextView tvOne2;

    public final MediumBoldTextView tvOne3;

    public final MediumBoldTextView tvSubmit;

    public final MediumBoldTextView tvThree1;

    public final MediumBoldTextView tvThree2;

    public final MediumBoldTextView tvThree3;

    public final MediumBoldTextView tvTwo1;

    public final MediumBoldTextView tvTwo2;

    public final MediumBoldTextView tvTwo3;

    /**
     * Parameters follow the field order, not the numbering of layout slots. The subclass must
     * therefore place each slot at the matching position here.
     */
    protected ActivityAutoMeasureBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         LinearLayout framelayoutStandardBp, ImageView imageviewBack, LinearLayout llHeartHint,
                                         LinearLayout llHeartOne, LinearLayout llHeartThree, LinearLayout llHeartTwo,
                                         LinearLayout llMain, LinearLayout loadingdata1, LinearLayout loadingdata2,
                                         LinearLayout loadingdata3, RecyclerView recyclerView, FrameLayout tbv,
                                         TextView textviewCeliangfangfa, MediumBoldTextView textviewTitle, TextView tvAutoMeasure,
                                         TextView tvHeartOne, TextView tvHeartThree, TextView tvHeartTwo, TextView tvHistory,
                                         MediumBoldTextView tvOne1, MediumBoldTextView tvOne2, MediumBoldTextView tvOne3,
                                         MediumBoldTextView tvSubmit, MediumBoldTextView tvThree1, MediumBoldTextView tvThree2,
                                         MediumBoldTextView tvThree3, MediumBoldTextView tvTwo1, MediumBoldTextView tvTwo2,
                                         MediumBoldTextView tvTwo3) {
        // Each field is set once here and has no setter, so every reference stays fixed for the
        // life of the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.framelayoutStandardBp = framelayoutStandardBp;
        this.imageviewBack = imageviewBack;
        this.llHeartHint = llHeartHint;
        this.llHeartOne = llHeartOne;
        this.llHeartThree = llHeartThree;
        this.llHeartTwo = llHeartTwo;
        this.llMain = llMain;
        this.loadingdata1 = loadingdata1;
        this.loadingdata2 = loadingdata2;
        this.loadingdata3 = loadingdata3;
        this.recyclerView = recyclerView;
        this.tbv = tbv;
        this.textviewCeliangfangfa = textviewCeliangfangfa;
        this.textviewTitle = textviewTitle;
        this.tvAutoMeasure = tvAutoMeasure;
        this.tvHeartOne = tvHeartOne;
        this.tvHeartThree = tvHeartThree;
        this.tvHeartTwo = tvHeartTwo;
        this.tvHistory = tvHistory;
        this.tvOne1 = tvOne1;
        this.tvOne2 = tvOne2;
        this.tvOne3 = tvOne3;
        this.tvSubmit = tvSubmit;
        this.tvThree1 = tvThree1;
        this.tvThree2 = tvThree2;
        this.tvThree3 = tvThree3;
        this.tvTwo1 = tvTwo1;
        this.tvTwo2 = tvTwo2;
        this.tvTwo3 = tvTwo3;
    }

    public static ActivityAutoMeasureBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                     boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAutoMeasureBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                     boolean attachToRoot, Object component) {
        // Builds the binding for this layout id through the base class. root and attachToRoot
        // decide whether the inflated view is added to the parent right away.
        return ViewDataBinding.<ActivityAutoMeasureBinding>inflateInternal(inflater, R.layout.activity_auto_measure, root, attachToRoot, component);
    }

    public static ActivityAutoMeasureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAutoMeasureBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent and attachToRoot false return the new view hierarchy detached.
        return ViewDataBinding.<ActivityAutoMeasureBinding>inflateInternal(inflater, R.layout.activity_auto_measure, null, false, component);
    }

    public static ActivityAutoMeasureBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAutoMeasureBinding bind(View view, Object component) {
        // The cast assumes the view was inflated from activity_auto_measure.
        return (ActivityAutoMeasureBinding)bind(component, view, R.layout.activity_auto_measure);
    }
}
