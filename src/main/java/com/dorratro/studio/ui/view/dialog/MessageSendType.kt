/*
 * Names four send channels; toString returns each one's label, not its constant name.
 */
package com.dorratro.studio.ui.view.dialog

enum class MessageSendType(val type:String) {
    PUBLISH_NOTIFICATION ("发布通知"),
    SEND_MESSAGE ("发送消息"),
    PUSH_NOTIFICATION("推送患教"),
    PUSH_SERVICE_PACKAGE("推送服务包");

    override fun toString(): String {
        return type
    }
}
