/*
 * Holds a notice-list response: an unread count plus a list of notices, each with a read flag,
 * type, text fields and publish time, all Serializable so the object can be passed whole.
 */
package com.dorratro.doctor.entity.notification

import com.google.gson.annotations.SerializedName
import com.dorratro.doctor.entity.base.CommonReturn

import java.io.Serializable
import java.util.ArrayList

class NoticeListReturn : CommonReturn(), Serializable {

    var data: DataBean = DataBean()

    /**
     * DataBean is Serializable, so the whole return object can be serialized including data.
     */
    class DataBean : Serializable {
        var unreadNum = 0
        var notice: ArrayList<NoticeBean> = arrayListOf()

        class NoticeBean : Serializable {
            var id = 0
            var is_readed = 0
            var type = 0
            var title = ""
            var author = ""
            // The JSON key abstract is read into and written from abstractX through this
            // annotation.
            @SerializedName("abstract")
            var abstractX = ""
            var cover_img = ""
            var content = ""
            var publish_time = ""
        }
    }

}
