/*
 * Handles taps on the department row. After the throttle check, it stops with a toast unless
 * docInfo allows department editing and already holds both a hospital id and a hospital name. It
 * then requests that hospital's departments and hands the result to DeptSubscriber, which opens
 * the picker.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.dorratro.doctor.entity.DeptResponse
import android.text.TextUtils
import android.view.View
import android.widget.Checkable

import androidx.constraintlayout.widget.ConstraintLayout

import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.rx.RxActivityHelper

import com.dorratro.studio.ext.lastClickTime

//科室列表弹窗
class DeptListClickListener(
    val singleClickView: View,
    private val time: Long,
    private val activity: DSProfessionAuthActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - singleClickView.lastClickTime > time ||
            singleClickView is Checkable
        ) {
            singleClickView.lastClickTime = currentClickTime
            val layCl = singleClickView as ConstraintLayout
            // A null docInfo ends the tap silently, after the throttle time has already been
            // updated.
            if (activity.docInfo == null) {
                return
            }
            if (!activity.docInfo!!.data.dept_edit_flag) {
                ToastUtil.showCommonToast("不可编辑")
                return
            }
            if (TextUtils.isEmpty(activity.docInfo!!.data.doc_info.hosp_id) || TextUtils.isEmpty(
                    activity.docInfo!!.data.doc_info.hosp_name
                )
            ) {
                ToastUtil.showCommonToast("请先选择一个医院/机构")
                return
            }
            // The department list is requested by hosp_id, which is why a hospital must be chosen
            // first. The !! holds because the empty check above returns otherwise.
            activity.fromNetwork.getDeptList(activity.docInfo!!.data.doc_info.hosp_id!!)
                .compose(RxActivityHelper<DeptResponse>().ioMain(activity, false))
                .subscribe(DeptSubscriber(activity))
        }
    }
}
