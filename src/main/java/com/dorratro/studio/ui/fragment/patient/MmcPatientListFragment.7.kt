package com.dorratro.studio.ui.fragment.patient

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.growingio.android.sdk.autoburry.VdsAgent
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.dorratro.doctor.R
import com.dorratro.doctor.fragment.BaseNewFragment
import com.dorratro.doctor.rx.RxFragmentHelper

// Patient list screen. These routines show or hide the tag, manage-doctor and abnormal-status
// filter views and set their titles and highlight drawables; patientSearchTag loads the tag search.
class MmcPatientListFragment : BaseNewFragment(), OnLoadMoreListener, OnRefreshListener {
    /**
     * Empty and null both count as "no tag selected" here, because every check uses
     * TextUtils.isEmpty.
     */
    private var tagStr: String? = ""
    private var manageDoctorStr: String? = ""
    /**
     * Declared nullable, but visibility01, visibility02 and visibility03 unwrap it with !!, so it
     * must never be set to null or those calls throw.
     */
    private var select_value_02: String? = ""

    /**
     * Hides the tag panel, the screen panel and the abnormal-status panel, leaving only the
     * manage-doctor panel's visibility untouched. It then restyles the tag title and the
     * abnormal-status title to match their current selections.
     */
    fun visibility01() {
        val layout = requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter)
        layout.visibility = View.GONE
        // Each visibility change is also reported to the GrowingIO agent. Keep this call paired
        // with the assignment above it, or the tracked state drifts from what is on screen.
        VdsAgent.onSetViewVisibility(layout, View.GONE)
        val layout1 = requireView().findViewById<LinearLayout>(R.id.ll_screen)
        layout1.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout1, View.GONE)
        val layout2 = requireView().findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter)
        layout2.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout2, View.GONE)
        // A non-empty tag selection gets the highlight color #F7830D and the "_y_" arrow. An empty
        // one gets the neutral #5A6266 and the plain arrow. The same rule applies to every filter
        // title in this class.
        if (!TextUtils.isEmpty(tagStr)) {
            // mActivity!! throws if the fragment is detached, and requireView() throws before the
            // view is created or after it is destroyed. Call these routines only while the view
            // exists.
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_y_buttom)
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
            if (drawable != null) {
                // setCompoundDrawables draws using the drawable's own bounds, so without setBounds
                // the arrow would have zero size and not appear.
                // setCompoundDrawablesWithIntrinsicBounds would do both steps in one call.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
        // Refreshes the abnormal-status title from the stored selection so it stays consistent
        // after the panels close.
        initAbnomalTitleStr(select_value_02!!)
    }

    /**
     * Hides the manage-doctor panel, the screen panel and the abnormal-status panel, leaving the
     * tag panel's visibility untouched. It restyles the manage-doctor title and the
     * abnormal-status title.
     */
    fun visibility02() {
        val layout = requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
        layout.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout, View.GONE)
        val layout1 = requireView().findViewById<LinearLayout>(R.id.ll_screen)
        layout1.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout1, View.GONE)
        val layout2 = requireView().findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter)
        layout2.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout2, View.GONE)
        if (!TextUtils.isEmpty(manageDoctorStr)) {
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
        initAbnomalTitleStr(select_value_02!!)
    }

    /**
     * Hides the manage-doctor, tag and screen panels but leaves the abnormal-status panel as it
     * is. Unlike the other visibility routines, it never refreshes the abnormal-status title.
     */
    fun visibility04() {
        val layout = requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
        layout.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout, View.GONE)
        val layout1 = requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter)
        layout1.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout1, View.GONE)
        val layout2 = requireView().findViewById<LinearLayout>(R.id.ll_screen)
        layout2.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout2, View.GONE)
        if (!TextUtils.isEmpty(manageDoctorStr)) {
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
        if (!TextUtils.isEmpty(tagStr)) {
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_y_buttom)
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    /**
     * Hides the manage-doctor, tag and abnormal-status panels, leaving the screen panel's
     * visibility untouched. It restyles all three filter titles from their stored selections.
     */
    fun visibility03() {
        val layout = requireView().findViewById<LinearLayout>(R.id.ll_patient_list_manage_doctor_filter)
        layout.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout, View.GONE)
        val layout1 = requireView().findViewById<LinearLayout>(R.id.ll_patient_list_tag_filter)
        layout1.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout1, View.GONE)
        val layout2 = requireView().findViewById<LinearLayout>(R.id.ll_patient_list_abnomal_filter)
        layout2.visibility = View.GONE
        VdsAgent.onSetViewVisibility(layout2, View.GONE)
        if (!TextUtils.isEmpty(manageDoctorStr)) {
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
        if (!TextUtils.isEmpty(tagStr)) {
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_y_buttom)
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
        initAbnomalTitleStr(select_value_02!!)
    }

    /**
     * Writes the same text, color and arrow to both abnormal-status title views,
     * tv_abnomal_filter0 and tv_abnomal_filter, so the two always show identical state.
     */
    fun initAbnomalTitleStr(str: String) {
        if (!TextUtils.isEmpty(str)) {
            requireView().findViewById<TextView>(R.id.tv_abnomal_filter0).setText(str)
            requireView().findViewById<TextView>(R.id.tv_abnomal_filter).setText(str)
            requireView().findViewById<TextView>(R.id.tv_abnomal_filter0).setTextColor(Color.parseColor("#F7830D"))
            requireView().findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(Color.parseColor("#F7830D"))
            // One drawable instance is shared by both TextViews. Its bounds are set once, so both
            // arrows render at the same size.
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_abnomal_filter0).setCompoundDrawables(null, null, drawable, null)
                requireView().findViewById<TextView>(R.id.tv_abnomal_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_abnomal_filter0).setText("异常状态")
            requireView().findViewById<TextView>(R.id.tv_abnomal_filter).setText("异常状态")
            requireView().findViewById<TextView>(R.id.tv_abnomal_filter0).setTextColor(Color.parseColor("#5A6266"))
            requireView().findViewById<TextView>(R.id.tv_abnomal_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_abnomal_filter0).setCompoundDrawables(null, null, drawable, null)
                requireView().findViewById<TextView>(R.id.tv_abnomal_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    /**
     * Sets the manage-doctor title to the selected text, or to the default label when the value is
     * empty or null. This does not update manageDoctorStr; the caller must keep it in sync, since
     * the visibility routines choose colors from it.
     */
    fun initManageDoctorTitleStr(str: String) {
        if (!TextUtils.isEmpty(str)) {
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setText(str)
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#F7830D"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setText("管理医生")
            requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_manage_doctor_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    /**
     * Sets the tag title to the selected text, or to the default label when the value is empty or
     * null. This does not update tagStr; the caller must keep it in sync for the visibility
     * routines to color the title correctly.
     */
    fun initTagTitleStr(str: String) {
        if (!TextUtils.isEmpty(str)) {
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setText(str)
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#F7830D"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_y_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setText("标签")
            requireView().findViewById<TextView>(R.id.tv_tag_filter).setTextColor(Color.parseColor("#5A6266"))
            val drawable: Drawable? = ContextCompat.getDrawable(mActivity!!, R.drawable.icon_patient_list_select_buttom)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_tag_filter).setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    /**
     * Requests the tag search for the given id. The request is composed with ioMain, which
     * receives this fragment along with mActivity, and the result is handled by
     * PatientSearchTagSubscriber, which also receives this fragment.
     */
    fun patientSearchTag(id: Int) {
        fromNetworks.patientSearchTag(id)
            .compose(RxFragmentHelper<BaseModel<Any>>().ioMain(mActivity, this, false))
            .subscribe(PatientSearchTagSubscriber(this, mActivity))
    }

}
