/*
 * Handles a successful workroom status request by storing the status in GlobalData, saving its
 * auth_v, posting true under the dynamic-page refresh tag and then asking the fragment to load the
 * profile list.
 */
package com.dorratro.studio.ui.fragment

import androidx.fragment.app.FragmentActivity
import com.dorratro.doctor.application.GlobalData
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.utils.SharePreUtils
import com.dorratro.studio.model.WorkroomStatus
import org.simple.eventbus.EventBus

/**
 * [PersonalCenterNewFragment.checkChannel] 中 [MySubscribe] 的回调。
 */
class CheckChannelSubscriber(
    private val fragment: PersonalCenterNewFragment,
    activity: FragmentActivity,
) : MySubscribe<WorkroomStatus>(activity, false) {

    override fun success(workroomStatus: WorkroomStatus) {
        // The global status is already set when the event is posted, so handlers of that tag can
        // read the new value.
        GlobalData.workroomStatus = workroomStatus
        SharePreUtils.setAuthV(fragment.activity, workroomStatus.data.extra.auth_v)
        EventBus.getDefault().post(true, "DoctorDynamicFragment.state.refresh")
        fragment.getProfileList()
    }
}
