/*
 * Handles a successful request by clearing the red-dot flag chosen by scene. The avatar,
 * join-project and review-progress flags live on the fragment's myInfo and are redrawn through
 * updateRedDots. The personal-center flag lives in GlobalData and is announced on EventBus.
 */
package com.dorratro.studio.ui.fragment

import androidx.fragment.app.FragmentActivity

import com.dorratro.doctor.application.GlobalData
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe

import org.simple.eventbus.EventBus

class ReadDotsSubscribe(val fragment: PersonalCenterNewFragment, val scene: String, context: FragmentActivity) : MySubscribe<CommonReturn>(context, false) {
    override fun success(imUserReturn: CommonReturn) {
        // A null myInfo skips every scene, even personal_center, which does not read it.
        val myInfo = fragment.myInfo ?: return
        // An unknown scene string changes nothing.
        when (scene) {
            "avatar" -> {
                myInfo.data.has_avatar_red_dot_tips = false
                fragment.updateRedDots()
            }
            "personal_center" -> {//更新我的页红点
                GlobalData.workroomStatus.data.extra.has_personal_center_red_dot = false
                EventBus.getDefault().post(true, "enter_join_project")
            }
            "join_project" -> {//个人中心-入驻项目
                myInfo.data.has_join_project_red_hot = false
                fragment.updateRedDots()

            }
            "join_project_progress" -> {//我的入驻项目审核
                myInfo.data.has_join_project_progress_tips = false
                fragment.updateRedDots()
            }
        }
    }
}
