/*
 * Click handler for the department cell. After the same throttle the other listeners use, it
 * requires the loaded doctor info to name a hospital. It then requests that hospital's department
 * list through fromNetwork and hands the reply to DeptListSubscriber.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.text.TextUtils
import android.view.View
import android.widget.Checkable

import androidx.constraintlayout.widget.ConstraintLayout

import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.rx.RxActivityHelper

import com.dorratro.studio.ext.lastClickTime

class DeptListClickListener(
    private val clickedView:View,
    private val clickInterval: Long,
    private val activity: ProfessionalAuthIHospitalActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        val currentTime = System.currentTimeMillis()
        // Checkable views skip the throttle; any other view drops a click that comes within
        // clickInterval ms of the lastClickTime stored on clickedView.
        if (currentTime - clickedView.lastClickTime > clickInterval || clickedView is Checkable) {
            clickedView.lastClickTime = currentTime
            // clickedView must be a ConstraintLayout or this cast throws.
            val clNoCell = clickedView as ConstraintLayout
            // Before the doctor info has loaded, clicks do nothing.
            if (activity.docInfo != null) {
                // An empty hospital id or an empty name both count as no hospital chosen, and the
                // click only shows a toast.
                if (TextUtils.isEmpty(activity.docInfo!!.data.doc_info.hosp_id) || TextUtils.isEmpty(activity.docInfo!!.data.doc_info.hosp_name)) {
                    ToastUtil.showCommonToast("请先选择一个医院/机构")
                } else {
                    val fromNetwork = activity.fromNetwork
                    val doctorDeptHospResponseObservable = fromNetwork.getDeptList(activity.docInfo!!.data.doc_info.hosp_id)
                    // The request runs through RxActivityHelper's ioMain with the activity, and
                    // DeptListSubscriber receives the department list.
                    doctorDeptHospResponseObservable
                        .compose(RxActivityHelper().ioMain(activity, false))
                        .subscribe(DeptListSubscriber(activity))
                }
            }
        }
    }
}
