/*
 * Models a feedback list response: totals and an unread count, plus entries that each carry
 * content, images, dates and an optional reply.
 */
package com.dorratro.doctor.entity

import com.dorratro.doctor.entity.base.BaseModel
import java.io.Serializable


class FeedBackInfo : BaseModel() {

    var data: DataBean = DataBean()

    /**
     * Serializable along with its nested Info, so the whole object graph can be serialized.
     */
    class DataBean:Serializable{
        var total = 0
        var unreadNum=0
        var data:ArrayList<Info> = ArrayList()

        class Info:Serializable{

            var id:Int=0
            var is_read:Int=0
            var is_reply:Int=0
            // Stays null when no reply is set, while the other strings default to empty.
            var reply_content:String?=null
            var content="" //反馈内容
            var img_url: ArrayList<String> = ArrayList()
            var create_at="" //提交日期
            var reply_img: ArrayList<String> = ArrayList()
            var reply_time=""//回复日期
        }

    }


}
