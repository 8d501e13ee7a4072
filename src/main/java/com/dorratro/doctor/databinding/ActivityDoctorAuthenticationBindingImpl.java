/*
 * Binds a doctor authentication screen to a DoctorAuthViewModel that holds five
 * ObservableField<Boolean> expand states: ID card, license, cert, cert2 and work. Tapping a
 * section header runs a generated click callback that asks the view model to toggle that state.
 * The field change sets a dirty bit and requests a rebind. executeBindings then turns each boolean
 * into the section body's visibility (VISIBLE or GONE) and its header arrow icon. All pending work
 * is tracked in the shared mDirtyFlags bit set, guarded by synchronized(this), and only sections
 * whose bits are set are re-read and redrawn.
 */
package com.dorratro.doctor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so each generated OnClickListener routes taps back through
 * _internalCallbackOnClick with its numeric source id.
 */
public class ActivityDoctorAuthenticationBindingImpl extends ActivityDoctorAuthenticationBinding implements com.dorratro.doctor.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids of views that carry no binding expression to their slots in the bindings
     * array. Tagged views take slots 0 to 15 and these take 16 to 47, which gives the 48 slots
     * passed to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each slot number here must match the index the private constructor casts. For example,
        // the title bar is read from bindings[16] and the submit button from bindings[45].
        sViewsWithIds.put(com.dorratro.doctor.R.id.title_view, 16);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip, 17);
        sViewsWithIds.put(com.dorratro.doctor.R.id.et_id_card_num, 18);
        sViewsWithIds.put(com.dorratro.doctor.R.id.et_mail, 19);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip2, 20);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_front_bg, 21);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_front, 22);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_change_front, 23);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_back_bg, 24);
        sViewsWithIds.put(com.dorratro.doctor.R.id.iv_back, 25);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_change_back, 26);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip3, 27);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip4, 28);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_license_example, 29);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip10, 30);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rv_license, 31);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip5, 32);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip6, 33);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_example_cert, 34);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip11, 35);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rv_cert, 36);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip7, 37);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_cert2_tips, 38);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_example_cert2, 39);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip12, 40);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rv_cert2, 41);
        sViewsWithIds.put(com.dorratro.doctor.R.id.tv_tip8, 42);
        sViewsWithIds.put(com.dorratro.doctor.R.id.rv_work, 43);
        sViewsWithIds.put(com.dorratro.doctor.R.id.ck_agree, 44);
        sViewsWithIds.put(com.dorratro.doctor.R.id.csb_submit, 45);
        sViewsWithIds.put(com.dorratro.doctor.R.id.line2, 46);
        // The last slot is 47, so the size 48 passed to mapBindings must grow if a view is added
        // to this table.
        sViewsWithIds.put(com.dorratro.doctor.R.id.view_line, 47);
    }
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Like mCallback2 above, these listeners are final and made once. They read mViewmodel only
     * when clicked, so replacing the view model needs no new listeners.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings walks the inflated root once, filling a 48-slot array from view tags and
     * sViewsWithIds. The private constructor then casts those slots to the typed fields.
     */
    public ActivityDoctorAuthenticationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array. Indices 0 to 15 hold the tagged views whose tags are cleared
     * below.
     */
    private ActivityDoctorAuthenticationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observable local fields, ids 0 to 4, matching the cases in
        // onFieldChange and the updateRegistration calls in executeBindings. The cast order must
        // follow the base class constructor's parameter order.
        super(bindingComponent, root, 5
            , (com.dorratro.doctor.view.agreement.AgreementCheckBox) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.dorratro.doctor.view.CommonShapeButton) bindings[45]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[19]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[46]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[41]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[43]
            , (com.prinozo.libcommon.view.TitlebarView) bindings[16]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[42]
            , (android.view.View) bindings[47]
            );
        // Clears the binding tags that mapBindings used to locate these sixteen views.
        this.clCert.setTag(null);
        this.clCert2.setTag(null);
        this.clIdCard.setTag(null);
        this.clLicense.setTag(null);
        this.clRoot.setTag(null);
        this.clWork.setTag(null);
        this.ivCert.setTag(null);
        this.ivCert2.setTag(null);
        this.ivIdCard.setTag(null);
        this.ivLicense.setTag(null);
        this.ivWork.setTag(null);
        this.llCert.setTag(null);
        this.llCert2.setTag(null);
        this.llIdCard.setTag(null);
        this.llLicense.setTag(null);
        this.llWork.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        // Source ids: 1 ID card, 2 license, 3 cert, 4 cert2, 5 work. These match the headers each
        // listener is attached to in executeBindings.
        mCallback5 = new OnClickListener(this, 5);
        mCallback1 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 4);
        mCallback3 = new OnClickListener(this, 3);
        // Schedules the first bind. It must come after the listeners are created because that bind
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns only bit 0x40, replacing any other bits. Every section mask in executeBindings
        // includes 0x40, so all five sections and the click listeners are rebound.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings rather than running it now, so several changes in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means a bind is still owed, including the all-ones value mDirtyFlags
        // starts with.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // False only after executeBindings has cleared the flags and no change has arrived since.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than 23, so callers can tell the variable was
        // ignored.
        boolean variableSet = true;
        // 23 is the id this binding accepts for its view model. A value of another type throws
        // ClassCastException at the cast.
        if (23 == variableId) {
            setViewmodel((com.dorratro.studio.viewmodel.DoctorAuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null. Then every state reads as false, collapsing all sections with arrow_up, and
     * header taps do nothing.
     */
    public void setViewmodel(@Nullable com.dorratro.studio.viewmodel.DoctorAuthViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x20 is part of every section mask (0x61, 0x62, 0x64, 0x68, 0x70). So all five
            // states are re-read from the new model and their fields re-registered. The listener
            // block, keyed on 0x40 alone, is skipped.
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding's property 23 before scheduling the pass that applies
        // bit 0x20.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Called when a registered observable fires. localFieldId is the slot given to
     * updateRegistration: 0 cert2, 1 work, 2 cert, 3 license, 4 ID card. Returning true tells the
     * base class a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelCert2StateLiveData((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewmodelWorkStateLiveData((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewmodelCertStateLiveData((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewmodelLicenseStateLiveData((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewmodelIdCardStateLiveData((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind follows.
        return false;
    }
    private boolean onChangeViewmodelCert2StateLiveData(androidx.databinding.ObservableField<java.lang.Boolean> ViewmodelCert2StateLiveData, int fieldId) {
        // Only fieldId 0 marks the section dirty; this is the whole-value change that
        // ObservableField.set reports. Other ids return false and change nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 falls only inside mask 0x61, so only the cert2 container and arrow
                    // are redrawn.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelWorkStateLiveData(androidx.databinding.ObservableField<java.lang.Boolean> ViewmodelWorkStateLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 falls only inside mask 0x62, the work section.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCertStateLiveData(androidx.databinding.ObservableField<java.lang.Boolean> ViewmodelCertStateLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 selects mask 0x64. For example, a cert toggle leaves dirtyFlags at
                    // 0x4, and 0x4 AND 0x61, 0x62, 0x68 and 0x70 are all zero, so only clCert and
                    // ivCert are touched.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelLicenseStateLiveData(androidx.databinding.ObservableField<java.lang.Boolean> ViewmodelLicenseStateLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 falls only inside mask 0x68, the license section.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIdCardStateLiveData(androidx.databinding.ObservableField<java.lang.Boolean> ViewmodelIdCardStateLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10 falls only inside mask 0x70, the ID card section.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the pass scheduled by requestRebind. It snapshots the flags, evaluates only the
     * sections whose masks they hit, then writes the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A change arriving while views are written
        // then sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand for a missing view model: a null Boolean, false, and 0 for
        // visibility and image ids. Each result is read only under the same mask that assigns it.
        java.lang.Boolean viewmodelCert2UiBoolean = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewmodelCert2StateLiveData = null;
        int viewmodelCert2StateLiveDataIvCert2ImageResViewmodelCert2UiVisibilityVisibleGone = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelCert2UiBoolean = false;
        java.lang.Boolean viewmodelWorkUiBoolean = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewmodelWorkStateLiveData = null;
        int viewmodelWorkStateLiveDataIvWorkImageResViewmodelWorkUiVisibilityVisibleGone = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelWorkUiBoolean = false;
        java.lang.Boolean viewmodelCertUiBoolean = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewmodelCertStateLiveData = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelCertUiBoolean = false;
        int viewmodelWorkUiVisibilityVisibleGone = 0;
        java.lang.Boolean viewmodelLicenseUiBoolean = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewmodelLicenseStateLiveData = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelLicenseUiBoolean = false;
        int viewmodelCert2UiVisibilityVisibleGone = 0;
        int viewmodelLicenseStateLiveDataIvLicenseImageResViewmodelLicenseUiVisibilityVisibleGone = 0;
        java.lang.Boolean viewmodelIdCardUiBoolean = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewmodelIdCardStateLiveData = null;
        int viewmodelCertStateLiveDataIvCertImageResViewmodelCertUiVisibilityVisibleGone = 0;
        int viewmodelCertUiVisibilityVisibleGone = 0;
        int viewmodelIdCardStateLiveDataIvIdCardImageResViewmodelIdCardUiVisibilityVisibleGone = 0;
        // Reads mViewmodel once so the whole pass works against one model even if setViewmodel
        // runs meanwhile.
        com.dorratro.studio.viewmodel.DoctorAuthViewModel viewmodel = mViewmodel;
        int viewmodelLicenseUiVisibilityVisibleGone = 0;
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxViewmodelIdCardStateLiveData = null;
        int viewmodelIdCardUiVisibilityVisibleGone = 0;

        // 0x7f covers bits 0 to 6: the five states, the view model and the full-rebind bit. If
        // none is set, there is nothing to compute.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 means a cert2 state change, a view model change or a full rebind.
            if ((dirtyFlags & 0x61L) != 0) {

                // With a null model the field stays null, which later unboxes to false.
                if (viewmodel != null) {
                    // read viewmodel.cert2StateLiveData
                    viewmodelCert2StateLiveData = viewmodel.getCert2StateLiveData();
                }
                // Registers the field in slot 0 so its changes reach onFieldChange. A null or
                // different field replaces the earlier registration, so an old model's field stops
                // driving this binding.
                updateRegistration(0, viewmodelCert2StateLiveData);


                // A null field or a null value leaves the Boolean null, and safeUnbox then turns
                // it into false, giving GONE and arrow_up.
                if (viewmodelCert2StateLiveData != null) {
                    // read viewmodel.cert2StateLiveData.get()
                    viewmodelCert2UiBoolean = viewmodelCert2StateLiveData.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.cert2StateLiveData.get())
                androidxDatabindingViewDataBindingSafeUnboxViewmodelCert2UiBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelCert2UiBoolean);
            if((dirtyFlags & 0x61L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewmodelCert2UiBoolean) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x800000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.cert2StateLiveData.get()) ? @mipmap/arrow_down : @mipmap/arrow_up
                viewmodelCert2StateLiveDataIvCert2ImageResViewmodelCert2UiVisibilityVisibleGone = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelCert2UiBoolean) ? (com.dorratro.doctor.R.mipmap.arrow_down) : (com.dorratro.doctor.R.mipmap.arrow_up));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.cert2StateLiveData.get()) ? View.VISIBLE : View.GONE
                viewmodelCert2UiVisibilityVisibleGone = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelCert2UiBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
            // 0x62 means a work state change, a view model change or a full rebind. It follows the
            // same steps as the cert2 block, using slot 1.
            if ((dirtyFlags & 0x62L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.workStateLiveData
                    viewmodelWorkStateLiveData = viewmodel.getWorkStateLiveData();
                }
                // Slot 1 must match case 1 in onFieldChange, or work changes would never mark bit
                // 0x2.
                updateRegistration(1, viewmodelWorkStateLiveData);


                if (viewmodelWorkStateLiveData != null) {
                    // read viewmodel.workStateLiveData.get()
                    viewmodelWorkUiBoolean = viewmodelWorkStateLiveData.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.workStateLiveData.get())
                androidxDatabindingViewDataBindingSafeUnboxViewmodelWorkUiBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelWorkUiBoolean);
            if((dirtyFlags & 0x62L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewmodelWorkUiBoolean) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.workStateLiveData.get()) ? View.VISIBLE : View.GONE
                viewmodelWorkUiVisibilityVisibleGone = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelWorkUiBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.workStateLiveData.get()) ? @mipmap/arrow_down : @mipmap/arrow_up
                viewmodelWorkStateLiveDataIvWorkImageResViewmodelWorkUiVisibilityVisibleGone = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelWorkUiBoolean) ? (com.dorratro.doctor.R.mipmap.arrow_down) : (com.dorratro.doctor.R.mipmap.arrow_up));
        }
            // 0x64 means a cert state change, a view model change or a full rebind, observed
            // through slot 2.
            if ((dirtyFlags & 0x64L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.certStateLiveData
                    viewmodelCertStateLiveData = viewmodel.getCertStateLiveData();
                }
                // Slot 2 pairs with case 2 and bit 0x4.
                updateRegistration(2, viewmodelCertStateLiveData);


                if (viewmodelCertStateLiveData != null) {
                    // read viewmodel.certStateLiveData.get()
                    viewmodelCertUiBoolean = viewmodelCertStateLiveData.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.certStateLiveData.get())
                androidxDatabindingViewDataBindingSafeUnboxViewmodelCertUiBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelCertUiBoolean);
            if((dirtyFlags & 0x64L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewmodelCertUiBoolean) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.certStateLiveData.get()) ? View.VISIBLE : View.GONE
                viewmodelCertUiVisibilityVisibleGone = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelCertUiBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.certStateLiveData.get()) ? @mipmap/arrow_down : @mipmap/arrow_up
                viewmodelCertStateLiveDataIvCertImageResViewmodelCertUiVisibilityVisibleGone = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelCertUiBoolean) ? (com.dorratro.doctor.R.mipmap.arrow_down) : (com.dorratro.doctor.R.mipmap.arrow_up));
        }
            // 0x68 means a license state change, a view model change or a full rebind, observed
            // through slot 3.
            if ((dirtyFlags & 0x68L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.licenseStateLiveData
                    viewmodelLicenseStateLiveData = viewmodel.getLicenseStateLiveData();
                }
                // Slot 3 pairs with case 3 and bit 0x8.
                updateRegistration(3, viewmodelLicenseStateLiveData);


                if (viewmodelLicenseStateLiveData != null) {
                    // read viewmodel.licenseStateLiveData.get()
                    viewmodelLicenseUiBoolean = viewmodelLicenseStateLiveData.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.licenseStateLiveData.get())
                androidxDatabindingViewDataBindingSafeUnboxViewmodelLicenseUiBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelLicenseUiBoolean);
            if((dirtyFlags & 0x68L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewmodelLicenseUiBoolean) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x80000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.licenseStateLiveData.get()) ? View.VISIBLE : View.GONE
                viewmodelLicenseUiVisibilityVisibleGone = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelLicenseUiBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.licenseStateLiveData.get()) ? @mipmap/arrow_down : @mipmap/arrow_up
                viewmodelLicenseStateLiveDataIvLicenseImageResViewmodelLicenseUiVisibilityVisibleGone = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelLicenseUiBoolean) ? (com.dorratro.doctor.R.mipmap.arrow_down) : (com.dorratro.doctor.R.mipmap.arrow_up));
        }
            // 0x70 means an ID card state change, a view model change or a full rebind, observed
            // through slot 4.
            if ((dirtyFlags & 0x70L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.idCardStateLiveData
                    viewmodelIdCardStateLiveData = viewmodel.getIdCardStateLiveData();
                }
                // Slot 4 pairs with case 4 and bit 0x10.
                updateRegistration(4, viewmodelIdCardStateLiveData);


                if (viewmodelIdCardStateLiveData != null) {
                    // read viewmodel.idCardStateLiveData.get()
                    viewmodelIdCardUiBoolean = viewmodelIdCardStateLiveData.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.idCardStateLiveData.get())
                androidxDatabindingViewDataBindingSafeUnboxViewmodelIdCardStateLiveData = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIdCardUiBoolean);
            if((dirtyFlags & 0x70L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewmodelIdCardStateLiveData) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x200000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.idCardStateLiveData.get()) ? View.VISIBLE : View.GONE
                viewmodelIdCardUiVisibilityVisibleGone = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelIdCardStateLiveData) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.idCardStateLiveData.get()) ? @mipmap/arrow_down : @mipmap/arrow_up
                viewmodelIdCardStateLiveDataIvIdCardImageResViewmodelIdCardUiVisibilityVisibleGone = ((androidxDatabindingViewDataBindingSafeUnboxViewmodelIdCardStateLiveData) ? (com.dorratro.doctor.R.mipmap.arrow_down) : (com.dorratro.doctor.R.mipmap.arrow_up));
        }
        }
        // batch finished
        if ((dirtyFlags & 0x64L) != 0) {

            // A true state makes the section body VISIBLE and shows arrow_down in the header.
            // False gives GONE and arrow_up.
            this.clCert.setVisibility(viewmodelCertUiVisibilityVisibleGone);
            // Reports the same visibility to VdsAgent right after it is applied, so each
            // setVisibility here is paired with this call.
            VdsAgent.onSetViewVisibility((View) this.clCert, viewmodelCertUiVisibilityVisibleGone);
            this.ivCert.setImageResource(viewmodelCertStateLiveDataIvCertImageResViewmodelCertUiVisibilityVisibleGone);
        }
        // Each write block touches only its own section's container and arrow, so their order does
        // not matter.
        if ((dirtyFlags & 0x61L) != 0) {

            this.clCert2.setVisibility(viewmodelCert2UiVisibilityVisibleGone);
            VdsAgent.onSetViewVisibility((View) this.clCert2, viewmodelCert2UiVisibilityVisibleGone);
            this.ivCert2.setImageResource(viewmodelCert2StateLiveDataIvCert2ImageResViewmodelCert2UiVisibilityVisibleGone);
        }
        // ID card section, under the same mask 0x70 that computed its values.
        if ((dirtyFlags & 0x70L) != 0) {

            this.clIdCard.setVisibility(viewmodelIdCardUiVisibilityVisibleGone);
            VdsAgent.onSetViewVisibility((View) this.clIdCard, viewmodelIdCardUiVisibilityVisibleGone);
            this.ivIdCard.setImageResource(viewmodelIdCardStateLiveDataIvIdCardImageResViewmodelIdCardUiVisibilityVisibleGone);
        }
        // License section, under mask 0x68.
        if ((dirtyFlags & 0x68L) != 0) {

            this.clLicense.setVisibility(viewmodelLicenseUiVisibilityVisibleGone);
            VdsAgent.onSetViewVisibility((View) this.clLicense, viewmodelLicenseUiVisibilityVisibleGone);
            this.ivLicense.setImageResource(viewmodelLicenseStateLiveDataIvLicenseImageResViewmodelLicenseUiVisibilityVisibleGone);
        }
        // Work section, under mask 0x62.
        if ((dirtyFlags & 0x62L) != 0) {

            this.clWork.setVisibility(viewmodelWorkUiVisibilityVisibleGone);
            VdsAgent.onSetViewVisibility((View) this.clWork, viewmodelWorkUiVisibilityVisibleGone);
            this.ivWork.setImageResource(viewmodelWorkStateLiveDataIvWorkImageResViewmodelWorkUiVisibilityVisibleGone);
        }
        // Listeners are attached only on a full rebind (0x40), which the constructor's
        // invalidateAll guarantees at least once. A view model change alone leaves them in place.
        if ((dirtyFlags & 0x40L) != 0) {

            this.llCert.setOnClickListener(mCallback3);
            this.llCert2.setOnClickListener(mCallback4);
            this.llIdCard.setOnClickListener(mCallback1);
            this.llLicense.setOnClickListener(mCallback2);
            this.llWork.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to OnClickListener in the constructor. The clicked view
        // argument is not read.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.dorratro.studio.viewmodel.DoctorAuthViewModel viewmodel = mViewmodel;



                // With no view model, the tap is ignored and the ID card section keeps its current
                // state.
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    // The click itself requests no rebind. Any redraw comes only from the
                    // registered ID card field reaching onFieldChange through slot 4.
                    viewmodel.changeIdCardState();
                }
                break;
            }
            // Source 2, attached to llLicense.
            case 2: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.dorratro.studio.viewmodel.DoctorAuthViewModel viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    // Any redraw follows from the license field registered in slot 3.
                    viewmodel.changeLicenseState();
                }
                break;
            }
            // Source 3, attached to llCert. Any redraw comes through slot 2.
            case 3: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.dorratro.studio.viewmodel.DoctorAuthViewModel viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.changeCertState();
                }
                break;
            }
            // Source 4, attached to llCert2. Any redraw comes through slot 0.
            case 4: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.dorratro.studio.viewmodel.DoctorAuthViewModel viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.changeCert2State();
                }
                break;
            }
            // Source 5, attached to llWork. Any redraw comes through slot 1.
            case 5: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                com.dorratro.studio.viewmodel.DoctorAuthViewModel viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.changeWorkState();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.cert2StateLiveData
        flag 1 (0x2L): viewmodel.workStateLiveData
        flag 2 (0x4L): viewmodel.certStateLiveData
        flag 3 (0x8L): viewmodel.licenseStateLiveData
        flag 4 (0x10L): viewmodel.idCardStateLiveData
        flag 5 (0x20L): viewmodel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewmodel.licenseStateLiveData.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewmodel.licenseStateLiveData.get() ? @mipmap/arrow_down : @mipmap/arrow_up
        flag 9 (0x200L): viewmodel.idCardStateLiveData.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewmodel.idCardStateLiveData.get() ? @mipmap/arrow_down : @mipmap/arrow_up
        flag 11 (0x800L): viewmodel.workStateLiveData.get() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewmodel.workStateLiveData.get() ? @mipmap/arrow_down : @mipmap/arrow_up
        flag 13 (0x2000L): viewmodel.certStateLiveData.get() ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): viewmodel.certStateLiveData.get() ? @mipmap/arrow_down : @mipmap/arrow_up
        flag 15 (0x8000L): viewmodel.cert2StateLiveData.get() ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): viewmodel.cert2StateLiveData.get() ? @mipmap/arrow_down : @mipmap/arrow_up
        flag 17 (0x20000L): viewmodel.certStateLiveData.get()? View.VISIBLE : View.GONE
        flag 18 (0x40000L): viewmodel.certStateLiveData.get()? View.VISIBLE : View.GONE
        flag 19 (0x80000L): viewmodel.licenseStateLiveData.get()? View.VISIBLE : View.GONE
        flag 20 (0x100000L): viewmodel.licenseStateLiveData.get()? View.VISIBLE : View.GONE
        flag 21 (0x200000L): viewmodel.idCardStateLiveData.get()? View.VISIBLE : View.GONE
        flag 22 (0x400000L): viewmodel.idCardStateLiveData.get()? View.VISIBLE : View.GONE
        flag 23 (0x800000L): viewmodel.cert2StateLiveData.get()? @mipmap/arrow_down : @mipmap/arrow_up
        flag 24 (0x1000000L): viewmodel.cert2StateLiveData.get()? @mipmap/arrow_down : @mipmap/arrow_up
        flag 25 (0x2000000L): viewmodel.workStateLiveData.get()? @mipmap/arrow_down : @mipmap/arrow_up
        flag 26 (0x4000000L): viewmodel.workStateLiveData.get()? @mipmap/arrow_down : @mipmap/arrow_up
    flag mapping end*/
}
