package com.dorratro.studio.ui.fragment

import android.content.Context

import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe

/** 不关心返回体的空订阅者。 */
internal class EmptyCommonReturnSubscriber(
    context: Context,
) : MySubscribe<CommonReturn>(context, false) {
    override fun success(t: CommonReturn?) {
    }
}
