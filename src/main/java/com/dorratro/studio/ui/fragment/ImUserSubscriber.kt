/*
 * Both handlers are empty, so the imUser result is dropped and the base class's error handling is
 * bypassed.
 */
package com.dorratro.studio.ui.fragment

import android.content.Context
import com.dorratro.doctor.entity.im.ImUserReturn
import com.dorratro.doctor.network.MySubscribe

class ImUserSubscriber(context: Context?) : MySubscribe<ImUserReturn>(context, false) {
    override fun success(imUserReturn: ImUserReturn) {}
    override fun onError(e: Throwable?) {}
}
