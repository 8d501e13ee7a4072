/*
 * Handles a tap on the job rank row. It debounces the tap, requires loaded doctor info and a
 * chosen career, then fetches the ranks for that career id and opens the picker through
 * JobRankSubscriber. Unlike the department row, no edit flag is checked here.
 */
package com.dorratro.studio.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.Checkable

import androidx.constraintlayout.widget.ConstraintLayout

import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.rx.RxActivityHelper

import com.dorratro.studio.ext.lastClickTime

class ProfessionClickListener(

    private val singleClick: View,
    private val time: Long,
    private val activity: ProfessionAuthActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val currentTimeMillis = System.currentTimeMillis()
        // Non-Checkable views ignore taps within time ms of the last accepted tap. Dropped taps do
        // not move the timestamp, so steady tapping still gets through once every time ms.
        if (currentTimeMillis - this.singleClick.lastClickTime <= this.time && this.singleClick !is Checkable) {
            return
        }
        this.singleClick.lastClickTime = currentTimeMillis
        val constraintLayout = singleClick as ConstraintLayout
        if (activity.docInfo == null) {

            return
        }
        // Without a career there is nothing to look ranks up by, so the request is skipped and a
        // toast is shown.
        if (TextUtils.isEmpty(activity.docInfo!!.data.doc_info.career_name)) {
            ToastUtil.showCommonToast("请先选择一个职业")
            return
        }
        activity.fromNetwork.getProfession(activity.docInfo!!.data.doc_info.career_id)
            .compose(RxActivityHelper<ProfessionResponse>().ioMain(activity, false))
            .subscribe(JobRankSubscriber(activity))
    }
}
