/*
 * Click handler for the hospital field of ProfessionAuthActivity, guarded by a time window. Once
 * doc info has loaded and hosp_edit_flag allows editing, it opens a searchable hospital picker
 * whose search and select steps are handled by HostSearchCallback and HospitalSelectCallback.
 */
package com.dorratro.studio.ui.activity

import android.view.View
import android.widget.Checkable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.studio.ui.view.CommonSearchSelectDialog
import kotlin.jvm.internal.Ref
import com.dorratro.studio.ext.lastClickTime

internal class HospitalClickListener(private val singleClick: View,
                                  private val time: Long,
                                  private val activity: ProfessionAuthActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        /**
         * 防止重复点击
         */
        val currentClickTime = System.currentTimeMillis()
        // The last-click time is stored on the view, so all listeners that read lastClickTime on
        // the same view share one window.
        val elapsedTime = currentClickTime - singleClick.lastClickTime
        // Clicks closer together than time milliseconds are dropped; Checkable views always pass.
        if (elapsedTime > time || singleClick is Checkable) {
            singleClick.lastClickTime = currentClickTime
            // 进行点击事件后的逻辑操作
            // Ignored until doc info has loaded; when the hospital is locked for editing, only a
            // toast is shown.
            if (activity.docInfo != null) {
                if (!activity.docInfo!!.data.hosp_edit_flag) {
                    ToastUtil.showCommonToast("不可编辑")
                } else {
                    // shared between the search and select callbacks
                    val fatherSpecialized = Ref.ObjectRef<ProfessionResponse?>()
                    // Both callbacks get the same ref, so a value set by the search callback can
                    // be read by the select callback.
                    val dialog = CommonSearchSelectDialog(activity,
                            "选择医院/机构",
                            "搜索医院/机构",
                            callback = HostSearchCallback(activity, fatherSpecialized),
                            selectCallback = HospitalSelectCallback(fatherSpecialized, activity),
                            isHospital = true)
                    dialog.show()
                }
            }
        }
    }
}
