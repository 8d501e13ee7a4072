/*
 * Handles the server's reply to updating an existing post. On success it sets isCanSumbit back to
 * true, posts the returned data under the AbsDynamicListFragment.edit tag and closes the activity.
 * On error it passes the error to the base handler and sets isCanSumbit back to true.
 */
package com.dorratro.studio.ui.activity.dynamic

import com.dorratro.doctor.network.MySubscribe
import com.dorratro.studio.model.UpdateDynamicResponse

import org.simple.eventbus.EventBus

class PublishDynamicNewActivityReleaseSubscriber(private val activity: PublishDynamicNewActivity) :
    MySubscribe<UpdateDynamicResponse>(activity, true) {
    override fun success(commonReturn: UpdateDynamicResponse) {
        activity.isCanSumbit = true
        EventBus.getDefault()
            .post(commonReturn.data, "AbsDynamicListFragment.edit")
        activity.finish()
    }

    override fun onMyError(code: Int, totalMsg: String?) {
        super.onMyError(code, totalMsg)
        activity.isCanSumbit = true
    }
}
