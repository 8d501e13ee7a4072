package com.dorratro.studio.ui.fragment

import android.util.Log

import com.tencent.imsdk.v2.V2TIMCallback
import com.dorratro.doctor.application.BaseApplication
import com.dorratro.doctor.entity.im.ImUserReturn
import com.dorratro.doctor.utils.SharePreUtils

/**
 * 腾讯 IM `TUIKit.login` 的回调。
 *
 * 在登录成功时持久化系统提示文案/账号、加载消息列表与未读计数；登录失败仅打印日志。
 */
internal class ImLoginCallback(
    private val bean: ImUserReturn.DataBean,
    private val fragment: ConversationFragment,
) : V2TIMCallback {
    override fun onSuccess() {
        val tips = bean.im_info.tips
        val activity = fragment.getActivity()
        if (activity != null) {
            SharePreUtils.setSystemTips(activity, tips)
        } else {
            SharePreUtils.setSystemTips(BaseApplication.appContext, tips)
        }
        SharePreUtils.setFromAccount(
            BaseApplication.appContext,
            bean.im_info.account,
        )

        Log.e("kkkkkk", "IM登录成功：：：" + bean.im_info.account)

        fragment.loadMessage()
        fragment.getUnReadFromList()
    }

    override fun onError(
        code: Int,
        desc: String,
    ) {
        Log.e("kkkkkk", "IM登录失败" + code + desc)
    }
}
