/*
 * Subscriber for the mark-all-read call that takes no action on success, leaving any on-screen
 * refresh to the read-message request's subscriber.
 */
package com.dorratro.studio.ui.fragment

import android.content.Context
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe

/**
 * Answer to marking all of the doctor's business messages read on the server; the list and the
 * counters are refreshed by the read-message request sent with it.
 */
internal class MarkAllReadSubscriber(context: Context?) : MySubscribe<CommonReturn>(context, false) {
    override fun success(t: CommonReturn?) {
    }
}
