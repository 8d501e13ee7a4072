/*
 * Runs after the IM user lookup succeeds. It initialises push settings, then opens the TUICore
 * one-to-one chat page with chat type 1, the workroom id, a face URL and, when present, the first
 * returned account as chatId. Whether the patient's userId is already in the stored IM history
 * decides the path. A known user opens the chat at once. A new user is added to the history, the
 * history is saved, and the chat opens 500 ms later.
 */
package com.dorratro.studio.ui.activity

import android.os.Bundle
import android.os.Handler
import com.tencent.qcloud.tuicore.TUICore
import com.dorratro.doctor.entity.im.ImUserReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.thirdpushs.PushSetting
import com.dorratro.doctor.utils.SharePreUtils

/* 会话*/
class PatientRequestIdSubscriber(private val patientFileActivity: PatientFileActivity) : MySubscribe<ImUserReturn>(patientFileActivity, false) {
    override fun success(imUserReturn: ImUserReturn) {
        PushSetting().init()
        val context = patientFileActivity
        // This list is read once from preferences. The delayed block below changes it and writes
        // it back.
        val test = SharePreUtils.getImHistory(context)
        if (test.contains(patientFileActivity.userId)) {
            val param = Bundle()
            param.putInt("chatType", 1)
            param.putInt("workroomId", patientFileActivity.workroom_id)
            // A null wechat gives an empty face URL instead of a head image.
            param.putString("faceUrl", if (patientFileActivity.wechat == null) "" else patientFileActivity.wechat!!.head_image)
            // When data is empty, no chatId is put into the bundle.
            if (imUserReturn.data.size > 0) param.putString("chatId", imUserReturn.data[0].im_info.account)
            TUICore.startActivity("TUIC2CChatActivity", param)
        } else {
            // 首次会话先记录，延迟后再打开聊天页
            Handler().postDelayed({
                // The userId is added and saved only when the delayed block runs, 500 ms after
                // success, not at the time of the check.
                test.add(patientFileActivity.userId)
                SharePreUtils.setImHistory(context, test)
                val param = Bundle()
                param.putInt("workroomId", patientFileActivity.workroom_id)
                param.putInt("chatType", 1)
                param.putString("faceUrl", if (patientFileActivity.wechat == null) "" else patientFileActivity.wechat!!.head_image)
                if (imUserReturn.data.size > 0) param.putString("chatId", imUserReturn.data[0].im_info.account)
                TUICore.startActivity("TUIC2CChatActivity", param)
            }, 500)
        }
    }

}
