/*
 * Handles taps on the job title row. It uses the same throttle as the department row listener,
 * then requires docInfo and a chosen career. It requests the titles for career_id and lets
 * ProfessionSubscriber open the picker.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.dorratro.doctor.entity.ProfessionResponse
import android.text.TextUtils
import android.view.View
import android.widget.Checkable

import androidx.constraintlayout.widget.ConstraintLayout

import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.libcommon.base.RxActivity
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.rx.RxActivityHelper

import com.dorratro.studio.ext.lastClickTime

class ProfessionClickListener(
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
            if (activity.docInfo == null) {
                return
            }
            // A career must be chosen first because the title list is requested by its career_id.
            if (TextUtils.isEmpty(activity.docInfo!!.data.doc_info.career_name)) {
                ToastUtil.showCommonToast("请先选择一个职业")
                return
            }

            activity.fromNetwork.getProfession(activity.docInfo!!.data.doc_info.career_id)
                .compose(RxActivityHelper<ProfessionResponse>().ioMain(activity as RxActivity, false))
                .subscribe(ProfessionSubscriber(activity))
        }
    }
}
