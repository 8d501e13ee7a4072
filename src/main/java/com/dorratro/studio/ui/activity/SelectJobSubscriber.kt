/*
 * Turns a profession list response into a picker dialog and applies the chosen profession to
 * ProfessionAuthActivity's cached doctor info. On success it collects each entry's name into a
 * list whose positions match t.data, then shows CommonSelectDialog. On a pick it looks up the
 * entry by the returned position and calls activity.getCertType with the entry's value. Only when
 * that callback fires and docInfo is not null does it rewrite the career fields, isCert and
 * careerId, pass the response to initCareerTypeInfo and refresh the views.
 */
package com.dorratro.studio.ui.activity

import android.app.Dialog
import android.text.TextUtils
import com.prinozo.libcommon.baseinterface.iResult1ParamCallback
import com.prinozo.libcommon.baseinterface.iResult1ParamDialogCallback
import com.dorratro.doctor.entity.CareerTypeInfoResponse
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.ui.view.CommonSelectDialog

/**
 * 选择职业订阅器
 * 用于处理选择职业的网络请求
 */
class SelectJobSubscriber(
    private val activity: ProfessionAuthActivity
) : MySubscribe<ProfessionResponse>(activity, false) {

    override fun success(t: ProfessionResponse) {
        // 构建职业名称列表
        val itemNames = ArrayList<String>()
        // Names keep the order of t.data, so the dialog's position maps straight back to its
        // entry.
        for (data in t.data) {
            itemNames.add(data.name)
        }

        // 显示选择对话框
        val selectDialog = CommonSelectDialog(
            activity, 
            "选择职业", 
            itemNames, 
            object : iResult1ParamDialogCallback<Int> {
                override fun callback(dialog: Dialog, result: Int) {
                    dialog.dismiss()
                    // result is the position in itemNames, for example 2 selects the third entry
                    // of this response's list.
                    val selectData = t.data[result]
                    // 获取认证类型
                    activity.getCertType(selectData.value, object : iResult1ParamCallback<CareerTypeInfoResponse> {
                        override fun callback(result: CareerTypeInfoResponse) {
                            val localDocInfo = activity.docInfo
                            // When docInfo is null, the selection and the fetched cert type are
                            // dropped.
                            if (localDocInfo != null) {
                                // 如果职业不一样了，清除职称信息
                                if (TextUtils.isEmpty(localDocInfo.data.doc_info.career_name) ||
                                    localDocInfo.data.doc_info.career_id != selectData.value
                                ) {
                                    // The rank is cleared when no career name was set before or
                                    // the career id changes, for example from 3 to 5. Reselecting
                                    // the same career keeps it.
                                    localDocInfo.data.doc_info.job_rank = ""
                                    localDocInfo.data.doc_info.job_rank_name = ""
                                }
                                
                                localDocInfo.data.doc_info.career_id = selectData.value
                                localDocInfo.data.doc_info.career_name = selectData.name
                                // isCert is true only when is_cert equals exactly 1, and the raw
                                // value is also copied into the cached data.
                                activity.isCert = selectData.is_cert == 1
                                localDocInfo.data.is_cert = selectData.is_cert
                                
                                // 设置职业ID
                                activity.careerId = selectData.value
                                
                                // 初始化职业类型信息
                                activity.initCareerTypeInfo(result)
                                activity.updateViewData()
                            }
                        }
                    })
                }
            }
        )
        selectDialog.show()
    }
}
