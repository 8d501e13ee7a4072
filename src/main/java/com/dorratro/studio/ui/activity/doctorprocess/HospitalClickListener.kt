/*
 * Opens a searchable hospital or institution picker when the hospital row is tapped, unless the
 * profile forbids editing, in which case a toast is shown instead. The search callback and the
 * select callback share one reference holder, so a result stored through one is seen by the other.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import com.dorratro.doctor.entity.ProfessionResponse
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.studio.ui.view.CommonSearchSelectDialog
import kotlin.jvm.internal.Ref
import com.dorratro.studio.ext.lastClickTime

/**
 * 医院选择点击监听（防重复点击）
 */
class HospitalClickListener(
    private val target: View,
    private val clickInterval: Long,
    private val activity: DSProfessionAuthActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        val now = System.currentTimeMillis()
        // This is the inverse of the gate in the other listeners: a tap within clickInterval on a
        // non-Checkable target returns early, and a Checkable target always proceeds.
        if (now - target.lastClickTime <= clickInterval && target !is Checkable) return
        target.lastClickTime = now
        (target as ConstraintLayout).run {

            // Before docInfo is loaded, an accepted tap does nothing.
            activity.docInfo?.let { docInfo ->
                if (!docInfo.data.hosp_edit_flag) {
                    ToastUtil.showCommonToast("不可编辑")
                } else {
                    // 选择回调与搜索回调共享同一个选中结果
                    val selected = Ref.ObjectRef<ProfessionResponse>()
                    // A new holder and a new dialog are created on each accepted tap, so no
                    // selection carries over between openings.
                    CommonSearchSelectDialog(activity as BaseActivity, "选择医院/机构", "搜索医院/机构",
                            HostSearchCallback(activity, selected),
                            HospitalSelectCallback(selected, activity), true).show()
                }
            }
        }
    }
}
