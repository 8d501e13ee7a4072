package com.dorratro.studio.ui.activity.servicepack

import com.dorratro.doctor.activity.BaseActivity
import com.dorratro.doctor.entity.ProfessionResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.ui.view.CommonSelectDialog

/**
 * Builds the profession picker from the response, keeping list order so a picked index maps back
 * to t.data.
 */
class ProfessionSubscriber(private val activity: ProfessionalAuthIHospitalActivity) : MySubscribe<ProfessionResponse>(activity, false) {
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
