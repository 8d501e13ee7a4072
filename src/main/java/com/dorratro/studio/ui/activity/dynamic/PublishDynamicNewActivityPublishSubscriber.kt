/*
 * Handles the server's reply to publishing a new post. On success it sends the post text to
 * GrowingIO as a tracking event, sets isCanSumbit back to true, shows a toast, posts true under
 * the AbsDynamicListFragment.publish tag on the EventBus and closes the activity. On error it lets
 * the base class handle the error and then sets isCanSumbit back to true.
 */
package com.dorratro.studio.ui.activity.dynamic

import com.growingio.android.sdk.collection.GrowingIO
import com.prinozo.util.ToastUtil
import com.dorratro.doctor.entity.base.CommonReturn
import com.dorratro.doctor.network.MySubscribe

import org.json.JSONException
import org.json.JSONObject
import org.simple.eventbus.EventBus

class PublishDynamicNewActivityPublishSubscriber(private val activity: PublishDynamicNewActivity) :
    MySubscribe<CommonReturn>(activity, true) {
    override fun success(commonReturn: CommonReturn) {
        try {
            //GrowingIO 埋点
            val growingIO: GrowingIO = GrowingIO.getInstance()
            val jObjG = JSONObject()
            jObjG.put("post_content", "" + activity.mDataBind.etContent.getText())
            growingIO.track("drstudio_issues", jObjG)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        activity.isCanSumbit = true
        ToastUtil.showCommonToastSuccess("已发表")
        EventBus.getDefault().post(true, "AbsDynamicListFragment.publish")
        activity.finish()
    }

    override fun onMyError(code: Int, totalMsg: String?) {
        super.onMyError(code, totalMsg)
        activity.isCanSumbit = true
    }
}
