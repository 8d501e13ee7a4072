/*
 * Handles a tap on the department row. It debounces the tap and checks that doctor info is loaded,
 * that the department may be edited and that a hospital is chosen. It then requests that
 * hospital's departments and opens the picker through DeptListSubscriber.
 */
package com.dorratro.studio.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.Checkable

import androidx.constraintlayout.widget.ConstraintLayout

import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.entity.DeptResponse
import com.dorratro.doctor.rx.RxActivityHelper

import com.dorratro.studio.ext.lastClickTime

class HospitalDeptClickListener(

    private val singleClick: View,
    private val time: Long,
    private val activity: ProfessionAuthActivity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // This runs before the debounce, so it is called for every tap, including the ones that
        // are dropped.
        VdsAgent.onClick(this, v)
        val currentTimeMillis = System.currentTimeMillis()
        // Taps within time ms of the last accepted tap are dropped unless the view is Checkable.
        // With time 500 and the last tap at 1000, a tap at 1400 is dropped and a tap at 1600
        // passes.
        if (currentTimeMillis - this.singleClick.lastClickTime <= this.time && this.singleClick !is Checkable) {
            return
        }
        this.singleClick.lastClickTime = currentTimeMillis
        val constraintLayout = singleClick as ConstraintLayout
        if (activity.docInfo == null) {
            return
        }
        if (!activity.docInfo!!.data.dept_edit_flag) {
            ToastUtil.showCommonToast("不可编辑")
            return
        }
        // Both id and name must be set, because the department list is requested by hosp_id.
        if (TextUtils.isEmpty(activity.docInfo!!.data.doc_info.hosp_id)
            || TextUtils.isEmpty(activity.docInfo!!.data.doc_info.hosp_name)) {
            ToastUtil.showCommonToast("请先选择一个医院/机构")
            return
        }
        activity.fromNetwork.getDeptList(activity.docInfo!!.data.doc_info.hosp_id)
            .compose(RxActivityHelper<DeptResponse>().ioMain(activity, false))
            .subscribe(DeptListSubscriber(activity))
    }
}
