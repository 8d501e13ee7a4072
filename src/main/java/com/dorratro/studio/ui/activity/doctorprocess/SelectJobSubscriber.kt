/*
 * Turns a profession list into a pick dialog. Picking an entry dismisses the dialog and fetches
 * that career's type info. When the info arrives, the choice is written into the activity's
 * docInfo, rank fields are reset if the career changed, and the screen is refreshed.
 */
package com.dorratro.studio.ui.activity.doctorprocess

import android.text.TextUtils

import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.doctor.entity.CareerTypeInfoResponse
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.ui.view.CommonSelectDialog

class SelectJobSubscriber(private val activity: DSProfessionAuthActivity) : MySubscribe<ProfessionResponse>(activity, false) {
    override fun success(t: ProfessionResponse) {
        val list = ArrayList<String>()
        for (data in t.data) {
            list.add(data.name)
        }
        // The dialog index maps straight into t.data, because the names were added in the same
        // order.
        CommonSelectDialog(activity, "选择职业", list, iResult1ParamDialogCallback<Int> { dialog, any ->
            //选择该职业
            dialog.dismiss()
            val itemData = t.data[any]
            activity.getCertType(itemData.value, iResult1ParamCallback<CareerTypeInfoResponse> {
                //单选职业选项后，更新界面
                val data = activity.docInfo
                // With no docInfo loaded, the pick is dropped after the dialog closes.
                if (data != null) {
                    // Rank belongs to a career, so it is cleared when none was set or the id
                    // differs, e.g. a stored id of 3 with a pick of 5.
                    if (TextUtils.isEmpty(data.data.doc_info.career_name) || data.data.doc_info.career_id != itemData.value) {
                        data.data.doc_info.job_rank = ""
                        data.data.doc_info.job_rank_name = ""
                    }
                    data.data.doc_info.career_id = itemData.value
                    data.data.doc_info.career_name = itemData.name
                    // Only an is_cert of exactly 1 counts as requiring certification.
                    activity.isCert = itemData.is_cert == 1
                    data.data.is_cert = itemData.is_cert
                    activity.careerId = itemData.value
                    // Type info is applied before updateViewData redraws from it.
                    activity.initCareerTypeInfo(it)
                    activity.updateViewData()
                }
            })
        }).show()
    }
}
