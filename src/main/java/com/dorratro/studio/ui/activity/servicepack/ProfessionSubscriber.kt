/*
 * Two subscribers turn a title response into names in response order and show a
 * CommonSelectDialog. ProfessionSubscriber sends the picked index to ProfessionSelectCallback.
 * ProfessionDialogSubscriber passes the response and activity to ProfessionDialogCallback and uses
 * a different dialog title.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.content.Context
import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.ui.view.CommonSelectDialog

/**
 * 获取职称数据
 */
internal class ProfessionSubscriber(private val activity: ProfessionalAuthIHospitalActivity) : MySubscribe<ProfessionResponse>(activity as Context, false) {
    override fun success(t: ProfessionResponse) {
        val list: MutableList<String> = ArrayList()
        for (it in t.data) {
            list.add(it.name)
        }
        CommonSelectDialog(activity as BaseActivity, "选择职称", list, ProfessionSelectCallback(t, activity)).show()
    }
}

/**
 * Unlike ProfessionSubscriber, this class is public and routes the choice through
 * ProfessionDialogCallback.
 */
class ProfessionDialogSubscriber(private val activity: ProfessionalAuthIHospitalActivity) : MySubscribe<ProfessionResponse>(activity, false) {
    override fun success(t: ProfessionResponse) {
        val names: MutableList<String> = ArrayList()
        for (data in t.data) {
            names.add(data.name)
        }
        CommonSelectDialog(
            activity as BaseActivity,
            "选择职业",
            names,
            ProfessionDialogCallback(t, activity)
        ).show()
    }
}
