package com.dorratro.studio.ui.fragment

import androidx.fragment.app.FragmentActivity

import com.jalravo.imcommon.TUIKit
import com.dorratro.doctor.entity.im.ImUserReturn
import com.dorratro.doctor.network.MySubscribe
import com.dorratro.doctor.thirdpushs.PushSetting
import com.dorratro.doctor.utils.SharePreUtils

/**
 * 获取 IM 用户信息成功后登录腾讯 IM 的订阅者。
 *
 * @param fragment 宿主 [ConversationFragment]
 * @param activity 网络层需要的 Context
 */
internal class ImLoginSubscriber(
    private val fragment: ConversationFragment,
    activity: FragmentActivity,
) : MySubscribe<ImUserReturn>(activity, false) {
    override fun success(imUserReturn: ImUserReturn) {
        PushSetting().init()
        val data = imUserReturn.data
        if (data.size > 0) {
            val bean = data[0]
            SharePreUtils.setImPhoto(fragment.activity, bean.user_info.photo)
            TUIKit.login(
                bean.im_info.account,
                bean.user_sig,
                ImLoginCallback(bean, fragment),
            )
        }
    }

    override fun onMyError(code: Int, errorMessage: String) {
    }
}
