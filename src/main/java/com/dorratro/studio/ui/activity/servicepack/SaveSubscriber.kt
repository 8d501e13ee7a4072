/*
 * Handles the save response for the auth form. When data is present, it notifies other screens. It
 * then opens the all-authorized result screen if isCert is set, or else shows a success toast, and
 * closes the activity either way. A response with null data leaves the screen open and shows
 * nothing.
 */
package com.dorratro.studio.ui.activity.servicepack

import android.content.Intent
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.entity.servicepack.ProfessionalAuthIHospitalSavaResponse
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.ui.activity.doctorprocess.DoctorAllAuthorizedResultActivity
import org.greenrobot.eventbus.EventBus

internal class SaveSubscriber(private val activity: ProfessionalAuthIHospitalActivity) : MySubscribe<ProfessionalAuthIHospitalSavaResponse>(activity, true) {
    override fun success(t: ProfessionalAuthIHospitalSavaResponse) {
        if (t.data != null) {
            // An EventBus event and the "updateAuthenticationSuccess" broadcast tell other screens
            // to refresh before this one closes.
            EventBus.getDefault().post("提交了通过审核认证后的新数据")
            activity.sendBroadcast(Intent("updateAuthenticationSuccess"))
            // ProfessionDialogCallback sets isCert from the chosen profession's is_cert.
            if (activity.isCert) {
                DoctorAllAuthorizedResultActivity.start(activity, "1,3", "")
                activity.finish()
            } else {
                ToastUtil.showCommonToastSuccess("认证成功")
                activity.finish()
            }
        }
    }
}
